/*
 * Shows the device's videos grouped by parent folder in a RecyclerView, and lets the user view a
 * folder's totals, rename the folder or delete it from disk. setVideo and setVideoasc both query
 * MediaStore for every external video; they differ in the sort direction on the file path, and
 * only setVideo catches exceptions. Each folds the rows into one MediaFolder per distinct parent
 * path, with a matching list of MediaFile entries, then pads both lists with null slots and binds
 * them to a new FolderAdapter. The two lists live in static fields and stay index-aligned, so an
 * adapter position picks a folder and its files together, and rename and delete edit both through
 * that one position. The options menu switches between the two loads, and onStart reloads when
 * VideoListDisplayAdapter.bdeleterename is set.
 */
package sonu.video.player.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;

import ru.whalemare.sheetmenu.SheetMenu;

import sonu.video.player.Adapter.FolderAdapter;
import sonu.video.player.Adapter.VideoListDisplayAdapter;
import sonu.video.player.Class.Util;
import sonu.video.player.Model.MediaFile;
import sonu.video.player.Model.MediaFolder;
import sonu.video.player.R;

/**
 * Fragment that owns the folder list; its two views must be bound in onCreateView before either
 * load method runs, because both loads write to listview_folder and ll_novideo directly.
 */
public class LocalVideosFragment extends Fragment
{
    /**
     * Static, so the list view, adapter, cursor and data are reachable from other classes; each
     * load assigns fresh objects to these fields rather than editing the old ones.
     */
    public static RecyclerView listview_folder;
    public static FolderAdapter folderAdapter;
    /**
     * Cursor from managedQuery, so the hosting activity manages its lifecycle; the load loops read
     * every row from it once and leave it in the field afterwards.
     */
    public static Cursor mediaCursor;

