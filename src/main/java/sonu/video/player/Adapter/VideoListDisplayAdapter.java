/*
 * Binds a folder's MediaFile list to rows showing a thumbnail, the name, the duration as text and
 * the size. Glide is given the video path, so the thumbnail is a frame from the video itself. A
 * tap converts the whole list into VideoDetails for VideoPlayActivity, so the player's related
 * grid shows this folder. Rename and delete change the file on disk first, then notify the media
 * scanner, update videolist in place, set bdeleterename and refresh the rows. A failure on disk
 * stops at a toast and changes nothing in memory.
 */
package sonu.video.player.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;

import ru.whalemare.sheetmenu.SheetMenu;

import sonu.video.player.Class.Util;
import sonu.video.player.Model.MediaFile;
import sonu.video.player.R;
import sonu.video.player.VideoStatus.Activity.VideoPlayActivity;
import sonu.video.player.VideoStatus.Class.Methods;
import sonu.video.player.VideoStatus.Model.VideoDetails;

/**
 * The videos of one folder. A tap plays the video with the folder's other videos beside it; the
 * more button opens Properties, Rename and Delete for the file.
 */
public class VideoListDisplayAdapter extends RecyclerView.Adapter<VideoListDisplayAdapter.MyViewHolder> {

    /**
     * Set once a file is renamed or deleted here, so LocalVideosFragment re-lists the folders.
     */
    public static boolean bdeleterename = false;
    /**
     * An Activity rather than a plain Context, because the dialogs inflate their views through its
     * layout inflater and need its window to show.
     */
    private Activity context;
    /**
     * This is the caller's list object itself, not a copy, so a delete here also shrinks the
     * caller's list.
     */
    private ArrayList<MediaFile> videolist;

