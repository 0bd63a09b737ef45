/*
 * Shows trending videos in a grid, fed from the shared SplashActivity.listTrending, which is
 * fetched through ApiService only while AppController.isTrendingApiLoaded is false. onCreateView
 * binds the views and chooses between fetching, showing what is already loaded, or showing the
 * no-internet panel. setRecyclerView then sets up the layout manager, scroll listeners and
 * buttons, and builds the adapter over this fragment's own list. videoData fills and shuffles that
 * list, then attaches or refreshes the adapter, so it depends on setRecyclerView having created
 * both first.
 */
package sonu.video.player.VideoStatus.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import sonu.video.player.Activity.SplashActivity;
import sonu.video.player.Class.AppController;
import sonu.video.player.R;
import sonu.video.player.VideoStatus.Adapter.VerticalVideoAdapter;
import sonu.video.player.VideoStatus.Class.ApiService;
import sonu.video.player.VideoStatus.Class.EndlessRecyclerOnScrollListener;
import sonu.video.player.VideoStatus.Class.Methods;
import sonu.video.player.VideoStatus.Model.VideoDetails;

public class TrendingVideoFragment extends Fragment {

    private RecyclerView rvVideoData;
    private GridLayoutManager gridLayoutManager;
    private VerticalVideoAdapter verticalVideoAdapter;
    private String categoryName = "New Video";
    private Activity activity;
    private FrameLayout flRecyclerView;
    private LinearLayout llNoInternet;
    private ImageView imgTop;
    private Button btnRetry;
    /**
     * Backing list handed to the adapter; videoData clears, refills and shuffles it rather than
     * replacing it.
     */
    private ArrayList<VideoDetails> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trending_video, container, false);
        activity = getActivity();

        flRecyclerView = rootView.findViewById(R.id.flRecyclerView);
        llNoInternet = rootView.findViewById(R.id.llNoInternet);
        rvVideoData = rootView.findViewById(R.id.rvVideoData);
        imgTop = rootView.findViewById(R.id.imgTop);
        btnRetry = rootView.findViewById(R.id.btnRetry);

        // Even when offline, setRecyclerView still runs so that the adapter and the retry button's
        // listener exist for a later retry.
        if (!AppController.isTrendingApiLoaded) {
            if (Methods.isNetworkConnected(activity)) {
                new ApiService(activity, new ApiService.ServiceDataLoaded() {
                    @Override
                    public void DataLoaded() {
                        setRecyclerView(SplashActivity.listTrending);
                    }
                }).loadTrendingVideos();
            } else {
                setRecyclerView(SplashActivity.listTrending);
                flRecyclerView.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
            }
        } else {
            setRecyclerView(SplashActivity.listTrending);
        }

        return rootView;
    }

    public void setRecyclerView(Collection<? extends VideoDetails> collection) {
        // layout managers

        gridLayoutManager = new GridLayoutManager(activity, 8);
        // With 8 spans, positions divisible by 7 take the full row and every other position takes
        // 4, giving two per row: 0 alone, then 1–2, 3–4, 5–6, then 7 alone.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position % 7 == 0) {
                    return 8;
                }
                return 4;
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
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // so the back-to-top image also shows in that case.
                imgTop.setVisibility(gridLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 ? View.VISIBLE : View.GONE);
            }
        });

        // setOnScrollListener keeps one listener apart from those added with addOnScrollListener,
        // so the top-button listener above keeps firing too.
        rvVideoData.setOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Each further page appends the whole listTrending again, so the list grows by
                // full copies, and duplicates are expected.
                videoData(SplashActivity.listTrending, true);
            }
        });

        imgTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.bounceClick(imgTop);
                rvVideoData.smoothScrollToPosition(0);
            }
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while still offline do nothing; the no-internet panel stays up.
                if (Methods.isNetworkConnected(activity)) {

                    // Trending data is fetched only if not yet loaded. The list is then filled
                    // from SplashActivity.listTrending.
                    if (!AppController.isTrendingApiLoaded) {
                        new ApiService(activity, new ApiService.ServiceDataLoaded() {
                            @Override
                            public void DataLoaded() {
                                videoData(SplashActivity.listTrending, false);
                                flRecyclerView.setVisibility(View.VISIBLE);
                                llNoInternet.setVisibility(View.GONE);
                            }
                        }).loadTrendingVideos();
                    } else {
                        flRecyclerView.setVisibility(View.VISIBLE);
                        llNoInternet.setVisibility(View.GONE);
                        videoData(SplashActivity.listTrending, false);
                    }

                }
            }
        });

        // A new adapter is built on every setRecyclerView call, but it is only attached once
        // videoData runs with isScrolled false.
        verticalVideoAdapter = new VerticalVideoAdapter(activity, list, categoryName, true, "Trending", true);

        videoData(collection, false);
    }

    /**
     * isScrolled false clears the list, refills it and attaches the adapter; isScrolled true
     * appends and only notifies the adapter. When offline, the list is left as it is and only the
     * panels switch.
     */
    public void videoData(Collection<? extends VideoDetails> collection, boolean isScrolled) {

        if (Methods.isNetworkConnected(activity)) {
            flRecyclerView.setVisibility(View.VISIBLE);
            llNoInternet.setVisibility(View.GONE);

            if (!isScrolled) {
                list.clear();
            }

            list.addAll(collection);
            // The whole list is shuffled after each append, so items already on screen change
            // places, not just the new ones.
            Collections.shuffle(list);

            if (isScrolled) {
                verticalVideoAdapter.notifyDataSetChanged();
            } else {
                rvVideoData.setAdapter(verticalVideoAdapter);
            }
        } else {
            flRecyclerView.setVisibility(View.GONE);
            llNoInternet.setVisibility(View.VISIBLE);
        }
    }

}