    /**
     * One entry per distinct parent folder in the order the cursor first meets it, plus null
     * padding slots after a load that found folders. Every method here keeps it index-aligned with
     * mediaFiles.
     */
    public static ArrayList<MediaFolder> mediaFolders;
    /**
     * Video files of each folder: the inner list at index i belongs to mediaFolders at index i,
     * and padding slots hold null instead of a list.
     */
    public static ArrayList<ArrayList<MediaFile>> mediaFiles=new ArrayList<>();
    /**
     * Row count of the last query, taken as 0 when the cursor is null.
     */
    int count;
    /**
     * Placeholder layout shown in place of the list when no folder was found.
     */
    LinearLayout ll_novideo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view=inflater.inflate(R.layout.fragment_local_videos,container,false);
        // Without this call the framework does not call this fragment's onCreateOptionsMenu and
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
         listview_folder=view.findViewById(R.id.listview_folder);
        ll_novideo=view.findViewById(R.id.ll_novideo);
        // The first load sorts by path descending; it must run after both views above are found,
        // since it sets their visibility.
        setVideo();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items that the activity or other fragments put in, so only the
        // filter menu's items remain.
        menu.clear();
        inflater.inflate(R.menu.filter_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Only the check mark is toggled; the sort does not depend on it, because acceding
            // always reloads ascending and deceding always reloads descending.
            case R.id.acceding:
            {
                if(item.isChecked())
                {
                    item.setChecked(false);

                } else
                {
                    item.setChecked(true);
                }
                 // Rebuilds both lists and a new adapter from a fresh ascending query; an
                 // exception here reaches this callback, as setVideoasc catches nothing.
                 setVideoasc();
                return true;
            }

            case R.id.deceding:
            {
                if(item.isChecked())
                {
                    item.setChecked(false);

                } else
                {
                    item.setChecked(true);
                }
                 // Reloads with setVideo, the same descending load the fragment runs on first
                 // show.
                 setVideo();
                return true;
            }
        }
        // Items other than the two sort entries fall through to the default handling.
        return super.onOptionsItemSelected(item);



    }

    /**
     * Loads the folders sorted by path descending. It queries, groups the rows by folder, pads the
     * lists, and then either binds a new adapter with a per-folder menu or shows the empty
     * placeholder. Any exception in these steps is caught below and only printed, so the lists
     * keep whatever state they had reached.
     */
    public void setVideo()
    {
        try {

            // Fresh lists make the grouping start from empty, so a reload never adds to the counts
            // or totals of an earlier load.
            mediaFiles = new ArrayList<>();
             mediaFolders = new ArrayList<>();
             // Selects id, path, display name, size and duration of every external video with no
             // filter. Ordering by DATA sorts on the full path string, so folders appear in the
             // order their first file is met along that sort.
             mediaCursor = getActivity().managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,MediaStore.Video.VideoColumns.DURATION}, null, null, MediaStore.Video.Media.DATA + " DESC");
            // A null cursor counts as zero rows, which skips grouping and leads to the empty
            // placeholder below.
            count = mediaCursor == null ? 0 : mediaCursor.getCount();
            if (mediaCursor != null && count > 0)
            {
                // j counts the folders created so far, which is always the index that the next new
                // folder's file list takes in mediaFiles.
                int j = 0;
                while (mediaCursor.moveToNext()) {
                    MediaFolder mediaFolder = new MediaFolder();
                    MediaFile mediaFile = new MediaFile();
                    // Column indices are looked up by name on every row, against the projection
                    // given in the query.
                    String filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    String fileName = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    mediaFile.setId(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Video.Media._ID)));
                    mediaFile.setSize(mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                    mediaFile.setDuration(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                    mediaFile.setFileName(fileName);
                    mediaFile.setPath(filePath);
                    // The folder path is the file path with "/" plus the file name removed; for
                    // example "/storage/emulated/0/Movies/clip.mp4" with name "clip.mp4" gives
                    // "/storage/emulated/0/Movies".
                    mediaFolder.setPath(filePath.replace("/" + fileName, ""));
                    mediaFile.setFolderPath(mediaFolder.getPath());
                    // The display name is the text after the last slash, so
                    // "/storage/emulated/0/Movies" gives "Movies".
                    mediaFolder.setDisplayName(mediaFolder.getPath().substring(mediaFolder.getPath().lastIndexOf("/") + 1));
                    mediaFile.setFolderName(mediaFolder.getDisplayName());
                    boolean isExist = false;
                    // p tracks the position during the search, so a match can reach the file list
                    // at the same index in mediaFiles.
                    int p = 0;
                    for (MediaFolder mf : mediaFolders) {
                        // Folders match by their exact path string, so two folders with the same
                        // display name in different places stay separate.
                        if (mf.getPath().equals(mediaFolder.getPath())) {
                            isExist = true;
                            // On an existing folder, its file count, total size and total duration
                            // grow by this file, and the file joins that folder's list. The
                            // MediaFolder built for this row is then dropped.
                            mf.setNumberOfMediaFiles(mf.getNumberOfMediaFiles() + 1);
                            mf.setMediaSize(mf.getMediaSize() + mediaFile.getSize());
                            mf.setMediaDuration(mf.getMediaDuration()+mediaFile.getDuration());
                            mediaFiles.get(p).add(mediaFile);
                            break;
                        }
                        p++;
                    }
                    // For the first file of a new folder, a new file list is appended at index j.
                    // Because j equals mediaFolders.size() before the add, both lists grow
                    // together, and the folder's size and duration totals start from this file.
                    if (!isExist) {
                        mediaFiles.add(new ArrayList<MediaFile>());
                        mediaFiles.get(j).add(mediaFile);
                        j++;
                        mediaFolder.setMediaSize(mediaFolder.getMediaSize() + mediaFile.getSize());
                        mediaFolder.setMediaDuration(mediaFolder.getMediaDuration()+mediaFile.getDuration());
                        mediaFolders.add(mediaFolder);
                    }

                }
            }



