/*
 * Shows a horizontal strip of video thumbnails with names, and a tap on a thumbnail opens
 * VideoPlayActivity with that video and a wrap-around playlist taken from the same list.
 * onCreateViewHolder inflates each row, and MyViewHolder sizes it from the screen metrics.
 * onBindViewHolder loads the thumbnail with Glide, sets the name, attaches the click handler and
 * runs the slide-in animation. The adapter reads the caller's list directly rather than a copy of
 * it.
 */
package sonu.video.player.VideoStatus.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import sonu.video.player.R;
import sonu.video.player.VideoStatus.Activity.VideoPlayActivity;
import sonu.video.player.VideoStatus.Class.Methods;
import sonu.video.player.VideoStatus.Model.VideoDetails;

public class HorizontalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This matches the type returned by the default getItemViewType, so every position uses the
     * single row layout; any other type would yield a null holder.
     */
    private int MENU_ITEM_VIEW_TYPE = 0;
    private Activity activity;
    private ArrayList<VideoDetails> list;
    private String categoryName;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;

    public HorizontalVideoAdapter(Activity activity, ArrayList<VideoDetails> list, String categoryName) {
        this.activity = activity;
        this.list = list;
        this.categoryName = categoryName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_horizontal_video_list, parent, false);
            return new MyViewHolder(view);
        } else return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == MENU_ITEM_VIEW_TYPE) {

            final MyViewHolder holder = (MyViewHolder) viewHolder;
            final VideoDetails data = list.get(position);

            Glide.with(activity).load(data.getThumbUrl())
                    .apply(new RequestOptions().centerCrop())
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .into(holder.imgVideoThumb);

            // Names in the "New Video" category get a literal "ap" prefix ahead of the name parsed
            // from the video URL.
            if (categoryName.equals("New Video")) {
                holder.tvVideoName.setText("ap" + Methods.getVideoNameFromUrl(data.getVideoUrl()));
            } else holder.tvVideoName.setText(Methods.getVideoNameFromUrl(data.getVideoUrl()));


            holder.imgVideoThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Methods.bounceClick(holder.imgVideoThumb);

                    // Build a wrap-around playlist of 20 items starting at the clicked one
                    ArrayList<VideoDetails> newList = new ArrayList<>();
                    // With one item or none the playlist stays empty. For 3 items clicked at
                    // position 2, the loop adds items 2, 0, 1, 2, 0 and so on until it has 20
                    // entries, so items repeat when the list is shorter than 20.
                    if (list.size() > 1) {
                        // The position is read when the click happens rather than taken from the
                        // bind, so the playlist starts from the row's current place in the
                        // adapter.
                        int i = holder.getAdapterPosition();
                        for (int j = 0; j < 20; j++) {
                            newList.add(list.get(i));
                            i++;
                            if (i == list.size()) i = 0;
                        }
                    }

                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", data.getVideoUrl());
                    intent.putExtra("thumbUrl", data.getThumbUrl());
                    intent.putExtra("videoSize", data.getVideoSize());
                    // This extra is fixed and does not depend on the adapter's categoryName.
                    intent.putExtra("categoryName", "Trending Video");
                    intent.putExtra("list", newList);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
        }
        setAnimation(viewHolder.itemView, position);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public ImageView imgVideoThumb;
        public TextView tvVideoName;

        public MyViewHolder(View view) {
            super(view);
            llMain = view.findViewById(R.id.llMain);
            imgVideoThumb = view.findViewById(R.id.imgVideoThumb);
            tvVideoName = view.findViewById(R.id.tvVideoName);

            // The row width is the screen width minus one margin, divided by 2.5, so about two and
            // a half cards fit across. The height is a third of the screen height minus the
            // margin. On a 1080×1920 screen with a 3 px margin, the width is (int)(1077/2.5)=430
            // and the height is 1917/3=639.
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = itemView.getResources().getDisplayMetrics().heightPixels;
            int margin = itemView.getResources().getDimensionPixelSize(R.dimen.dp_1);
            double width = screenWidth - margin;
            int number_of_column = 3;

            int gif_height = (screenHeight - margin) / number_of_column;
            llMain.getLayoutParams().width = (int) (width / 2.5);
            llMain.getLayoutParams().height = gif_height;


        }
    }
}
