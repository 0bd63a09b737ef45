/*
 * Feeds a vertical RecyclerView of video thumbnails built from one list of VideoDetails, and can
 * mix in a header row and native ad rows. getItemViewType picks each position's row type from the
 * showTrendingVideos and showNativeAd flags, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder then fills the row: video rows load a thumbnail with Glide and open
 * VideoPlayActivity, and ad rows request an ad. The header row builds a horizontal strip over the
 * same list, plus category and language buttons that open VideoListActivity. The strip's backing
 * list and the lastPosition counter are adapter state shared across every bind.
 */
package sonu.video.player.VideoStatus.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import sonu.video.player.Activity.SplashActivity;
import sonu.video.player.R;
import sonu.video.player.VideoStatus.Activity.VideoListActivity;
import sonu.video.player.VideoStatus.Activity.VideoPlayActivity;
import sonu.video.player.VideoStatus.Class.EndlessRecyclerOnScrollListener;
import sonu.video.player.VideoStatus.Class.Methods;
import sonu.video.player.VideoStatus.Model.VideoDetails;

/**
 * The row count is list.size(), so the header and ad rows do not add positions. They take the
 * place of the list entries at their positions, and those entries are then not shown as video
 * rows.
 */
public class VerticalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. The three values must stay distinct for the casts in onBindViewHolder to
     * hold.
     */
    private int MENU_ITEM_VIEW_TYPE = 0;
    private int AD_ITEM_VIEW_TYPE = 1;
    private int HEADER_VIEW_TYPE = 2;
    /**
     * Host activity, used as context for Glide, inflation, ads and display metrics, and to start
     * the next screens.
     */
    private Activity activity;
    /**
     * Backing list of the header's horizontal strip. It is cleared and refilled on each header
     * bind, and it grows each time the strip's scroll listener asks for more.
     */
    private ArrayList<VideoDetails> listTrending = new ArrayList<>();
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    private ArrayList<VideoDetails> list;
    private String categoryName;
    /**
     * showTrendingVideos turns on the header row at position 0, and showNativeAd turns on the ad
     * rows whose positions getItemViewType decides.
     */
    private boolean showTrendingVideos, showNativeAd;
    /**
     * Chooses which button grid the header shows: "Category", "Language", or neither for any other
     * value.
     */
    private String buttonType;

    /**
     * The list is stored by reference, not copied.
     */
    public VerticalVideoAdapter(Activity activity, ArrayList<VideoDetails> list, String categoryName, boolean showTrendingVideos, String buttonType, boolean showNativeAd) {
        // categoryName and buttonType must be non-null, because equals is later called on both of
        // them.
        this.activity = activity;
        this.list = list;
        this.categoryName = categoryName;
        this.showTrendingVideos = showTrendingVideos;
        this.buttonType = buttonType;
        this.showNativeAd = showNativeAd;
    }

    /**
     * Inflates the row layout for a view type with attachToRoot false, because RecyclerView
     * attaches the returned row itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        if (viewType == MENU_ITEM_VIEW_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_list, parent, false);
            return new MyViewHolder(itemView);

        } else if (viewType == AD_ITEM_VIEW_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_ad, parent, false);
            return new AdHolder(itemView);

        } else if (viewType == HEADER_VIEW_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_trending_recyclerview, parent, false);
            return new HeaderHolder(itemView);
        }
        // Reached only for a view type outside the three codes, and getItemViewType never returns
        // one.
        return null;
    }

    /**
     * Re-derives the row type from the position and casts the holder to the matching class before
     * binding it. Every row type then goes through setAnimation.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);

        if (viewType == MENU_ITEM_VIEW_TYPE) {
            final MyViewHolder holder_ = (MyViewHolder) holder;

            // Reads the list entry at the same adapter position. With a header at 0, or ads at
            // their positions, the entries at those positions are never shown as video rows.
            final VideoDetails data = list.get(position);

            // Glide center-crops the thumbnail into the row's image view and shows the loading
            // drawable as a thumbnail request until the full image arrives.
            Glide.with(activity)
                    .load(data.getThumbUrl())
                    .apply(new RequestOptions().centerCrop())
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .into(holder_.imgVideoThumb);

            // For categoryName "New Video", a fixed prefix goes before the name derived from the
            // video URL. Other categories show the derived name alone.
            if (categoryName.equals("New Video"))
                holder_.tvVideoName.setText("ap" + Methods.getVideoNameFromUrl(data.getVideoUrl()));
            else
                holder_.tvVideoName.setText(Methods.getVideoNameFromUrl(data.getVideoUrl()));

            // The listener is set again on each bind, so a recycled holder opens the video it
            // currently shows, using the data captured by this bind.
            holder_.imgVideoThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Methods.bounceClick(holder_.imgVideoThumb);

                    ArrayList<VideoDetails> relatedVideosList = new ArrayList<>();

                    // Builds 20 related entries, starting at the clicked row and wrapping to the
                    // front of the list. For example, with 5 items and a click at position 3 the
                    // order is 3, 4, 0, 1, 2, 3, ... until 20 are taken, so entries repeat. With
                    // one item or none, the related list stays empty.
                    if (list.size() > 1) {
                        // The position is read at click time instead of from the bind-time
                        // position, since the row may have moved after it was bound.
                        int pos = holder_.getAdapterPosition();
                        for (int i = 0; i < 20; i++) {
                            relatedVideosList.add(list.get(pos));
                            if (++pos == list.size())
                                pos = 0;
                        }
                    }

                    // FLAG_ACTIVITY_CLEAR_TOP makes an existing VideoPlayActivity in the task
                    // receive this intent and finishes the activities above it, instead of
                    // stacking a new player.
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The player receives the clicked video's URL, thumbnail and size, the
                    // category, and the related list built above.
                    intent.putExtra("videoUrl", data.getVideoUrl());
                    intent.putExtra("thumbUrl", data.getThumbUrl());
                    intent.putExtra("videoSize", data.getVideoSize());
                    intent.putExtra("categoryName", categoryName);
                    // The related list travels as a Serializable ArrayList extra, so each
                    // VideoDetails in it must be serializable for the intent to carry it.
                    intent.putExtra("list", relatedVideosList);
                    activity.startActivity(intent);

                    // Must come right after startActivity so that the slide animation applies to
                    // this transition.
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });

        } else if (viewType == AD_ITEM_VIEW_TYPE) {
            AdHolder adHolder = (AdHolder) holder;

            // Ad rows exist only when showNativeAd is true, so this test holds whenever the branch
            // runs. Each bind of an ad row starts a new ad request.
            if (showNativeAd) {
                facebookNativeAd(adHolder.rlAdvertisement);
            }

        } else if (viewType == HEADER_VIEW_TYPE) {
            final HeaderHolder holder_item = (HeaderHolder) holder;

            // A header row exists only when showTrendingVideos is true, so this test holds on each
            // header bind.
            if (showTrendingVideos) {
                // The strip's title is the adapter's own category name.
                holder_item.tvCategoryName.setText(categoryName);

                // Each bind of the header refills the strip with the list, in reverse order.
                listTrending.clear();
                listTrending.addAll(list);
                Collections.reverse(listTrending);

                // A new horizontal adapter and layout manager are built on every header bind,
                // replacing whatever the strip showed before.
                final HorizontalVideoAdapter horizontalVideoAdapter = new HorizontalVideoAdapter(activity, listTrending, categoryName);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                // The strip is horizontal and not reversed, so it starts with the last list entry
                // because listTrending was reversed above.
                holder_item.rvTrendingVideos.setLayoutManager(layoutManager);
                holder_item.rvTrendingVideos.setAdapter(horizontalVideoAdapter);

                // setOnScrollListener keeps a single listener, so each header bind replaces the
                // listener from the previous bind instead of adding another.
                holder_item.rvTrendingVideos.setOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {

                        // A shuffled copy of the list is appended to the strip; the vertical rows
                        // keep their order.
                        ArrayList<VideoDetails> shuffled = new ArrayList<>(list);
                        // Seeding with the current nanosecond time gives a different order for
                        // each appended batch.
                        Collections.shuffle(shuffled, new Random(System.nanoTime()));
                        listTrending.addAll(shuffled);
                        // Announces only the appended range. For example, with 10 list items the
                        // strip grows from 10 to 20, and the insert starts at index 10 with a
                        // count of 10.
                        horizontalVideoAdapter.notifyItemRangeInserted(listTrending.size() - shuffled.size(), shuffled.size());
                    }
                });

                // Each category button follows one pattern. If Methods reports a network
                // connection, VideoListActivity opens with a category name and the matching static
                // list held by SplashActivity. Otherwise a Toasty error toast is shown and nothing
                // opens.
                holder_item.llLove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Love");
                            intent.putExtra("list", SplashActivity.catLove);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llBirthday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Birthday");
                            intent.putExtra("list", SplashActivity.catBirthday);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llTrending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Trending");
                            intent.putExtra("list", SplashActivity.catTrending);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llRomantic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Romantic");
                            intent.putExtra("list", SplashActivity.catRomantic);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llCute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Cute");
                            intent.putExtra("list", SplashActivity.catCute);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llEmotional.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Emotional");
                            intent.putExtra("list", SplashActivity.catEmotional);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llSad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Sad");
                            intent.putExtra("list", SplashActivity.catSad);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();


                    }
                });

                holder_item.llHindi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Hindi");
                            intent.putExtra("list", SplashActivity.catHindi);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llHeartBroken.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Heart Brocken");
                            intent.putExtra("list", SplashActivity.catHeartBroken);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llFunny.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Funny");
                            intent.putExtra("list", SplashActivity.catFunny);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llGujarati.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Gujarati");
                            intent.putExtra("list", SplashActivity.catGujarati);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llWedding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Wedding");
                            intent.putExtra("list", SplashActivity.catWedding);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                // Language buttons follow the same pattern but pass SplashActivity's lang lists.
                // llGujarati_ and llHindi_ send the names "Gujarati" and "Hindi", which the
                // category buttons also send, so the receiver can tell them apart only by the list
                // passed.
                holder_item.llGujarati_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Gujarati");
                            intent.putExtra("list", SplashActivity.langGujarati);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llHindi_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Hindi");
                            intent.putExtra("list", SplashActivity.langHindi);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llEnglish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "English");
                            intent.putExtra("list", SplashActivity.langEnglish);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llPunjabi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Punjabi");
                            intent.putExtra("list", SplashActivity.langPunjabi);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llMarathi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Marathi");
                            intent.putExtra("list", SplashActivity.langMarathi);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llTamil.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Tamil");
                            intent.putExtra("list", SplashActivity.langTamil);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llTelugu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Telugu");
                            intent.putExtra("list", SplashActivity.langTelugu);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llMalayalam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Malayalam");
                            intent.putExtra("list", SplashActivity.langMalayalam);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llKanada.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Kannada");
                            intent.putExtra("list", SplashActivity.langKanada);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llBengali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Bengali");
                            intent.putExtra("list", SplashActivity.langBengali);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llKashmiri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Kashmiri");
                            intent.putExtra("list", SplashActivity.langKashmiri);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llSindhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Sindhi");
                            intent.putExtra("list", SplashActivity.langSindhi);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });

                holder_item.llUrdu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Methods.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, VideoListActivity.class);
                            intent.putExtra("categoryName", "Urdu");
                            intent.putExtra("list", SplashActivity.langUrdu);
                            activity.startActivity(intent);
                        } else
                            Toasty.error(activity, "No internet connection.", Toast.LENGTH_SHORT, true).show();
                    }
                });
            }
        }

        // Runs for every row type after its content is bound.
        setAnimation(holder.itemView, position);
    }

    /**
     * Plays the pop-in animation only for positions beyond the furthest one animated so far. For
     * example, after rows 0 to 5 have animated, scrolling back to row 3 plays nothing, while row 6
     * animates and raises lastPosition to 6.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popup_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Sets the width of the first child of each LinearLayout row in both grids to one column: the
     * screen width minus the dp_40 dimension, divided by three. For example, a display 1080 px
     * wide with that dimension at 120 px gives (1080 - 120) / 3 = 320 px. It runs from the
     * HeaderHolder constructor before the header is laid out, so the widths apply on first layout.
     */
    public void setSize(LinearLayout llCategory, LinearLayout llLanguage) {
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Integer division drops the remainder, so the three columns can fall up to 2 px short
            // of the available width.
            int columnWidth = (size.x - activity.getResources().getDimensionPixelSize(R.dimen.dp_40)) / 3;

            // Children that are not LinearLayouts are skipped, and only child 0 of each row is
            // resized.
            for (int i = 0; i < llCategory.getChildCount(); i++) {
                View view = llCategory.getChildAt(i);
                if (view instanceof LinearLayout) {
                    LinearLayout innerLayout = (LinearLayout) view;
                    View innerView = innerLayout.getChildAt(0);
                    ViewGroup.LayoutParams params = innerView.getLayoutParams();
                    params.width = columnWidth;
                }
            }

            for (int i = 0; i < llLanguage.getChildCount(); i++) {
                View view = llLanguage.getChildAt(i);
                if (view instanceof LinearLayout) {
                    LinearLayout innerLayout = (LinearLayout) view;
                    View innerView = innerLayout.getChildAt(0);
                    ViewGroup.LayoutParams params = innerView.getLayoutParams();
                    params.width = columnWidth;
                }
            }

        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught, and the grids then keep the widths from their
            // layout.
            e.printStackTrace();
        }
    }

    /**
     * Requests an Audience Network native ad for the given container, with the placement id from
     * the facebookNativeAd string resource. On success, inflateAd fills the container with the
     * native layout. On error, an AdMob medium-rectangle banner replaces the container's contents.
     * Any exception thrown while building or starting the request is printed, and the container is
     * left as it is.
     */
    public void facebookNativeAd(final RelativeLayout rlAdvertisement) {
        try {
            final NativeAd nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebookNativeAd));

            // Callbacks arrive after loadAd below. Media download, clicks and impressions need no
            // handling here.
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError error) {

                    // The fallback banner is built in code with the admobBannerAd unit id and the
                    // medium rectangle size.
                    AdView admobView = new AdView(activity);
                    admobView.setAdUnitId(activity.getResources().getString(R.string.admobBannerAd));
                    admobView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                    try {
                        // Clears whatever the container holds from an earlier bind so that only
                        // the fallback banner remains. Any exception from the clear is swallowed.
                        rlAdvertisement.removeAllViews();
                    } catch (Exception e) {
                    }

                    rlAdvertisement.addView(admobView);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The banner request starts only after the view is in the container.
                    admobView.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Proceeds only when the callback is for the ad this request created.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }

                    inflateAd(nativeAd, rlAdvertisement);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // Request an ad
            nativeAd.loadAd();

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Renders a loaded native ad into the container. It detaches the ad from earlier views,
     * inflates the ad layout, fills the text from the ad's metadata, and registers the title and
     * call-to-action button as clickable.
     */
    private void inflateAd(NativeAd nativeAd, RelativeLayout rlAdvertisement) {
        // Unregisters first so the ad is not left tied to views from an earlier registration.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_fb, rlAdvertisement, false);
        // The container is cleared first, so a rebound row holds one ad.
        rlAdvertisement.removeAllViews();
        rlAdvertisement.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view goes first in a container that has just been cleared, so it never
        // stacks with an earlier icon.
        AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        // Its text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action respond to taps. The media and icon views are
        // passed to registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Equals the list size, and the header and ad rows occupy positions within that count.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Maps a position to a view type from the two flags. With the header shown, position 0 is the
     * header and, if ads are on, positions 7, 14, 21, ... are ads. Without the header, ads fall at
     * 6, 13, 20, ..., one row in every seven counting from 0. With ads off, every non-header row
     * is a video row.
     */
    @Override
    public int getItemViewType(int position) {

        if (showTrendingVideos) {

            if (showNativeAd) {
                if (position == 0)
                    return HEADER_VIEW_TYPE;

                else if (position % 7 == 0)
                    return AD_ITEM_VIEW_TYPE;

                else
                    return MENU_ITEM_VIEW_TYPE;

            } else {
                if (position == 0)
                    return HEADER_VIEW_TYPE;
                else
                    return MENU_ITEM_VIEW_TYPE;
            }

        } else {

            if (showNativeAd) {
                if (position % 7 == 6)
                    return AD_ITEM_VIEW_TYPE;

                else
                    return MENU_ITEM_VIEW_TYPE;

            } else
                return MENU_ITEM_VIEW_TYPE;
        }
    }

    /**
     * Looks up the strip, the category title and every button once, when the header row is
     * created. setSize and the buttonType choice run here, so they apply once per created holder
     * rather than on each bind.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder{
        public LinearLayout llCategory, llLove, llBirthday, llTrending, llRomantic, llCute, llEmotional, llSad, llHindi, llHeartBroken, llFunny, llGujarati, llWedding, llLanguage, llGujarati_, llHindi_,
                llEnglish, llPunjabi, llMarathi, llTamil, llTelugu, llMalayalam, llKanada, llBengali, llKashmiri, llSindhi, llUrdu;
        public RecyclerView rvTrendingVideos;
        public TextView tvCategoryName;

        HeaderHolder(View itemView) {
            super(itemView);

            // Ids are looked up in the trending header layout. A missing id leaves its field null,
            // and the later setOnClickListener or setSize call on it would throw.
            llCategory = itemView.findViewById(R.id.llCategory);
            llLove = itemView.findViewById(R.id.llLove);
            llBirthday = itemView.findViewById(R.id.llBirthday);
            llTrending = itemView.findViewById(R.id.llTrending);
            llRomantic = itemView.findViewById(R.id.llRomantic);
            llCute = itemView.findViewById(R.id.llCute);
            llEmotional = itemView.findViewById(R.id.llEmotional);
            llSad = itemView.findViewById(R.id.llSad);
            llHindi = itemView.findViewById(R.id.llHindi);
            llHeartBroken = itemView.findViewById(R.id.llHeartBroken);
            llFunny = itemView.findViewById(R.id.llFunny);
            llGujarati = itemView.findViewById(R.id.llGujarati);
            llWedding = itemView.findViewById(R.id.llWedding);

            llLanguage = itemView.findViewById(R.id.llLanguage);
            llGujarati_ = itemView.findViewById(R.id.llGujarati_);
            llHindi_ = itemView.findViewById(R.id.llHindi_);
            llEnglish = itemView.findViewById(R.id.llEnglish);
            llPunjabi = itemView.findViewById(R.id.llPunjabi);
            llMarathi = itemView.findViewById(R.id.llMarathi);
            llTamil = itemView.findViewById(R.id.llTamil);
            llTelugu = itemView.findViewById(R.id.llTelugu);
            llMalayalam = itemView.findViewById(R.id.llMalayalam);
            llKanada = itemView.findViewById(R.id.llKanada);
            llBengali = itemView.findViewById(R.id.llBengali);
            llKashmiri = itemView.findViewById(R.id.llKashmiri);
            llSindhi = itemView.findViewById(R.id.llSindhi);
            llUrdu = itemView.findViewById(R.id.llUrdu);

            rvTrendingVideos = itemView.findViewById(R.id.rvTrendingVideos);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);

            setSize(llCategory, llLanguage);

            // buttonType is compared exactly, case included, and any other value hides both grids.
            if (buttonType.equals("Category")) {
                llCategory.setVisibility(View.VISIBLE);
                llLanguage.setVisibility(View.GONE);
            } else if (buttonType.equals("Language")) {
                llCategory.setVisibility(View.GONE);
                llLanguage.setVisibility(View.VISIBLE);
            } else {
                llCategory.setVisibility(View.GONE);
                llLanguage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the thumbnail once per holder from the display metrics: half the width and a third of
     * the height, each after subtracting the dp_1 dimension. For example, 1080 x 1920 px with that
     * dimension at 3 px gives (1080 - 3) / 2 = 538 px wide and (1920 - 3) / 3 = 639 px tall.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgVideoThumb;
        public TextView tvVideoName;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgVideoThumb = itemView.findViewById(R.id.imgVideoThumb);
            tvVideoName = itemView.findViewById(R.id.tvVideoName);

            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = itemView.getResources().getDisplayMetrics().heightPixels;
            int spacing = itemView.getResources().getDimensionPixelSize(R.dimen.dp_1);

            int columnWidth = (screenWidth - spacing) / 2;
            int columnHeight = (screenHeight - spacing) / 3;

            // The layout params are changed in place before the row is laid out, so the new size
            // applies when the row is first measured.
            imgVideoThumb.getLayoutParams().width = columnWidth;
            imgVideoThumb.getLayoutParams().height = columnHeight;
        }
    }

    /**
     * Holds the ad row's container, which facebookNativeAd fills with a native ad or with the
     * fallback banner.
     */
    public class AdHolder extends RecyclerView.ViewHolder {

        public TextView tvLabel;
        public RelativeLayout rlAdvertisement;

        AdHolder(View itemView) {
            super(itemView);

            tvLabel = itemView.findViewById(R.id.tvLabel);
            rlAdvertisement = itemView.findViewById(R.id.rlAdvertisement);
        }
    }
}
