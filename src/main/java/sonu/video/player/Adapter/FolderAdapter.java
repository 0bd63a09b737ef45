/*
 * Feeds a RecyclerView of video folders and handles the actions on them. Each position maps to one
 * of three row kinds: position 0 is a status-saver entry, a null folder entry is a native banner
 * ad, and any other entry is a folder row. Tapping a folder opens VideoListDisplay with that
 * folder's files, taken from LocalVideosFragment.mediaFiles at the same index, and the more button
 * reports the position through CustomItemClickListener. showpopup offers properties, rename and
 * delete for a folder; rename and delete change the disk, update the static lists in
 * LocalVideosFragment and refresh its folderAdapter.
 */
package sonu.video.player.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sonu.video.player.Activity.StatusWelcomeActivity;
import sonu.video.player.Activity.VideoListDisplay;
import sonu.video.player.Activity.WhatsappStatusSaverActivity;
import sonu.video.player.Class.Util;
import sonu.video.player.Fragment.LocalVideosFragment;
import sonu.video.player.Model.MediaFile;
import sonu.video.player.Model.MediaFolder;
import sonu.video.player.R;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity context;
    ArrayList<MediaFolder> folderlist;
    /**
     * Static, so it outlives the adapter; a folder tap sets it to the tapped folder's file list,
     * the same list that goes into the intent.
     */
    public static ArrayList<MediaFile> withputadvideofilelist = new ArrayList<>();
    /**
     * Receives the more-button taps of folder rows.
     */
    CustomItemClickListener listener;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int AD_ITEM_VIEW_TYPE = 1;
    public static final int FIRST_VIEW_TYPE = 2;

    /**
     * Holds the most recently inflated ad view; it is one field for the whole adapter and is
     * rewritten each time any ad row loads.
     */
    private LinearLayout adView;
    private final String TAG = "AdNativeBanner";

    /**
     * Keeps references to the given list and listener without copying them, so later changes to
     * folderlist show after a notify call.
     */
    public FolderAdapter(Activity context, ArrayList<MediaFolder> folderlist, CustomItemClickListener listener) {
        this.context = context;
        this.folderlist = folderlist;
        this.listener = listener;
    }



    /**
     * Row for a native banner ad; the ad view is added into nativeAdLayout once the ad loads.
     */
    public class AdHolder extends RecyclerView.ViewHolder {

        LinearLayout nativeAdLayout;

        AdHolder(View itemView) {
            super(itemView);

            nativeAdLayout = itemView.findViewById(R.id.native_banner_ad_container);

        }
    }

    /**
     * Inflates the layout that matches the view type; any code other than the three constants
     * yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == MENU_ITEM_VIEW_TYPE) {

            View propertyView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_folder_item, parent, false);

            return new MyViewHolder(propertyView);
        } else if (viewType == AD_ITEM_VIEW_TYPE) {


            View addView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_nativebanner, parent, false);

            return new AdHolder(addView);

        } else if (viewType == FIRST_VIEW_TYPE) {


            View firstviewholder = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.status_saver_lay, parent, false);
            return new FirstHolder(firstviewholder);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The row kind is recomputed from the position here, so it must agree with the type
        // onCreateViewHolder was given for this holder.
        int viewType = getItemViewType(position);

        if (viewType == MENU_ITEM_VIEW_TYPE) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            // folderlist and LocalVideosFragment.mediaFiles are read at the same position, so both
            // lists must keep the same order for a folder row to open its own files.
            final MediaFolder mediaFile = folderlist.get(position);


            myHolder.folder_nm.setText(mediaFile.getDisplayName());
            myHolder.videoinfolder.setText(mediaFile.getNumberOfMediaFiles() + " Videos");


            myHolder.ll_main_single.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The lookups sit in a try block, so an index out of range or any other
                    // failure only prints a stack trace and no screen opens.
                    try {
                        FolderAdapter.withputadvideofilelist = LocalVideosFragment.mediaFiles.get(position);
                        String foldername = folderlist.get(position).getDisplayName();

                        Intent intent = new Intent(context, VideoListDisplay.class);
                        intent.putExtra("foldername", foldername);
                        // VideoListDisplay reads this list back with getSerializableExtra under
                        // the same key, and the name under "foldername".
                        intent.putExtra("foldersitems", LocalVideosFragment.mediaFiles.get(position));
                        context.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            myHolder.ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The adapter only reports the click with the bound position; what happens
                    // next is up to the listener.
                    listener.onItemClickMenu(view, position);
                }
            });

        } else if (viewType == AD_ITEM_VIEW_TYPE) {

            // The holder is captured as final so the load callback, which runs later, can fill
            // this row's container.
            final AdHolder adHolder = (AdHolder) holder;
            // A new ad is created and loaded on every bind of an ad row, and its listener fills
            // this row with it.
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, context.getResources().getString(R.string.facebookNativeBannerAd));

            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(TAG, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                }

                // Only this listener's own ad gets inflated into this row.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAd(nativeBannerAd, adHolder.nativeAdLayout);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(TAG, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(TAG, "Native ad impression logged!");
                }
            });

            // load the ad
            try {

                // Results arrive later through the listener above; an exception thrown by the call
                // itself is only printed.
                nativeBannerAd.loadAd();
            } catch (Exception e) {
                System.out.println(e);
            }
        } else if (viewType == FIRST_VIEW_TYPE) {

            FirstHolder holder1 = (FirstHolder) holder;

            holder1.ll_main_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        // Util.isFirstLaunch picks the screen: the welcome screen on a first
                        // launch, otherwise the status saver itself. Any exception from the check
                        // or the start is caught and ignored.
                        if (Util.isFirstLaunch(context)) {
                            Intent intent = new Intent(context, StatusWelcomeActivity.class);
                            context.startActivity(intent);
                        } else {

                            Intent intent = new Intent(context, WhatsappStatusSaverActivity.class);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }


    /**
     * Builds the visible ad inside a row: it unregisters the ad from any earlier view, empties the
     * container, inflates native_banner_item into it, adds the AdChoices icon, fills the texts
     * from the ad and registers the title and call-to-action for clicks. Every failure is caught
     * and printed, which can leave the container empty.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd, LinearLayout llAdContainer) {
        try {
            // Unregister last ad
            nativeBannerAd.unregisterView();
            try {
                llAdContainer.removeAllViews();
            } catch (Exception e) {

            }


            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflate the Ad view.
            adView = (LinearLayout) inflater.inflate(R.layout.native_banner_item, llAdContainer, false);
            llAdContainer.addView(adView);

            // Add the AdChoices icon
            RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeBannerAd, true);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adChoicesView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift when there is no call to action.
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            // Selecting the TextViews lets a long text scroll as a marquee where their layout
            // enables it.
            nativeAdTitle.setSelected(true);
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            nativeAdSocialContext.setSelected(true);
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Title and call-to-action are the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Registers the whole ad view for impressions, with the icon view for the ad image and
            // only the listed views answering clicks.
            nativeBannerAd.registerViewForInteraction(
                    adView,
                    nativeAdIconView,
                    clickableViews);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    @Override
    public int getItemCount() {
        // Every entry counts as a row, including null ad slots and position 0.
        return folderlist.size();
    }

    /**
     * Shows the properties, rename and delete menu for the folder at mypos, anchored to view1. The
     * folder and its file list are read from LocalVideosFragment.mediaFolders and mediaFiles at
     * mypos when the menu opens, and every action works on those objects, so both lists must still
     * hold that folder at that index.
     */
    public void showpopup(View view1, final int mypos) {
        final MediaFolder filepathobj = LocalVideosFragment.mediaFolders.get(mypos);
        final ArrayList<MediaFile> filesofmedia = LocalVideosFragment.mediaFiles.get(mypos);
        final ListPopupWindow custompopup = new ListPopupWindow(context);
        // Each map holds one entry under "name", which the SimpleAdapter below binds to
        // R.id.textview; the list order fixes the click positions 0, 1 and 2 handled in the
        // switch.
        List<HashMap<String, String>> aList = new ArrayList<>();

        if (aList.isEmpty()) {
            aList.clear();
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("name", "Properties");
            aList.add(hm);

            HashMap<String, String> hm_1 = new HashMap<String, String>();
            hm_1.put("name", "Rename");
            aList.add(hm_1);


            HashMap<String, String> hm_2 = new HashMap<String, String>();
            hm_2.put("name", "Delete");
            aList.add(hm_2);

        }

        custompopup.setAnchorView(view1);
        custompopup.setAdapter(new SimpleAdapter(context, aList, R.layout.single_popup_item,

                new String[]{"name"},
                new int[]{
                        R.id.textview}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Get the Item from ListView
                View view = super.getView(position, convertView, parent);
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
                TextView tv = view.findViewById(R.id.textview);
                // Set the text color of TextView (ListView Item)
                tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                return view;
            }
        });
        // Converts 150 dp to pixels with rounding: at density 2.0 this is 150 * 2.0 + 0.5 = 300.5,
        // cast to 300 px.
        float dp = context.getResources().getDisplayMetrics().density;
        custompopup.setWidth((int) (150 * dp + 0.5f));

        // The offset lines up the popup's right edge with the anchor's: an anchor 100 px wide and
        // a 300 px popup give -200, moving the popup 200 px left.
        custompopup.setHorizontalOffset(view1.getWidth() - (custompopup.getWidth()));
        custompopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    switch (position) {
                        case 0:
                            // Properties shows read-only details of the folder; cancel is off, so
                            // only the OK button closes it.
                            AlertDialog.Builder alertDialogBuilder00 = new AlertDialog.Builder(context);
                            LayoutInflater li01 = context.getLayoutInflater();
                            View promptsView01 = li01.inflate(R.layout.properties_folder_dialog, null);
                            alertDialogBuilder00.setTitle("Properties");
                            alertDialogBuilder00.setCancelable(false);
                            alertDialogBuilder00.setView(promptsView01);
                            final TextView titel = promptsView01.findViewById(R.id.folder);
                            final TextView location = promptsView01.findViewById(R.id.location);
                            final TextView fileSize = promptsView01.findViewById(R.id.size);
                            final TextView duration = promptsView01.findViewById(R.id.duration);

                            final TextView fileTotle = promptsView01.findViewById(R.id.totalfiles);


                            titel.setText(filepathobj.getDisplayName());
                            location.setText(filepathobj.getPath());
                            // Size and duration are formatted by Util from the folder's stored
                            // media size and duration.
                            fileSize.setText(Util.getFileSize(filepathobj.getMediaSize()));
                            duration.setText(Util.getFileDurationFormated(filepathobj.getMediaDuration()));
                            fileTotle.setText(String.valueOf(filepathobj.getNumberOfMediaFiles()) + " Videos");

                            alertDialogBuilder00.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            AlertDialog alertDialog00 = alertDialogBuilder00.create();
                            alertDialog00.show();
                            // Buttons exist only after show(), so their colours are set after the
                            // dialog is shown.
                            Button btn00 = alertDialog00.getButton(AlertDialog.BUTTON_POSITIVE);
                            btn00.setTextColor(Color.parseColor("#000000"));
                            Button btnn00 = alertDialog00.getButton(AlertDialog.BUTTON_NEGATIVE);
                            btnn00.setTextColor(Color.parseColor("#000000"));

                            break;
                        case 1:

                            AlertDialog.Builder alertDialogBuilder01 = new AlertDialog.Builder(context);
                            LayoutInflater li02 = context.getLayoutInflater();
                            View promptsView02 = li02.inflate(R.layout.rename_dialog, null);
                            alertDialogBuilder01.setTitle("Rename To");
                            alertDialogBuilder01.setCancelable(false);
                            alertDialogBuilder01.setView(promptsView02);

                            final EditText edittext1 = promptsView02.findViewById(R.id.edittext1);
                            // Puts the cursor after any text the layout pre-fills.
                            edittext1.setSelection(edittext1.getText().length());


                            alertDialogBuilder01.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Blank or whitespace-only names get an error toast; a
                                    // non-blank name is used as typed, without trimming.
                                    if (edittext1.getText().toString().trim().length() != 0) {
                                        // The parent is the path up to its last slash, and the old
                                        // folder is found by getDisplayName, which must match the
                                        // path's last segment: for path /storage/emulated/0/Movies
                                        // named Movies and input Clips, from is
                                        // /storage/emulated/0/Movies and to is
                                        // /storage/emulated/0/Clips.
                                        String currentDirectory = filepathobj.getPath().substring(0, filepathobj.getPath().lastIndexOf("/"));
                                        File from = new File(currentDirectory, filepathobj.getDisplayName());
                                        File to = new File(currentDirectory, edittext1.getText().toString());
                                        // The steps below run only once the folder has moved.
                                        if (!from.renameTo(to)) {
                                            Toasty.error(context, "Rename failed.", Toast.LENGTH_SHORT, true).show();
                                            return;
                                        }

                                        // After the move, from exists only if something new
                                        // stands at the old path, and only then is it scanned.
                                        if (from.exists()) {
                                            MediaScannerConnection.scanFile(context,
                                                    new String[]{from.getAbsolutePath()},
                                                    null,
                                                    new MediaScannerConnection.OnScanCompletedListener() {
                                                        @Override
                                                        public void onScanCompleted(String path, Uri uri) {
                                                            Log.i("filedirectory", "file " + path + " was scanned seccessfully: " + uri);
                                                        }
                                                    });
                                        }

                                        // Each file's old path, then the old folder and the new
                                        // folder, are sent to the media scanner.
                                        for (int i = 0; i < filesofmedia.size(); i++) {
                                            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            scanFileIntent.setData(Uri.fromFile(new File(filesofmedia.get(i).getPath())));
                                            context.sendBroadcast(scanFileIntent);
                                        }
                                        context.sendBroadcast(new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.fromFile(from)));

                                        context.sendBroadcast(new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.fromFile(to)));
                                        // The folder object changes only after the disk rename
                                        // succeeded; in the example above it becomes path
                                        // /storage/emulated/0/Clips and name Clips.
                                        filepathobj.setPath(currentDirectory + "/" + edittext1.getText().toString());
                                        filepathobj.setDisplayName(edittext1.getText().toString());

                                        // For each file: a broadcast at its old path, then its
                                        // path, folder path and folder name are rewritten under
                                        // the new folder, then a broadcast at the new path; a.mp4
                                        // moves from .../Movies/a.mp4 to .../Clips/a.mp4.
                                        for (MediaFile mediafile : LocalVideosFragment.mediaFiles.get(mypos)) {
                                            context.sendBroadcast(new Intent(
                                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                    Uri.fromFile(new File(mediafile.getPath()))));

                                            mediafile.setPath(filepathobj.getPath() + "/" + mediafile.getFileName());
                                            mediafile.setFolderPath(filepathobj.getPath());
                                            mediafile.setFolderName(edittext1.getText().toString());

                                            context.sendBroadcast(new Intent(
                                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                    Uri.fromFile(new File(mediafile.getPath()))));

                                        }
                                        // Refreshes LocalVideosFragment's folderAdapter so its
                                        // rows show the new name.
                                        LocalVideosFragment.folderAdapter.notifyDataSetChanged();


                                        Toasty.success(context, "Rename successfully.", Toast.LENGTH_SHORT, true).show();


                                        dialog.dismiss();

                                    } else
                                        Toasty.error(context, "Please enter new folder name.", Toast.LENGTH_SHORT, true).show();
                                }
                            });
                            alertDialogBuilder01.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });

                            AlertDialog alertDialog01 = alertDialogBuilder01.create();
                            alertDialog01.show();
                            Button btn01 = alertDialog01.getButton(AlertDialog.BUTTON_POSITIVE);
                            btn01.setTextColor(Color.parseColor("#000000"));
                            Button btnn01 = alertDialog01.getButton(AlertDialog.BUTTON_NEGATIVE);
                            btnn01.setTextColor(Color.parseColor("#000000"));

                            break;

                        case 2:

                            AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(context);
                            LayoutInflater li2 = context.getLayoutInflater();
                            View promptsView2 = li2.inflate(R.layout.delete_dialog, null);
                            alertDialogBuilder2.setTitle("Delete");
                            alertDialogBuilder2.setCancelable(false);
                            alertDialogBuilder2.setView(promptsView2);
                            alertDialogBuilder2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The folder leaves both lists only once it is gone from disk.
                                    File dir = new File((filepathobj.getPath()));
                                    if (!deleteDirectory(dir)) {
                                        Toasty.error(context, "Delete failed.", Toast.LENGTH_SHORT, true).show();
                                        return;
                                    }

                                    // Removing the same index from both lists keeps mediaFolders
                                    // and mediaFiles aligned for later lookups by position.
                                    LocalVideosFragment.mediaFolders.remove(mypos);
                                    LocalVideosFragment.mediaFiles.remove(mypos);
                                    LocalVideosFragment.folderAdapter.notifyDataSetChanged();
                                    Toasty.success(context, "Delete successfully.", Toast.LENGTH_SHORT, true).show();

                                }
                            });
                            alertDialogBuilder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });
                            AlertDialog alertDialog2 = alertDialogBuilder2.create();
                            alertDialog2.show();
                            Button btn2 = alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE);
                            btn2.setTextColor(Color.parseColor("#000000"));
                            Button btnn2 = alertDialog2.getButton(AlertDialog.BUTTON_NEGATIVE);
                            btnn2.setTextColor(Color.parseColor("#000000"));

                            break;


                    }

                    // The menu closes right after any choice; a dialog it opened stays up on its
                    // own.
                    custompopup.dismiss();


            }
        });

        custompopup.show();

    }

    // Deletes the folder recursively and asks the media scanner to refresh each removed entry.
    public boolean deleteDirectory(File dir) {



        // A missing dir skips straight to dir.delete(), which then returns false, so the caller
        // shows its failure toast. Only that last delete of the top folder decides the result;
        // failed deletes of inner files or subfolders are not reported, but anything left inside
        // makes the last delete fail.
        if(dir.exists()) {
            File[] files = dir.listFiles();
            if(files == null) {
                return true;
            }
            for(int i = 0; i < files.length; i++) {
                if(files[i].isDirectory()) {
                    // The recursive call empties and removes the subfolder before its path is
                    // broadcast; its result is ignored.
                    deleteDirectory(files[i]);

                    // From KitKat on, a scan request for the single path is sent; earlier versions
                    // get a media-mounted broadcast for the path instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        localIntent.setData(Uri.fromFile(files[i]));
                        context.sendBroadcast(localIntent);
                    } else
                    {

                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(files[i]));
                        context.sendBroadcast(localIntent);
                    }

                } else {
                    // The delete result is ignored; the scan broadcast goes out either way.
                    files[i].delete();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        localIntent.setData(Uri.fromFile(files[i]));
                        context.sendBroadcast(localIntent);
                    } else
                    {

                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(files[i]));
                        context.sendBroadcast(localIntent);
                    }

                }
            }
        }

            return( dir.delete() );

    }


    /**
     * Implemented by the adapter's owner to handle a folder row's more button; position is the
     * adapter position bound at the time.
     */
    public interface CustomItemClickListener {
        public void onItemClickMenu(View v, int position);
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return FIRST_VIEW_TYPE;
        } else if (folderlist.get(position) != null) {
            return MENU_ITEM_VIEW_TYPE;
        } else {
            return AD_ITEM_VIEW_TYPE;
        }
    }


    /**
     * Row for one folder: name, video count, the row's main tap area and the more button.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView folder_nm;
        LinearLayout ll_more;
        TextView videoinfolder;
        LinearLayout ll_main_single;

        public MyViewHolder(View view) {
            super(view);
            folder_nm = view.findViewById(R.id.folder_nm);
            videoinfolder = view.findViewById(R.id.videoinfolder);

            ll_main_single = view.findViewById(R.id.ll_main_single);

            ll_more = view.findViewById(R.id.ll_more);
        }
    }

    /**
     * Row for the status-saver entry at position 0; only its outer layout takes clicks.
     */
    public class FirstHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_main_lay;

        FirstHolder(View view) {
            super(view);
            ll_main_lay = view.findViewById(R.id.ll_main_lay);

        }
    }


}
