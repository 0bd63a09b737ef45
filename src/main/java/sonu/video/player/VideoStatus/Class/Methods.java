/*
 * Static helpers for the video-status screens: toolbar setup with back and downloads navigation, a
 * click bounce with sound, name and extension parsing from video URLs, a connectivity check, a
 * full-screen loading dialog and a no-internet popup. Sounds and animations load through
 * AppController's application context, so bounceClick and musicPlayer need no Activity.
 * Preferences go through a static field that sharedPreferences() fills and editorString() reads,
 * so sharedPreferences() must run first. The progress dialog is a single static instance that
 * every caller shares.
 */
package sonu.video.player.VideoStatus.Class;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sonu.video.player.Class.AppController;
import sonu.video.player.Class.MyBounceInterpolator;
import sonu.video.player.R;
import sonu.video.player.VideoStatus.Activity.DownloadedVideoActivity;

public class Methods {

    private Activity activity;
    /**
     * One shared dialog for the whole app; each progressDialogShow dismisses and replaces it, so
     * progressDialogClose only dismisses the most recent one.
     */
    static ProgressDialog pDialog;
    /**
     * Set by sharedPreferences() and null until then; editorString depends on it being set.
     */
    public static SharedPreferences _sharedPreferences;

    public Methods(Activity activity) {
        this.activity = activity;

    }

    /**
     * Fetches the private "MyPref" preferences on every call and caches them in the static field
     * so editorString can use them.
     */
    public static SharedPreferences sharedPreferences() {
        _sharedPreferences = AppController.getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return _sharedPreferences;
    }

    /**
     * Writes one string and saves it with commit(), which writes synchronously before returning.
     * The returned editor has already been committed, so any further puts on it need another
     * commit.
     */
    public static SharedPreferences.Editor editorString(String title, String subtitle) {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.putString(title, subtitle);
        editor.commit();
        return editor;
    }

    /**
     * Same setup as toolbar(), plus a click handler on the downloads icon that opens
     * DownloadedVideoActivity with a left slide. The activity must be an AppCompatActivity whose
     * layout holds R.id.toolbar with tvTitleToolbar and imgDownloaded inside it, or the cast or
     * the lookups fail.
     */
    public static void toolbarVideoStatus(final Activity activity, String title) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tvTitleToolbar);
        ImageView imgDownloaded = toolbar.findViewById(R.id.imgDownloaded);
        tvTitle.setText(title);

        imgDownloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.bounceClick(imgDownloaded);

                Intent intent = new Intent(activity, DownloadedVideoActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        // The toolbar must become the action bar first, because getSupportActionBar() returns it
        // only after this call.
        appCompatActivity.setSupportActionBar(toolbar);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appCompatActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The arrow runs the activity's back handling, then replaces the transition with a right
        // slide, the reverse of the left slide used when going forward.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Starts the bounce animation, using an interpolator built from 0.1 and 10, and the click
     * sound together; neither waits for the other.
     */
    public static void bounceClick(View view) {
        final Animation animBounce = AnimationUtils.loadAnimation(AppController.getContext(), R.anim.bounce_click);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
        animBounce.setInterpolator(interpolator);
        view.startAnimation(animBounce);

        musicPlayer(R.raw.click);
    }

    /**
     * Each call creates a new one-shot MediaPlayer that stops and releases itself when playback
     * ends, so quick repeated clicks play overlapping sounds. An IllegalStateException thrown
     * during setup or start is only logged.
     */
    public static void musicPlayer(int rawFile) {
        try {
            final MediaPlayer mediaPlayer = MediaPlayer.create(AppController.getContext(), rawFile);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(100, 100);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the text after the last slash, turns %20 and underscores into spaces, and drops the
     * last extension. Example: videos/My%20Song_Video.mp4 gives My Song Video. With no slash the
     * whole string is used; with no dot nothing is cut.
     */
    public static String getVideoNameFromUrl(String Url) {
        int lastSlash = Url.lastIndexOf('/');
        String vidName = Url.substring(lastSlash + 1).replaceAll("%20", " ");
        vidName = vidName.replaceAll("_", " ");
        int endIndex = vidName.lastIndexOf('.');

        return endIndex < 0 ? vidName : vidName.substring(0, endIndex);

    }

    /**
     * Returns the last extension with its dot, or an empty string when the last dot does not come
     * after the last slash. Example: videos/clip.mp4 gives .mp4, while v1.2/clip has its dot
     * before the slash and gives an empty string, as does a string with no dot.
     */
    public static String getExtensionFromUrl(String Url) {
        int endIndex = Url.lastIndexOf('.');
        return endIndex > Url.lastIndexOf('/') ? Url.substring(endIndex) : "";

    }

    /**
     * Returns true only for an active network that is connected and is WiFi or mobile; no active
     * network, or any other network type, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout and the Glide load run in onCreate, which show() triggers when it first creates
     * the dialog. The dialog cannot be cancelled by the user and stays up until
     * progressDialogClose.
     */
    public static void progressDialogShow(final Activity activity) {
        // The dialog being replaced is dismissed first, so none is left up with nothing to close it.
        if (pDialog != null && pDialog.isShowing())
        {
            pDialog.dismiss();
        }
        pDialog = new ProgressDialog(activity, R.style.MyProgressDialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.layout_progress_dialog);

                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                final ImageView img = findViewById(R.id.imgLoadingProgress);
                // Loads the progress drawable center-cropped, with the loading gif shown as its
                // thumbnail while the main image loads.
                Glide.with(activity).load(R.drawable.ic_loading_progress).apply(new RequestOptions().centerCrop()).thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif)).into(img);
            }
        };

        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Dismisses whichever dialog progressDialogShow created last. pDialog starts null, so
     * progressDialogShow must have run at least once before this.
     */
    public static void progressDialogClose() {
        pDialog.dismiss();
    }

    /**
     * Plays the error sound and shows a popup that cannot be cancelled, so only its OK button
     * closes it. The layout is inflated against the content view so its layout params resolve, but
     * it is not attached there.
     */
    public static void dialogNoInternet(final Activity activity) {
        Methods.musicPlayer(R.raw.error);
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_no_internet, viewGroup, false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PopupDialog);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Button btnOk = dialogView.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(btnOk);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sets the title, installs R.id.toolbar as the action bar with an up arrow, and maps the arrow
     * to back with a right slide. The activity must be an AppCompatActivity.
     */
    public static void toolbar(final Activity activity, String title) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tvTitleToolbar);
        tvTitle.setText(title);
        appCompatActivity.setSupportActionBar(toolbar);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appCompatActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

}
