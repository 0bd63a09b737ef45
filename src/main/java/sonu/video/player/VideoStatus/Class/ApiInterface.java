/*
 * Declares Retrofit calls that each take the full request URL at call time and return the raw
 * response body for the caller to parse. The POST calls send form-encoded fields: the json
 * argument under "string" and, for the full-screen call, a category name as well.
 */
package sonu.video.player.VideoStatus.Class;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postLanguageVideoApi(@Url String url,
                                            @Field("string") String json);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCategoryVideoApi(@Url String url,
                                            @Field("string") String json);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postFullScreenVideoApi(@Url String url,
                                              @Field("category_name") String categoryName,
                                              @Field("string") String json);

    @GET
    Call<ResponseBody> getApi(@Url String url);
}