// This also runs when the query found nothing, because mediaFolders was reset above, so an empty
// result shows the placeholder.
if(mediaFolders!=null&&mediaFolders.size()>0) {

   listview_folder.setVisibility(View.VISIBLE);
    ll_novideo.setVisibility(View.GONE);

    // insert empty slots at the start and before every eighth folder
    ArrayList<MediaFolder> mediaFolderst = new ArrayList<>();
    ArrayList<ArrayList<MediaFile>> mediaFilest = new ArrayList<>();
    // At index 0 both checks pass, so two nulls go in before the first folder; after that, one
    // null goes in before folders 8, 16 and so on. With 10 folders the result is null, null, f0 to
    // f7, null, f8, f9, which is 13 slots.
    for (int i = 0; i < mediaFolders.size(); i++) {
        if (i == 0) {
            mediaFolderst.add(null);
            mediaFilest.add(null);
        }

        if (i%8 ==0) {
            mediaFolderst.add(null);
            mediaFilest.add(null);
        }

        mediaFolderst.add(mediaFolders.get(i));
        // Files are padded in the same places, so positions in the two new lists still match one
        // to one.
        mediaFilest.add(mediaFiles.get(i));
    }

    // The unpadded lists are cleared and replaced by the padded ones. From here on every position,
    // including those the adapter reports on clicks, refers to the padded layout.
    mediaFolders.clear();
    mediaFolders = mediaFolderst;

    mediaFiles.clear();
    mediaFiles = mediaFilest;

    for (int i = 0; i < mediaFolders.size(); i++) {

        // Logs the padded size once per slot, so the same number repeats mediaFolders.size()
        // times.
        Log.i("mediafoldersss", String.valueOf(mediaFolders.size()));
    }


    // The adapter gets the padded folder list. Its click callback looks items up by adapter
    // position in the static fields, so it reads whichever lists those fields hold at the moment
    // of the click.
    folderAdapter = new FolderAdapter(getActivity(), mediaFolders,new FolderAdapter.CustomItemClickListener() {
        @Override
        public void onItemClickMenu(final View view, final int position) {

                    // The folder and its file list are captured once at click time, so the dialogs
                    // below keep working on these objects even if a reload reassigns the fields
                    // later.
                    final MediaFolder filepathobj = mediaFolders.get(position);

                    final ArrayList<MediaFile> filesofmedia = mediaFiles.get(position);

                    // Bottom sheet titled with the folder name, showing the items of
                    // folder_file_menu; the handler below dispatches on the chosen item's id.
                    SheetMenu.with(getContext())
                            .setTitle(mediaFolders.get(position).getDisplayName())
                            .setMenu(R.menu.folder_file_menu)
                            .setClick(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (item.getItemId() == R.id.properties) {

                                        // Properties shows a dialog with the folder's name, full
                                        // path, summed size, summed duration and file count, all
                                        // taken from the totals built during grouping.
                                        AlertDialog.Builder builderproperties = new AlertDialog.Builder(getActivity());
                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                        View dialogLayoutproperties = inflater.inflate(R.layout.properties_folder_dialog, null);

                                        builderproperties.setTitle("Properties");
                                        // The dialog is not cancelable, so only its OK button
                                        // closes it.
                                        builderproperties.setCancelable(false);
                                        builderproperties.setView(dialogLayoutproperties)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                        TextView TVfoldername = dialogLayoutproperties.findViewById(R.id.folder);
                                        TextView TVlocation = dialogLayoutproperties.findViewById(R.id.location);
                                        TextView TVsize = dialogLayoutproperties.findViewById(R.id.size);
                                        TextView TVduration = dialogLayoutproperties.findViewById(R.id.duration);
                                        TextView TVtotalfiles = dialogLayoutproperties.findViewById(R.id.totalfiles);
                                        TVfoldername.setText(filepathobj.getDisplayName());
                                        TVlocation.setText(filepathobj.getPath());
                                        TVsize.setText(Util.getFileSize(filepathobj.getMediaSize()));
                                        // The duration total is the sum of MediaStore DURATION
                                        // values, which are in milliseconds, and Util formats it
                                        // for display.
                                        TVduration.setText(Util.getFileDurationFormated(filepathobj.getMediaDuration()));
                                        TVtotalfiles.setText(String.valueOf(filepathobj.getNumberOfMediaFiles())+" "+"Videos");
                                        AlertDialog alertProperties = builderproperties.create();
                                        alertProperties.show();
                                        // Button colors are set after show(), because an
                                        // AlertDialog creates its buttons only when it is shown.
                                        alertProperties.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
                                        alertProperties.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));

                                    } else if (item.getItemId() == R.id.rename) {
                                        // Rename asks for a new name, renames the folder on disk,
                                        // updates the model objects in place and asks the media
                                        // scanner to refresh both the old and the new paths.
                                        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
                                        LayoutInflater inflaterobj = getActivity().getLayoutInflater();
                                        View dialogLayoutobj = inflaterobj.inflate(R.layout.rename_dialog, null);

                                        builer.setTitle("Rename To");
                                        builer.setCancelable(false);
                                        builer.setView(dialogLayoutobj);

                                        final EditText edittext1 = dialogLayoutobj.findViewById(R.id.edittext1);
                                        // Puts the cursor at the end of any text already in the
                                        // field.
                                        edittext1.setSelection(edittext1.getText().length());
                                        builer.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // A blank or whitespace-only name shows an error and
                                                // changes nothing. The dialog still closes, since
                                                // builder buttons dismiss it, so the user has to
                                                // open the menu again.
                                                if (edittext1.getText().toString().trim().length() == 0) {
                                                    Toasty.error(getContext(), "Please enter new folder name.", Toast.LENGTH_SHORT, true).show();

                                                } else
                                                {
                                                    // This is the parent of the folder:
                                                    // "/storage/emulated/0/Movies" gives
                                                    // "/storage/emulated/0". Source and target then name
                                                    // the old and new folder inside that same parent.
                                                    String currentDirectory = filepathobj.getPath().substring(0, filepathobj.getPath().lastIndexOf("/"));
                                                    final File source = new File(currentDirectory, filepathobj.getDisplayName());
                                                    File target = new File(currentDirectory, edittext1.getText().toString());
                                                    // renameTo reports failure by returning false rather
                                                    // than throwing; in that case the toast shows and
                                                    // the model is left untouched.
                                                    if (!source.renameTo(target)) {
                                                        Toasty.error(getContext(), "Rename failed.", Toast.LENGTH_SHORT, true).show();
                                                        return;
                                                    }

                                                    // After a successful rename the old path normally no
                                                    // longer exists, so this scan runs only if something
                                                    // is still found there.
                                                    if(source.exists())
                                                    {
                                                        MediaScannerConnection.scanFile(getContext(), new String[]{source.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                                            @Override
                                                            public void onScanCompleted(String path, Uri uri) {
                                                                Log.i("filedirectory", "file " + path + " was scanned seccessfully: " + uri);
                                                            }
                                                        });
                                                    }


                                                    // Sends a scan broadcast for each file at its old
                                                    // path, still stored in the model at this point, so
                                                    // the media system can notice those entries are
                                                    // gone.
                                                    for (int i = 0; i < filesofmedia.size(); i++) {
                                                        File getfilefromsource = new File(filesofmedia.get(i).getPath());

                                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                        mediaScanIntent.setData(Uri.fromFile(getfilefromsource));
                                                        getContext().sendBroadcast(mediaScanIntent);

                                                    }
                                                    // Scans are also requested for the old and new
                                                    // folder paths themselves.
                                                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(source)));
                                                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));

                                                    // The folder gets its new path and name first,
                                                    // because each file path below is rebuilt from it;
                                                    // for example ".../Movies/clip.mp4" becomes
                                                    // ".../Holiday/clip.mp4" after a rename to
                                                    // "Holiday".
                                                    filepathobj.setPath(currentDirectory + "/" + edittext1.getText().toString());
                                                    filepathobj.setDisplayName(edittext1.getText().toString());
                                                    // This reads the static field now, which is the same
                                                    // list as filesofmedia unless a reload has replaced
                                                    // the field since the click. Each file is broadcast
                                                    // before and after its path changes, so both its old
                                                    // and new paths get scanned.
                                                    for (MediaFile f : mediaFiles.get(position)) {
                                                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
                                                        f.setPath(filepathobj.getPath() + "/" + f.getFileName());
                                                        f.setFolderPath(filepathobj.getPath());
                                                        f.setFolderName(edittext1.getText().toString());
                                                        // rescan the file under its new path
                                                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
                                                    }

                                                    // Only the adapter is refreshed and no new query
                                                    // runs, so the rows show the edited model objects.
                                                    folderAdapter.notifyDataSetChanged();
                                                    Toasty.success(getContext(), "Rename successfully.", Toast.LENGTH_SHORT, true).show();

                                                    dialog.dismiss();
                                                }

                                            }
                                        });

                                        // No closes the dialog without changing anything.
                                        builer.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });

                                        AlertDialog alertrename = builer.create();

                                        alertrename.show();
                                        // Colors are set after show(), as in the properties
                                        // dialog.
                                        alertrename.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
                                        alertrename.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));

                                    } else if (item.getItemId() == R.id.delete) {
                                        // Delete asks for confirmation and on Yes removes the
                                        // folder tree from disk through deleteDirectory.
                                        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
                                        LayoutInflater inflaterdialogobj = getActivity().getLayoutInflater();
                                        View dialogLayoutobj = inflaterdialogobj.inflate(R.layout.delete_dialog, null);

                                        builer.setTitle("Delete");
                                        builer.setCancelable(false);
                                        builer.setView(dialogLayoutobj);

                                        builer.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The folder and its file list are removed at the
                                                // same position to keep the two lists aligned, once
                                                // the folder is gone from disk.
                                                if (!deleteDirectory(new File(filepathobj.getPath()))) {
                                                    // deleteDirectory returns only the result of
                                                    // deleting the top folder; if that is false, nothing
                                                    // is removed from the lists, even when some files
                                                    // inside were already deleted.
                                                    Toasty.error(getContext(), "Delete failed.", Toast.LENGTH_SHORT, true).show();
                                                    return;
                                                }
                                                mediaFolders.remove(position);
                                                mediaFiles.remove(position);

                                                // Every slot after the removed index shifts down by
                                                // one in both lists together, so the adapter
                                                // positions still line up with mediaFiles.
                                                folderAdapter.notifyDataSetChanged();
                                                Toasty.success(getContext(), "Delete successfully.", Toast.LENGTH_SHORT, true).show();
                                            }
                                        });

                                        builer.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });

                                        AlertDialog alertdelete = builer.create();

                                        alertdelete.show();
                                        alertdelete.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
                                        alertdelete.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));
                                    }

                                    // Returning false tells the sheet the item was not consumed;
                                    // each branch ends here.
                                    return false;
                                }
                            })
                            .show();

                }
    });

                // Each load sets a vertical linear layout and the new adapter, which replaces
                // whatever adapter the view held before.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                listview_folder.setLayoutManager(linearLayoutManager);
                listview_folder.setAdapter(folderAdapter);
                folderAdapter.notifyDataSetChanged();
}
else
{
    // When no folder was found, the list is hidden and the placeholder is shown.
    listview_folder.setVisibility(View.GONE);
    ll_novideo.setVisibility(View.VISIBLE);

}


        }
        catch (Exception e)
        {
            // Any exception from the load, such as a null getActivity() result, ends here and is
            // only printed; the screen keeps showing what it had before.
            System.out.println(e.toString());
        }

    }


    /**
     * Deletes a file tree depth-first and returns whether the top path itself was deleted.
     * Children must go first, because File.delete fails on a non-empty directory. After each
     * child, a broadcast asks the media system to rescan that path.
     */
    public boolean deleteDirectory(File path)
    {
        // A path that does not exist skips the loop and returns the result of delete(), which is
        // false for a missing path.
        if( path.exists() ) {
            File[] files = path.listFiles();
            // listFiles gives null when the path is not a directory or cannot be read; this
            // returns true without deleting anything.
            if (files == null) {
                return true;
            }

            for(int i=0; i<files.length; i++) {
                if(files[i].isDirectory()) {
                    // The recursion runs first and its result is not checked, so a subfolder that
                    // could not be emptied makes the final delete below return false.
                    deleteDirectory(files[i]);
                    // On KitKat and later a scan broadcast is sent for the child's path; on older
                    // versions ACTION_MEDIA_MOUNTED is sent for that path instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(Uri.fromFile(files[i]));
                        getContext().sendBroadcast(mediaScanIntent);
                    } else
                    {
                        Intent intent2 = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(files[i]));
                        getContext().sendBroadcast(intent2);
                    }

                }
                else {
                    // The file's own delete result is not checked, and the broadcast is sent
                    // either way.
                    files[i].delete();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(Uri.fromFile(files[i]));
                        getContext().sendBroadcast(mediaScanIntent);
                    } else
                    {
                        Intent intent2 = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(files[i]));
                        getContext().sendBroadcast(intent2);
                    }

                }
            }
        }
        // This succeeds only if the path is now an empty directory or a plain file that could be
        // removed.
        return( path.delete() );
    }



    /**
     * Performs the same load as setVideo but sorts the query by path ascending, so folders come
     * out in the reverse order. It has no try/catch, so an exception here reaches the caller
     * instead of being printed. The "this." references still reach the static fields.
     */
    public void setVideoasc()
    {
        mediaFiles = new ArrayList<>();
        this.mediaFolders = new ArrayList<>();
        // Same columns and no filter as setVideo; only the sort direction differs.
        this.mediaCursor = getActivity().managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,MediaStore.Video.VideoColumns.DURATION}, null, null, MediaStore.Video.Media.DATA + " ASC");
        // A null cursor counts as zero rows and leads to the placeholder.
        count = this.mediaCursor == null ? 0 : this.mediaCursor.getCount();
        if (this.mediaCursor != null && count > 0)
        {
            // As in setVideo, j is always the index the next new folder's file list takes.
            int j = 0;
            while (this.mediaCursor.moveToNext()) {
                MediaFolder mediaFolder = new MediaFolder();
                MediaFile mediaFile = new MediaFile();
                String filePath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                String fileName = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                mediaFile.setId(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Video.Media._ID)));
                mediaFile.setSize(mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                mediaFile.setDuration(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                mediaFile.setFileName(fileName);
                mediaFile.setPath(filePath);
                // Folder path and display name are derived exactly as in setVideo, by cutting "/"
                // plus the file name from the path.
                mediaFolder.setPath(filePath.replace("/" + fileName, ""));
                mediaFile.setFolderPath(mediaFolder.getPath());
                mediaFolder.setDisplayName(mediaFolder.getPath().substring(mediaFolder.getPath().lastIndexOf("/") + 1));
                mediaFile.setFolderName(mediaFolder.getDisplayName());
                boolean isExist = false;
                int p = 0;
                // Same linear search by exact path; p selects the matching file list, reached here
                // through the class name.
                for (MediaFolder mf : this.mediaFolders) {
                    if (mf.getPath().equals(mediaFolder.getPath())) {
                        isExist = true;
                        mf.setNumberOfMediaFiles(mf.getNumberOfMediaFiles() + 1);
                        mf.setMediaSize(mf.getMediaSize() + mediaFile.getSize());
                        mf.setMediaDuration(mf.getMediaDuration()+mediaFile.getDuration());
                        LocalVideosFragment.mediaFiles.get(p).add(mediaFile);
                        break;
                    }
                    p++;
                }
                // A new folder appends its list at index j, keeping both lists the same length.
                if (!isExist) {
                    mediaFiles.add(new ArrayList<MediaFile>());
                    mediaFiles.get(j).add(mediaFile);
                    j++;
                    mediaFolder.setMediaSize(mediaFolder.getMediaSize() + mediaFile.getSize());
                    mediaFolder.setMediaDuration(mediaFolder.getMediaDuration()+mediaFile.getDuration());
                    this.mediaFolders.add(mediaFolder);
                }

            }
        }



        // An empty result, including a query that found no rows, shows the placeholder instead of
        // the list.
        if(this.mediaFolders!=null&&this.mediaFolders.size()>0) {

            listview_folder.setVisibility(View.VISIBLE);
            ll_novideo.setVisibility(View.GONE);


            // insert empty slots at the start and before every eighth folder
            ArrayList<MediaFolder> mediaFolderst = new ArrayList<>();
            ArrayList<ArrayList<MediaFile>> mediaFilest = new ArrayList<>();
            // Same padding as setVideo: with 3 folders the result is null, null, f0, f1, f2, which
            // is 5 slots.
            for (int i = 0; i < this.mediaFolders.size(); i++) {
                if (i == 0) {
                    mediaFolderst.add(null);
                    mediaFilest.add(null);
                }

                if (i%8 ==0) {
                    mediaFolderst.add(null);
                    mediaFilest.add(null);
                }

                mediaFolderst.add(this.mediaFolders.get(i));
                mediaFilest.add(mediaFiles.get(i));
            }

            // From here on, positions refer to the padded lists, in both the adapter and the click
            // handlers.
            this.mediaFolders.clear();
            this.mediaFolders = mediaFolderst;

            mediaFiles.clear();
            mediaFiles = mediaFilest;

            for (int i = 0; i < this.mediaFolders.size(); i++) {

                Log.i("mediafoldersss", String.valueOf(this.mediaFolders.size()));
            }


            // The click callback reads the static fields at click time, the same as the adapter
            // built in setVideo.
            folderAdapter = new FolderAdapter(getActivity(), this.mediaFolders,new FolderAdapter.CustomItemClickListener() {
                @Override
                public void onItemClickMenu(final View view, final int position) {

                    // The folder and its files are captured once, so the dialogs keep using these
                    // objects.
                    final MediaFolder filepathobj = mediaFolders.get(position);

                    final ArrayList<MediaFile> filesofmedia = mediaFiles.get(position);

                    SheetMenu.with(getContext())
                            .setTitle(mediaFolders.get(position).getDisplayName())
                            .setMenu(R.menu.folder_file_menu)
                            .setClick(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // Properties shows a dialog with the folder's totals, built
                                    // during grouping.
                                    if (item.getItemId() == R.id.properties) {

                                        AlertDialog.Builder builderproperties = new AlertDialog.Builder(getActivity());
                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                        View dialogLayoutproperties = inflater.inflate(R.layout.properties_folder_dialog, null);

                                        builderproperties.setTitle("Properties");
                                        builderproperties.setCancelable(false);
                                        builderproperties.setView(dialogLayoutproperties)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                        TextView TVfoldername = dialogLayoutproperties.findViewById(R.id.folder);
                                        TextView TVlocation = dialogLayoutproperties.findViewById(R.id.location);
                                        TextView TVsize = dialogLayoutproperties.findViewById(R.id.size);
                                        TextView TVduration = dialogLayoutproperties.findViewById(R.id.duration);
                                        TextView TVtotalfiles = dialogLayoutproperties.findViewById(R.id.totalfiles);
                                        TVfoldername.setText(filepathobj.getDisplayName());
                                        TVlocation.setText(filepathobj.getPath());
                                        TVsize.setText(Util.getFileSize(filepathobj.getMediaSize()));
                                        TVduration.setText(Util.getFileDurationFormated(filepathobj.getMediaDuration()));
                                        TVtotalfiles.setText(String.valueOf(filepathobj.getNumberOfMediaFiles())+" "+"Videos");
                                        AlertDialog alertProperties = builderproperties.create();
                                        alertProperties.show();
                                        // Buttons exist only after show(), so their colors are set
                                        // afterwards.
                                        alertProperties.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
                                        alertProperties.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));

                                    } else if (item.getItemId() == R.id.rename) {
                                        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
                                        LayoutInflater inflaterobj = getActivity().getLayoutInflater();
                                        View dialogLayoutobj = inflaterobj.inflate(R.layout.rename_dialog, null);

                                        builer.setTitle("Rename To");
                                        builer.setCancelable(false);
                                        builer.setView(dialogLayoutobj);

                                        final EditText edittext1 = dialogLayoutobj.findViewById(R.id.edittext1);
                                        edittext1.setSelection(edittext1.getText().length());
                                        builer.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // A blank name shows an error and changes nothing,
                                                // though the dialog still closes.
                                                if (edittext1.getText().toString().trim().length() == 0) {
                                                    Toasty.error(getContext(), "Please enter new folder name.", Toast.LENGTH_SHORT, true).show();

                                                } else
                                                {
                                                    // The parent of "/storage/emulated/0/Movies" is
                                                    // "/storage/emulated/0"; the new folder is created
                                                    // beside the old one in that parent.
                                                    String currentDirectory = filepathobj.getPath().substring(0, filepathobj.getPath().lastIndexOf("/"));
                                                    final File source = new File(currentDirectory, filepathobj.getDisplayName());
                                                    File target = new File(currentDirectory, edittext1.getText().toString());
                                                    // A false result from renameTo leaves the model
                                                    // unchanged.
                                                    if (!source.renameTo(target)) {
                                                        Toasty.error(getContext(), "Rename failed.", Toast.LENGTH_SHORT, true).show();
                                                        return;
                                                    }

                                                    if(source.exists())
                                                    {
                                                        MediaScannerConnection.scanFile(getContext(), new String[]{source.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                                            @Override
                                                            public void onScanCompleted(String path, Uri uri) {
                                                                Log.i("filedirectory", "file " + path + " was scanned seccessfully: " + uri);
                                                            }
                                                        });
                                                    }


                                                    // Each file is scanned at its old path before the
                                                    // model is edited.
                                                    for (int i = 0; i < filesofmedia.size(); i++) {
                                                        File getfilefromsource = new File(filesofmedia.get(i).getPath());

                                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                        mediaScanIntent.setData(Uri.fromFile(getfilefromsource));
                                                        getContext().sendBroadcast(mediaScanIntent);

                                                    }
                                                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(source)));
                                                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));

                                                    // The folder path is updated before the file paths,
                                                    // which are rebuilt from it as new folder path, "/"
                                                    // and file name.
                                                    filepathobj.setPath(currentDirectory + "/" + edittext1.getText().toString());
                                                    filepathobj.setDisplayName(edittext1.getText().toString());
                                                    for (MediaFile f : mediaFiles.get(position)) {
                                                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
                                                        f.setPath(filepathobj.getPath() + "/" + f.getFileName());
                                                        f.setFolderPath(filepathobj.getPath());
                                                        f.setFolderName(edittext1.getText().toString());
                                                        // rescan the file under its new path
                                                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
                                                    }

                                                    // The adapter refreshes from the edited objects
                                                    // without a new query.
                                                    folderAdapter.notifyDataSetChanged();
                                                    Toasty.success(getContext(), "Rename successfully.", Toast.LENGTH_SHORT, true).show();

                                                    dialog.dismiss();
                                                }

                                            }
                                        });

                                        builer.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });

                                        AlertDialog alertrename = builer.create();

                                        alertrename.show();
                                        alertrename.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
                                        alertrename.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));

                                    } else if (item.getItemId() == R.id.delete) {
                                        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
                                        LayoutInflater inflaterdialogobj = getActivity().getLayoutInflater();
                                        View dialogLayoutobj = inflaterdialogobj.inflate(R.layout.delete_dialog, null);

                                        builer.setTitle("Delete");
                                        builer.setCancelable(false);
                                        builer.setView(dialogLayoutobj);

                                        builer.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Nothing is removed from the lists unless the top
                                                // folder itself was deleted.
                                                if (!deleteDirectory(new File(filepathobj.getPath()))) {
                                                    Toasty.error(getContext(), "Delete failed.", Toast.LENGTH_SHORT, true).show();
                                                    return;
                                                }
                                                // The same index is removed from both lists, keeping
                                                // them aligned with the adapter positions.
                                                mediaFolders.remove(position);
                                                mediaFiles.remove(position);

                                                folderAdapter.notifyDataSetChanged();
                                                Toasty.success(getContext(), "Delete successfully.", Toast.LENGTH_SHORT, true).show();
                                            }
                                        });

                                        builer.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });

                                        AlertDialog alertdelete = builer.create();

                                        alertdelete.show();
                                        alertdelete.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
                                        alertdelete.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));
                                    }

                                    // The item is reported as not consumed, the same as in
                                    // setVideo.
                                    return false;
                                }
                            })
                            .show();

                }
            });

            // The new adapter replaces the previous one on every load.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            listview_folder.setLayoutManager(linearLayoutManager);
            listview_folder.setAdapter(folderAdapter);
            folderAdapter.notifyDataSetChanged();
        }
        else
        {
            // When no folder was found, the list is hidden and the placeholder is shown.
            listview_folder.setVisibility(View.GONE);
            ll_novideo.setVisibility(View.VISIBLE);

        }

    }

    /**
     * On each start, reloads in descending order when VideoListDisplayAdapter.bdeleterename is
     * true. The flag is read here but not reset, so every start reloads while it stays true,
     * including the first start right after onCreateView has already loaded once.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(VideoListDisplayAdapter.bdeleterename)
        {
            setVideo();
        }
    }
}
