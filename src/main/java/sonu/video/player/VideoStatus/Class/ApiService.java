/*
 * Each load method sends one request and hands the reply text to a Reader, which parses it
 * straight into SplashActivity's static lists and sets the matching AppController flag. load turns
 * a non-2xx status, an unreadable body and a JSON error alike into the no-internet dialog, and
 * DataLoaded runs only after the Reader returns normally. The category and language requests post
 * the wanted names as JSON, and the reply object is keyed by those same names. A parse that fails
 * partway leaves earlier lists refilled and later ones as they were.
 */
package sonu.video.player.VideoStatus.Class;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import sonu.video.player.Activity.SplashActivity;
import sonu.video.player.Class.AppController;
import sonu.video.player.R;
import sonu.video.player.VideoStatus.Model.VideoDetails;

/**
 * Loads the status API's lists into SplashActivity's static lists, with the progress dialog up
 * meanwhile, and calls DataLoaded on the main thread once they are filled. A failed call or a
 * reply it can't read shows the no-internet dialog instead.
 */
public class ApiService {

    /**
     * These names are both the request names and the reply keys. Index i pairs with the i-th list
     * passed to fill in loadCategoryWiseVideos, so reordering one means reordering the other.
     */
    private static final String[] CATEGORIES = {"Love", "Birthday", "Trending", "Romantic", "Cute",
            "Emotional", "Sad", "Hindi", "Heart Broken", "Funny", "Gujarati", "Wedding"};
    /**
     * These pair by index with the lists in loadLanguageWiseVideos; "Kannada" fills langKanada.
     */
    private static final String[] LANGUAGES = {"Gujarati", "Hindi", "English", "Punjabi", "Marathi",
            "Tamil", "Telugu", "Malayalam", "Kannada", "Bengali", "Kashmiri", "Sindhi", "Urdu"};

    private Activity activity;
    private ServiceDataLoaded serviceDataLoaded;
    /**
     * Built once per ApiService, in the constructor, and shared by its three load methods.
     */
    private ApiInterface apiInterface;

    public interface ServiceDataLoaded {
        void DataLoaded();
    }

    public ApiService(Activity activity, ServiceDataLoaded serviceDataLoaded) {
        this.activity = activity;
        this.serviceDataLoaded = serviceDataLoaded;
        this.apiInterface = apiInterface(activity);
    }

    /**
     * Retrofit on the apiBaseUrl resource, answering on the main thread.
     */
    public static ApiInterface apiInterface(Activity activity) {
        // Retrofit hands each callback to execute, which posts it to the main looper whatever
        // thread the response arrived on. Callers can therefore touch views and the static lists
        // without their own synchronisation.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(activity.getResources().getString(R.string.apiBaseUrl))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        handler.post(runnable);
                    }
                })
                .build()
                .create(ApiInterface.class);
    }

    public void loadTrendingVideos() {
        load(apiInterface.getApi("trending"), new Reader() {
            @Override
            public void read(String body) throws JSONException {
                // The trending reply is a bare JSON array, unlike the keyed objects of the other
                // two calls.
                fill(SplashActivity.listTrending, new JSONArray(body));
                // The flag is set only once parsing succeeds. If getString throws partway, the
                // list stays partly filled and the flag stays false.
                AppController.isTrendingApiLoaded = true;
            }
        });
    }

    public void loadCategoryWiseVideos() {
        // The body looks like {"names":["Love","Birthday",...]}, built from CATEGORIES.
        load(apiInterface.postCategoryVideoApi("category", names(CATEGORIES)), new Reader() {
            @Override
            public void read(String body) throws JSONException {
                fill(new JSONObject(body), CATEGORIES, SplashActivity.catLove, SplashActivity.catBirthday,
                        SplashActivity.catTrending, SplashActivity.catRomantic, SplashActivity.catCute,
                        SplashActivity.catEmotional, SplashActivity.catSad, SplashActivity.catHindi,
                        SplashActivity.catHeartBroken, SplashActivity.catFunny, SplashActivity.catGujarati,
                        SplashActivity.catWedding);
                AppController.isCategoryApiLoaded = true;
            }
        });
    }

    public void loadLanguageWiseVideos() {
        load(apiInterface.postLanguageVideoApi("language", names(LANGUAGES)), new Reader() {
            @Override
            public void read(String body) throws JSONException {
                fill(new JSONObject(body), LANGUAGES, SplashActivity.langGujarati, SplashActivity.langHindi,
                        SplashActivity.langEnglish, SplashActivity.langPunjabi, SplashActivity.langMarathi,
                        SplashActivity.langTamil, SplashActivity.langTelugu, SplashActivity.langMalayalam,
                        SplashActivity.langKanada, SplashActivity.langBengali, SplashActivity.langKashmiri,
                        SplashActivity.langSindhi, SplashActivity.langUrdu);
                AppController.isLanguageApiLoaded = true;
            }
        });
    }

    private interface Reader {
        void read(String body) throws JSONException;
    }

    /**
     * Wraps the names in one JSONObject under "names". The catch only logs, and the string
     * returned is whatever the object holds.
     */
    private static String names(String[] names) {
        JSONObject object = new JSONObject();
        try {
            object.put("names", new JSONArray(Arrays.asList(names)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Fills lists[i] with the videos the reply gives for names[i].
     */
    @SafeVarargs
    private static void fill(JSONObject reply, String[] names, ArrayList<VideoDetails>... lists) throws JSONException {
        // The loop walks names, not lists, so every name needs a list at the same index. A name
        // missing from the reply makes getJSONArray throw, and load reports that as the
        // no-internet dialog.
        for (int i = 0; i < names.length; i++) {
            fill(lists[i], reply.getJSONArray(names[i]));
        }
    }

    private static void fill(ArrayList<VideoDetails> list, JSONArray array) throws JSONException {
        // Clearing first makes a reload replace the contents rather than append. The list object
        // itself is kept, so code holding it sees the new content.
        list.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject video = array.getJSONObject(i);
            VideoDetails videoDetails = new VideoDetails();
            // getString throws JSONException when a key is missing, which ends the whole read.
            videoDetails.setVideoId(video.getString("video_id"));
            videoDetails.setVideoUrl(video.getString("video_url"));
            videoDetails.setThumbUrl(video.getString("thumb_url"));
            videoDetails.setVideoSize(video.getString("video_size"));
            list.add(videoDetails);
        }
    }

    private void load(Call<ResponseBody> call, final Reader reader) {
        // Shown before enqueueing, and closed first in both callbacks, so it closes on every
        // outcome.
        Methods.progressDialogShow(activity);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Methods.progressDialogClose();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The Reader parses and fills at once. Its JSONException is caught below, the
                    // same way as a network error.
                    reader.read(response.body().string());
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Methods.dialogNoInternet(activity);
                    // Returning here keeps DataLoaded from running after a failure.
                    return;
                }
                // This runs on the main thread because of the callback executor, so the listener
                // may update views directly.
                serviceDataLoaded.DataLoaded();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Methods.progressDialogClose();
                // Connection errors, timeouts and cancelled calls end here without calling
                // DataLoaded.
                Methods.dialogNoInternet(activity);
            }
        });
    }
}
