/*
 * Reads everything from its intent in onCreate: videoUrl, categoryName as the toolbar title,
 * videoSize and the related list, which goes to a two-column VerticalVideoAdapter. VideoView plays
 * the URL or file path as given. The download icon shows only for URLs starting with "http", so
 * local files never reach download(). download fetches the whole body through ApiService's
 * Retrofit interface, whose callbacks run on the main thread, and writes it to disk in one call.
 */
package sonu.video.player.VideoStatus.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sonu.video.player.R;
import sonu.video.player.VideoStatus.Adapter.VerticalVideoAdapter;
import sonu.video.player.VideoStatus.Class.ApiService;
import sonu.video.player.VideoStatus.Class.Methods;
import sonu.video.player.VideoStatus.Model.VideoDetails;

/**
 * Plays one video (an http URL or a local path) with its name and size, and the related videos
 * of the "list" extra below it. A status video can be downloaded into Downloads/VideoStatus.
 */
public class VideoPlayActivity extends AppCompatActivity {

    /**
     * Kept as a field because the Retrofit callbacks run after onCreate and need this activity for
     * dialogs and toasts.
     */
    private Activity activity;
    /**
     * Kept as a field because download() runs later, from the icon's click.
     */
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        activity = VideoPlayActivity.this;
        videoUrl = getIntent().getStringExtra("videoUrl");
        String categoryName = getIntent().getStringExtra("categoryName");
        // Callers put an ArrayList of VideoDetails here; VideoListDisplayAdapter, for one, builds
        // it from the folder's files.
        ArrayList<VideoDetails> list = (ArrayList<VideoDetails>) getIntent().getSerializableExtra("list");
        Methods.toolbar(activity, categoryName);

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoUrl);
        // start may be called before the source is prepared; playback begins once it is ready.
        videoView.start();

        ((TextView) findViewById(R.id.tvVideoName)).setText(Methods.getVideoNameFromUrl(videoUrl));
        ((TextView) findViewById(R.id.tvVideoSize)).setText(getIntent().getStringExtra("videoSize"));

        final ImageView imgDownload = findViewById(R.id.imgDownload);
        // startsWith("http") covers both http and https. Anything else, such as a storage path,
        // hides the icon.
        imgDownload.setVisibility(videoUrl.startsWith("http") ? View.VISIBLE : View.GONE);
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(imgDownload);
                download();
            }
        });

        RecyclerView rvRelatedVideos = findViewById(R.id.rvRelatedVideos);
        rvRelatedVideos.setLayoutManager(new GridLayoutManager(activity, 2));
        rvRelatedVideos.setAdapter(new VerticalVideoAdapter(activity, list, categoryName, false, "Related", false));
    }

    /**
     * Saves the video as Downloads/VideoStatus/<its name><its extension>.
     */
    public void download() {
        // Going offline stops here, before the progress dialog opens, so no dialog is left on
        // screen.
        if (!Methods.isNetworkConnected(activity)) {
            Methods.dialogNoInternet(activity);
            return;
        }
        Methods.progressDialogShow(activity);
        // getApi gets the video's full URL here, while ApiService passes it a relative path such
        // as "trending".
        ApiService.apiInterface(activity).getApi(videoUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog closes first, so it is gone on every path out of this callback.
                Methods.progressDialogClose();
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
                // The name and extension both come from the URL, so downloading the same URL again
                // overwrites the earlier file.
                File file = new File(folder, Methods.getVideoNameFromUrl(videoUrl) + Methods.getExtensionFromUrl(videoUrl));
                try {
                    // A non-2xx status becomes an IOException, so it takes the same path as a
                    // write error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    folder.mkdirs();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // bytes() reads the whole body into memory, and then it is written in one
                    // call.
                    outputStream.write(response.body().bytes());
                    outputStream.close();
                    Toasty.success(activity, "Download successfully.", Toast.LENGTH_SHORT, true).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any HTTP or disk failure shows the no-internet dialog.
                    Methods.dialogNoInternet(activity);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Methods.progressDialogClose();
                // Connection errors and timeouts end here, with no file written.
                Methods.dialogNoInternet(activity);
            }
        });
    }

}
