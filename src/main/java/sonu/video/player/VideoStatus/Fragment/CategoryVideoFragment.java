/*
 * Shows the love-category videos in a grid filled from SplashActivity.catLove. onCreateView either
 * fetches the category data through ApiService first or uses data already loaded; then
 * setRecyclerView wires the layout, scroll, scroll-to-top and retry listeners and passes the first
 * fill to videoData. Each videoData call switches between the grid and the no-internet panel, and
 * it changes the list only when the device is online. A fresh fill clears the backing list; each
 * endless-scroll page appends to it and reshuffles it.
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

public class CategoryVideoFragment extends Fragment {

    private Activity activity;
    private RecyclerView rvVideoData;
    private ImageView imgTop;
    private LinearLayout llNoInternet;
    private Button btnRetry;
    /**
     * Backing list for the adapter; a fresh fill clears it and each load-more page adds to it.
     */
    private ArrayList<VideoDetails> list = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private VerticalVideoAdapter verticalVideoAdapter;
    /**
     * Passed to the adapter as its category label.
     */
    private String categoryName = "Love";
    private FrameLayout flRecyclerView;

    public CategoryVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category_video, container, false);

        activity = getActivity();
        flRecyclerView = view.findViewById(R.id.flRecyclerView);
        llNoInternet = view.findViewById(R.id.llNoInternet);
        rvVideoData = view.findViewById(R.id.rvVideoData);
        imgTop = view.findViewById(R.id.imgTop);
        btnRetry = view.findViewById(R.id.btnRetry);

        // If the category API has not loaded and the device is online, the grid is built only
        // after ApiService reports that the data has loaded.
        if (!AppController.isCategoryApiLoaded) {
            if (Methods.isNetworkConnected(activity)) {
                ApiService apiService = new ApiService(activity, new ApiService.ServiceDataLoaded() {
                    @Override
                    public void DataLoaded() {
                        setRecyclerView(SplashActivity.catLove);
                    }
                });
                apiService.loadCategoryWiseVideos();
            } else {
                // Offline, setRecyclerView still runs so the Retry button gets its listener; the
                // grid stays hidden behind the no-internet panel.
                setRecyclerView(SplashActivity.catLove);
                flRecyclerView.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
            }
        } else {
            setRecyclerView(SplashActivity.catLove);
        }
        return view;
    }

    /**
     * Two spans per row: position 0 takes both and fills the row, and every later item takes one.
     * So items 1 and 2 share the second row, and items 3 and 4 the third.
     */
    public void setRecyclerView(Collection<? extends VideoDetails> videoList) {
        gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });

        rvVideoData.setLayoutManager(gridLayoutManager);
        // Shows the scroll-to-top button whenever item 0 is not fully visible and hides it when it
        // is.
        rvVideoData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                imgTop.setVisibility(gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        // Endless scrolling: each load-more page appends SplashActivity.catLove again, so the same
        // entries repeat across pages. This listener and the one added above both receive scroll
        // events.
        rvVideoData.setOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                videoData(SplashActivity.catLove,true);
            }
        });

        imgTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(imgTop);
                rvVideoData.smoothScrollToPosition(0);
            }
        });

        // Retry does nothing while the device is still offline. Online, it fetches first if the
        // category API has not loaded; otherwise it refills from catLove at once.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Methods.isNetworkConnected(activity)) {
                    if (!AppController.isCategoryApiLoaded) {
                        ApiService apiService = new ApiService(activity, new ApiService.ServiceDataLoaded() {
                            @Override
                            public void DataLoaded() {
                                videoData(SplashActivity.catLove,false);
                                flRecyclerView.setVisibility(View.VISIBLE);
                                llNoInternet.setVisibility(View.GONE);
                            }
                        });
                        apiService.loadCategoryWiseVideos();
                    } else {
                        flRecyclerView.setVisibility(View.VISIBLE);
                        llNoInternet.setVisibility(View.GONE);
                        videoData(SplashActivity.catLove,false);
                    }

                }
            }
        });
        // The adapter is created over the fragment's list before the first fill. The trailing
        // flags and the "Category" label are passed through as given.
        verticalVideoAdapter = new VerticalVideoAdapter(activity, list, categoryName,true,"Category",false);
        videoData(videoList,false);

    }

    /**
     * Online, a fresh fill clears the list, appends the videos and attaches the adapter, while a
     * load-more only appends and notifies the adapter. The whole list is reshuffled each time, so
     * items already shown also move. Offline, only the panels switch and the list is left
     * unchanged.
     */
    public void videoData(Collection<? extends VideoDetails> videoList,boolean isLoadMore) {
        if (Methods.isNetworkConnected(activity)) {
            flRecyclerView.setVisibility(View.VISIBLE);
            llNoInternet.setVisibility(View.GONE);
            if(!isLoadMore){
                list.clear();
            }
            list.addAll(videoList);
            Collections.shuffle(list);

            if(isLoadMore){
                verticalVideoAdapter.notifyDataSetChanged();
            }
            else
                rvVideoData.setAdapter(verticalVideoAdapter);

        } else {
            flRecyclerView.setVisibility(View.GONE);
            llNoInternet.setVisibility(View.VISIBLE);
        }
    }


}
