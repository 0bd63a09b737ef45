/*
 * Shows one category of videos, passed in through the launching Intent, as a shuffled grid. The
 * grid grows by re-appending the same category whenever the endless-scroll listener asks for more.
 * setRecyclerView wires up the grid, the scroll-to-top button and the retry button, then hands off
 * to videoData. videoData is the only place that fills the shown list, and it switches between the
 * grid and the no-connection panel based on network state. An AdMob interstitial is requested on
 * creation and shown once it loads.
 */
package sonu.video.player.VideoStatus.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import sonu.video.player.R;
import sonu.video.player.VideoStatus.Adapter.VerticalVideoAdapter;
import sonu.video.player.VideoStatus.Class.EndlessRecyclerOnScrollListener;
import sonu.video.player.VideoStatus.Class.Methods;
import sonu.video.player.VideoStatus.Model.VideoDetails;

public class VideoListActivity extends AppCompatActivity {

    private Activity activity;
    private Button btnRetry;
    private ImageView imgTop;
    private FrameLayout flRecyclerView;
    private LinearLayout llNoInternet;
    private RecyclerView rvVideoData;
    private GridLayoutManager gridLayoutManager;
    private VerticalVideoAdapter verticalVideoAdapter;
    private ArrayList<VideoDetails> list = new ArrayList<>();
    private ArrayList<VideoDetails> categoryList;
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        activity = VideoListActivity.this;
        admobInterstitialAd();

        categoryName = getIntent().getStringExtra("categoryName");
        // The incoming list stays apart from the shown one, which videoData fills from it.
        categoryList = (ArrayList<VideoDetails>) getIntent().getSerializableExtra("list");
        Methods.toolbar(activity, categoryName);
        flRecyclerView = findViewById(R.id.flRecyclerView);
        llNoInternet = findViewById(R.id.llNoInternet);
        rvVideoData = findViewById(R.id.rvVideoData);
        imgTop = findViewById(R.id.imgTop);
        btnRetry = findViewById(R.id.btnRetry);

        // The Intent must carry a non-null "list" extra: when the network is up, videoData passes
        // it to ArrayList.addAll, which throws on null.
        setRecyclerView(categoryList);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Methods.toolbar(activity, categoryName);
    }

    public void setRecyclerView(Collection<? extends VideoDetails> collection) {

        gridLayoutManager = new GridLayoutManager(activity, 8);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Entries take half a row in pairs, and every seventh entry (positions 6, 13, 20
                // and so on) spans the full 8-span row.
                return (position % 7 == 6 ? 8 : 4);
            }
        });
        rvVideoData.setLayoutManager(gridLayoutManager);
        rvVideoData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shows the scroll-to-top button whenever the first fully visible entry is not
                // position 0, and hides it once the top entry is fully in view.
                imgTop.setVisibility(gridLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 ? View.VISIBLE : View.GONE);
            }
        });

        rvVideoData.setOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Each load-more appends the whole category again rather than a new page. With a
                // 10-entry category the list holds 10 entries, then 20 with each video twice, then
                // 30, reshuffled each time.
                videoData(categoryList, true);
            }
        });

        imgTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(imgTop);
                rvVideoData.smoothScrollToPosition(0);
            }
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while still offline. Once connected, it appends the category and
                // attaches the adapter again through videoData with false.
                if (Methods.isNetworkConnected(activity)) {
                    flRecyclerView.setVisibility(View.VISIBLE);
                    llNoInternet.setVisibility(View.GONE);
                    videoData(categoryList, false);
                }
            }
        });

        // Built over the list field, which stays empty until videoData appends the incoming
        // collection.
        verticalVideoAdapter = new VerticalVideoAdapter(
                VideoListActivity.this, list, categoryName, false, "VideoList", true);
        videoData(collection, false);
    }

    public void videoData(Collection<? extends VideoDetails> collection, boolean isFromLoadMore) {
        if (Methods.isNetworkConnected(activity)) {
            flRecyclerView.setVisibility(View.VISIBLE);
            llNoInternet.setVisibility(View.GONE);
            // The list only grows. Shuffling the whole list afterwards also reorders entries
            // already on screen, so a ranged insert notification would not match; the load-more
            // path refreshes the whole data set instead.
            list.addAll(collection);
            Collections.shuffle(list);
            // The first fill attaches the adapter, while load-more only refreshes the adapter
            // already attached.
            if (isFromLoadMore) {
                verticalVideoAdapter.notifyDataSetChanged();
            } else {
                rvVideoData.setAdapter(verticalVideoAdapter);
            }
        } else {
            // When offline, the list is left unchanged and the no-connection panel takes the
            // grid's place.
            flRecyclerView.setVisibility(View.GONE);
            llNoInternet.setVisibility(View.VISIBLE);
        }
    }

    /*------Admob Interstitial Ad------*/

    public void admobInterstitialAd() {
        try {
            final InterstitialAd mInterstitialAd = new InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admobInterstitialAd));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // The ad is shown as soon as it loads, and no other ad event is handled.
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

}