    public VideoListDisplayAdapter(Activity context, ArrayList<MediaFile> videolist) {
        this.context = context;
        this.videolist = videolist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_video_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // This is final so the click listeners see the file bound here. The position argument is
        // not kept, since it can go stale once a delete shifts rows.
        final MediaFile mediaFile = videolist.get(position);

        // centerCrop fills the image view and trims the edges of the video frame that don't fit.
        Glide.with(context).load(mediaFile.getPath()).apply(new RequestOptions().centerCrop()).into(holder.imgVideoThumb);
        holder.tvVideoName.setText(mediaFile.getFileName());
        holder.duration.setText(Util.getFileDurationFormated(mediaFile.getDuration()));
        holder.size.setText(Util.getFileSize(mediaFile.getSize()));

        holder.ll_main_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is rebuilt from videolist on every tap, so earlier renames and deletes
                // show up in the player. thumbUrl is the video path as well, since a local file
                // has no separate image.
                ArrayList<VideoDetails> list = new ArrayList<>();
                for (MediaFile file : videolist) {
                    VideoDetails videoDetails = new VideoDetails();
                    videoDetails.setVideoId(String.valueOf(file.getId()));
                    videoDetails.setVideoUrl(file.getPath());
                    videoDetails.setThumbUrl(file.getPath());
                    // The size goes over as formatted text; for example, 1536 bytes becomes "1.5
                    // KB".
                    videoDetails.setVideoSize(Util.getFileSize(file.getSize()));
                    list.add(videoDetails);
                }
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("videoUrl", mediaFile.getPath());
                intent.putExtra("thumbUrl", mediaFile.getPath());
                intent.putExtra("videoSize", Util.getFileSize(mediaFile.getSize()));
                // The player uses categoryName as its toolbar title, so the folder name appears
                // there.
                intent.putExtra("categoryName", mediaFile.getFolderName());
                // The list is sent as a Serializable extra, and VideoPlayActivity reads it back
                // with getSerializableExtra.
                intent.putExtra("list", list);
                context.startActivity(intent);
            }
        });

        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Item ids come from folder_file_menu. Any id not matched below does nothing.
                SheetMenu.with(context)
                        .setTitle(mediaFile.getFileName())
                        .setMenu(R.menu.folder_file_menu)
                        .setClick(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getItemId() == R.id.properties) {
                                    properties(mediaFile);
                                } else if (item.getItemId() == R.id.rename) {
                                    // getAdapterPosition is read at click time, so it accounts for
                                    // rows removed since binding; notifyItemChanged in rename
                                    // relies on it.
                                    rename(mediaFile, holder.getAdapterPosition());
                                } else if (item.getItemId() == R.id.delete) {
                                    delete(mediaFile);
                                }
                                return false;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Reuses the folder properties layout for a single file. The folder field shows the file name,
     * and the total-files row is hidden because a file has no count.
     */
    private void properties(MediaFile mediaFile) {
        View dialogLayout = context.getLayoutInflater().inflate(R.layout.properties_folder_dialog, null);
        ((TextView) dialogLayout.findViewById(R.id.folder)).setText(mediaFile.getFileName());
        ((TextView) dialogLayout.findViewById(R.id.location)).setText(mediaFile.getPath());
        ((TextView) dialogLayout.findViewById(R.id.size)).setText(Util.getFileSize(mediaFile.getSize()));
        ((TextView) dialogLayout.findViewById(R.id.duration)).setText(Util.getFileDurationFormated(mediaFile.getDuration()));
        dialogLayout.findViewById(R.id.totalfiles).setVisibility(View.GONE);

        AlertDialog alertProperties = new AlertDialog.Builder(context)
                .setTitle("Properties")
                .setCancelable(false)
                .setView(dialogLayout)
                .setPositiveButton("OK", null)
                .create();
        alertProperties.show();
        // getButton returns a button only once the dialog has been shown, so the colour is set
        // after show().
        alertProperties.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
    }

    /**
     * The typed name replaces the file's name; the extension stays.
     */
    private void rename(final MediaFile mediaFile, final int position) {
        View dialogLayout = context.getLayoutInflater().inflate(R.layout.rename_dialog, null);
        final EditText edittext1 = dialogLayout.findViewById(R.id.edittext1);

        AlertDialog alertRename = new AlertDialog.Builder(context)
                .setTitle("Rename To")
                .setCancelable(false)
                .setView(dialogLayout)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input of only spaces is rejected. The positive button has already closed
                        // the dialog, so the user must open Rename again.
                        if (edittext1.getText().toString().trim().length() == 0) {
                            Toasty.error(context, "Please enter new folder name.", Toast.LENGTH_SHORT, true).show();
                            return;
                        }
                        File source = new File(mediaFile.getPath());
                        // The untrimmed text is used, so any leading or trailing spaces stay in
                        // the name. The extension is whatever Methods.getExtensionFromUrl takes
                        // from the old path, appended after the typed text.
                        String fileName = edittext1.getText().toString() + Methods.getExtensionFromUrl(mediaFile.getPath());
                        // The target stays in the file's own folder. renameTo reports failure by
                        // returning false rather than throwing.
                        File target = new File(source.getParentFile(), fileName);
                        if (!source.renameTo(target)) {
                            Toasty.error(context, "Rename failed.", Toast.LENGTH_SHORT, true).show();
                            return;
                        }
                        // Both the old path and the new one are scanned, so the media store learns
                        // of the file that vanished and the one that appeared.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(source)));
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));

                        // The item in memory now matches the disk, so later taps, renames and
                        // deletes use the new name and path.
                        mediaFile.setFileName(fileName);
                        mediaFile.setPath(target.getAbsolutePath());
                        bdeleterename = true;
                        // Only this row is redrawn, because the list order and size are unchanged.
                        notifyItemChanged(position);
                        Toasty.success(context, "Rename successfully.", Toast.LENGTH_SHORT, true).show();
                    }
                })
                .setNegativeButton("No", null)
                .create();
        alertRename.show();
        alertRename.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
        alertRename.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));
    }

    private void delete(final MediaFile mediaFile) {
        AlertDialog alertDelete = new AlertDialog.Builder(context)
                .setTitle("Delete")
                .setCancelable(false)
                .setView(context.getLayoutInflater().inflate(R.layout.delete_dialog, null))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(mediaFile.getPath());
                        // delete returns false rather than throwing when it fails, and the list is
                        // then left as it was.
                        if (!file.delete()) {
                            Toasty.error(context, "Delete failed.", Toast.LENGTH_SHORT, true).show();
                            return;
                        }
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        // Removing by object rather than by index takes out the right item even if
                        // rows have shifted. notifyDataSetChanged then rebinds every row, so the
                        // positions held by listeners are refreshed.
                        videolist.remove(mediaFile);
                        bdeleterename = true;
                        notifyDataSetChanged();
                        Toasty.success(context, "Delete successfully.", Toast.LENGTH_SHORT, true).show();
                    }
                })
                .setNegativeButton("No", null)
                .create();
        alertDelete.show();
        alertDelete.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
        alertDelete.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public int getItemCount() {
        return videolist.size();
    }

    /**
     * Each inflated row looks up its views once, and the holder reuses them whenever the row is
     * recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_main_single;
        LinearLayout ll_more;
        ImageView imgVideoThumb;
        TextView tvVideoName;
        TextView duration;
        TextView size;

        public MyViewHolder(View view) {
            super(view);
            ll_main_single = view.findViewById(R.id.ll_main_single);
            ll_more = view.findViewById(R.id.ll_more);
            imgVideoThumb = view.findViewById(R.id.imgVideoThumb);
            tvVideoName = view.findViewById(R.id.tvVideoName);
            duration = view.findViewById(R.id.duration);
            size = view.findViewById(R.id.size);
        }
    }
}
