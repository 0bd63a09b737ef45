/*
 * Lists the videos saved under the VideoStatus subfolder of the public Downloads folder as a grid,
 * and requests a Facebook interstitial and an AdMob banner when the screen opens. onCreate builds
 * the grid and the adapter over the shared list field. VideoData then walks the folder through
 * findVideos and turns each found path into a VideoDetails entry before attaching the adapter. If
 * no file is found, the empty-state layout takes the grid's place.
 */
package sonu.video.player.VideoStatus.Activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import sonu.video.player.R;
import sonu.video.player.VideoStatus.Adapter.VerticalVideoAdapter;
import sonu.video.player.VideoStatus.Class.Methods;
import sonu.video.player.VideoStatus.Model.VideoDetails;

public class DownloadedVideoActivity extends AppCompatActivity {

    private Activity activity;
    private LinearLayout llEmpty;
    private RecyclerView rvVideoData;
    private GridLayoutManager gridLayoutManager;
    private VerticalVideoAdapter verticalVideoAdapter;
    /**
     * Holds the absolute paths that findVideos gathers. VideoData appends to this list and to list
     * without clearing either, so each call adds every found file again.
     */
    private ArrayList<String> videoList = new ArrayList<>();
    /**
     * This same list object goes to the adapter in onCreate and is filled later in VideoData,
     * before the adapter is attached to the grid.
     */
    private ArrayList<VideoDetails> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video);

        activity = DownloadedVideoActivity.this;
        // Both ads are requested before any view is looked up. The Facebook interstitial shows
        // itself over this screen as soon as it loads.
        facebookInterstitialAd();
        admobBannerAd();

        Methods.toolbar(activity, getResources().getString(R.string.myDownload));
        llEmpty = findViewById(R.id.llEmpty);
        rvVideoData = findViewById(R.id.rvVideoData);

        try {
            // Each row has eight spans: an entry takes 4 spans (half a row), except every seventh,
            // which takes all 8. For positions 0 to 7, the pairs 0-1, 2-3 and 4-5 share rows, 6 (6
            // % 7 == 6) fills a row alone, and 7 (7 % 7 == 0) starts the pattern again.
            gridLayoutManager = new GridLayoutManager(activity, 8);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position % 7 == 6 ? 8 : 4);
                }
            });
            rvVideoData.setLayoutManager(gridLayoutManager);

            verticalVideoAdapter = new VerticalVideoAdapter(
                    activity, list, "Downloaded", false, "Downloaded", true);
            VideoData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Sets the toolbar title again each time the screen returns to the front, not only when it
        // is created.
        Methods.toolbar(activity, getResources().getString(R.string.myDownload));
    }

    public void VideoData() {
        try {
            // If this folder is missing, listFiles returns null and findVideos stops on the
            // exception it catches. The list stays empty, so the empty layout is shown.
            File destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
            findVideos(destinationFolder, videoList);
            for (int i = 0; i < videoList.size(); i++) {

                String videoUrl = videoList.get(i);
                VideoDetails object = new VideoDetails();
                // Local files have no id and no size; the file path is used both as the video
                // source and as the thumbnail source.
                object.setVideoId(null);
                object.setVideoUrl(videoUrl);
                object.setThumbUrl(videoUrl);
                object.setVideoSize(null);
                list.add(object);
            }

            rvVideoData.setAdapter(verticalVideoAdapter);

            // When no file was found, the empty layout is shown in place of the grid.
            if (list.size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
                rvVideoData.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            System.out.println("HHH..." + e.toString());
        }

    }

    /**
     * Walks depth-first and appends the absolute path of every file whose path contains ".mp4"
     * anywhere, not only at the end. Subfolders are searched at the point they appear in the
     * listing. An exception, such as iterating over the null that listFiles returns for an
     * unreadable folder, ends only that level of the walk and keeps the paths already added.
     */
    void findVideos(File file, ArrayList<String> list) {
        try {
            for (File singleFile : file.listFiles()) {
                if (singleFile.isDirectory()) {
                    findVideos(singleFile, list);
                    continue;
                }

                String path = singleFile.getAbsolutePath();
                if (path.contains(".mp4")) {
                    list.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back navigation so that the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /*------Admob Banner Ad------*/

    public void admobBannerAd() {
        try {
            final RelativeLayout rlAdvertisement = findViewById(R.id.rlAdvertisement);

            final AdView adView = new AdView(activity);
            adView.setAdUnitId(activity.getResources().getString(R.string.admobBannerAd));
            adView.setAdSize(AdSize.SMART_BANNER);
            // The banner goes into the container only once an ad has loaded, and removeAllViews
            // keeps at most one view there.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    rlAdvertisement.removeAllViews();
                    rlAdvertisement.addView(adView);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /*------Admob Interstitial Ad------*/

    public void admobInterstitialAd() {
        try {
            final InterstitialAd mInterstitialAd = new InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admobInterstitialAd));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            // The interstitial is shown the moment it finishes loading, with no other trigger.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*------Facebook Interstitial Ad------*/

    public void facebookInterstitialAd() {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(
                activity, getResources().getString(R.string.facebookInterstitialAd));
        // Only onAdLoaded acts, by showing the ad at once; errors, clicks and dismissals are
        // ignored.
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        interstitialAd.loadAd();
    }

}
