/*
 * Tests the local videos tab. Each test writes real files into folders on external storage,
 * launches the app, and reads the folder list through LocalVideosFragment's static
 * listview_folder, mediaFolders and mediaFiles. The header sits at adapter position 0 and an ad
 * row at 1, so with one or two folders those folders are at positions 2 and 3. Tests then drive a
 * folder row's sheet menu (item 0 properties, 1 rename, 2 delete) or open the folder's own video
 * list, and check the files on disk, the texts shown and the adapter counts. The last test calls
 * Util's size and duration formatting directly.
 */
package sonu.video.player;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import sonu.video.player.Activity.MainActivity;
import sonu.video.player.Activity.VideoListDisplay;
import sonu.video.player.Adapter.FolderAdapter;
import sonu.video.player.Adapter.VideoListDisplayAdapter;
import sonu.video.player.Class.Util;
import sonu.video.player.Fragment.LocalVideosFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocalVideosTest extends AppTestCase {

    /**
     * Set by twoFolders or launchWithTwoFolders: movies is the Movies folder and clip is the one
     * video in Clips.
     */
    private File movies, clip;

    /** Movies (two videos of 65 s) and Clips (one), then the app. */
    private MainActivity twoFolders() throws Exception {
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            // Each Movies video gets a duration of 65000 ms in the retriever shadow, keyed by its
            // absolute path; the Clips video gets none. The properties test adds these up to
            // 02:10.
            ShadowMediaMetadataRetriever.addMetadata(video("Movies", name).getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        }
        // Resolves Movies from the clip's path. c.mp4/../.. climbs from the file to Clips and then
        // to the storage root, and Movies is taken from there; getCanonicalFile removes the dots
        // so the path compares equal to what the app shows.
        movies = new File(clip = video("Clips", "c.mp4"), "../../Movies").getCanonicalFile();
        // The app is launched only after the files exist, so its first scan finds them.
        return launch().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String folderAt(int position) {
        return text(row(LocalVideosFragment.listview_folder, position), R.id.folder_nm);
    }

    @Test
    public void foldersAreListedWithTheirCountsOrTheNoVideoView() throws Exception {
        twoFolders();
        // Movies sorts before Clips by default. The count of 4 is the header, the ad row and the
        // two folders.
        View movieRow = row(LocalVideosFragment.listview_folder, 2);
        assertEquals("Movies", text(movieRow, R.id.folder_nm));
        assertEquals("2 Videos", text(movieRow, R.id.videoinfolder));
        assertEquals("Clips", folderAt(3));
        assertEquals(4, LocalVideosFragment.listview_folder.getAdapter().getItemCount());

        // Deleting listFiles()[0] twice removes both Movies videos, whichever order listFiles
        // returns them in.
        movies.listFiles()[0].delete();
        movies.listFiles()[0].delete();
        clip.delete();
        // A fresh launch rescans; with no videos left, the no-video view shows and the list is
        // hidden.
        MainActivity empty = launch().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_novideo).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.listview_folder).getVisibility());

        // A media store that answers nothing (storage not there), in either order.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        MainActivity unreadable = launch().get();
        assertEquals(View.GONE, unreadable.findViewById(R.id.listview_folder).getVisibility());
        // Sorting when nothing could be read must still end in the no-video view.
        shadowOf(unreadable).clickMenuItem(R.id.acceding);
        assertEquals(View.VISIBLE, unreadable.findViewById(R.id.ll_novideo).getVisibility());
    }

    @Test
    public void theFilterMenuSortsAscendingAndDescending() throws Exception {
        MainActivity main = twoFolders();
        // Ascending puts Clips at position 2; descending puts Movies back there.
        shadowOf(main).clickMenuItem(R.id.acceding);
        assertEquals("Clips", folderAt(2));
        shadowOf(main).clickMenuItem(R.id.deceding);
        assertEquals("Movies", folderAt(2));
    }

    @Test
    public void propertiesShowTheFolderTotals() throws Exception {
        twoFolders();
        row(LocalVideosFragment.listview_folder, 2).findViewById(R.id.ll_more).performClick();
        pickSheetItem(0);
        // getRootView climbs from one text to the dialog's whole view tree, so the other fields
        // can be read from it.
        View dialog = latestDialog().findViewById(R.id.folder).getRootView();
        assertEquals("Movies", text(dialog, R.id.folder));
        assertEquals(movies.getAbsolutePath(), text(dialog, R.id.location));
        // The two Movies copies of the placeholder video together; PlayerTest shows a single copy
        // as 1.7 KB.
        assertEquals("3.5 KB", text(dialog, R.id.size));
        // 2 × 65000 ms = 130000 ms, which is 2 min 10 s.
        assertEquals("02:10", text(dialog, R.id.duration));
        assertEquals("2 Videos", text(dialog, R.id.totalfiles));
    }

    @Test
    public void renameMovesTheFolderAndABlankNameOrAFailedMoveIsRefused() throws Exception {
        twoFolders();
        row(LocalVideosFragment.listview_folder, 2).findViewById(R.id.ll_more).performClick();
        pickSheetItem(1);
        // A name made only of spaces counts as blank: a toast appears and the folder stays where
        // it is.
        pressYes("  ");
        assertEquals("Please enter new folder name.", ShadowToast.getTextOfLatestToast());
        assertTrue(movies.exists());

        row(LocalVideosFragment.listview_folder, 2).findViewById(R.id.ll_more).performClick();
        pickSheetItem(1);
        // Clips already exists next to Movies, so the move fails. The row keeps its name, and the
        // stored file list still points into Movies.
        pressYes("Clips");
        assertEquals("Rename failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("Movies", folderAt(2));
        // mediaFiles is indexed by adapter position; its first file here is b.mp4.
        assertEquals(new File(movies, "b.mp4").getAbsolutePath(), LocalVideosFragment.mediaFiles.get(2).get(0).getPath());

        row(LocalVideosFragment.listview_folder, 2).findViewById(R.id.ll_more).performClick();
        pickSheetItem(1);
        // Trips is free, so the folder moves. Both the row name and the stored file paths follow
        // it to the new place.
        pressYes("Trips");
        assertFalse(movies.exists());
        assertTrue(new File(movies.getParentFile(), "Trips/a.mp4").exists());
        assertEquals("Trips", folderAt(2));
        assertEquals(new File(movies.getParentFile(), "Trips/b.mp4").getAbsolutePath(), LocalVideosFragment.mediaFiles.get(2).get(0).getPath());
        // Every broadcast the app sent in this test is checked, not only scan requests, and each
        // one needs a data URI with the file scheme.
        for (Intent scan : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertEquals("the scanner takes file URIs: " + scan, "file", scan.getData().getScheme());
        }
    }

    @Test
    public void deleteRemovesTheFolder() throws Exception {
        twoFolders();
        row(LocalVideosFragment.listview_folder, 2).findViewById(R.id.ll_more).performClick();
        pickSheetItem(2);
        // The delete confirmation has no text to type.
        pressYes(null);
        assertFalse(movies.exists());
        // Clips moves up to position 2, and the count drops to 3.
        assertEquals("Clips", folderAt(2));
        assertEquals(3, LocalVideosFragment.listview_folder.getAdapter().getItemCount());
    }

    @Test
    public void aFolderOpensItsVideosAndTheirMenuRefreshesTheFolders() throws Exception {
        // Keeps the controller so the activity can be taken through a lifecycle cycle at the end.
        ActivityController<MainActivity> controller = launchWithTwoFolders();
        // ll_main_single opens the folder's video list, while ll_more opens its sheet menu.
        row(LocalVideosFragment.listview_folder, 2).findViewById(R.id.ll_main_single).performClick();
        VideoListDisplay display = follow(controller.get(), VideoListDisplay.class);
        assertEquals("Movies", ((TextView) display.findViewById(R.id.title)).getText().toString());
        RecyclerView videos = display.findViewById(R.id.listview_videolist);
        assertEquals("b.mp4", text(row(videos, 0), R.id.tvVideoName));

        row(videos, 0).findViewById(R.id.ll_more).performClick();
        pickSheetItem(1);
        // Only the base name is typed; the .mp4 extension is kept, giving holiday.mp4.
        pressYes("holiday");
        assertTrue(new File(movies, "holiday.mp4").exists());
        assertEquals("holiday.mp4", text(row(videos, 0), R.id.tvVideoName));
        row(videos, 1).findViewById(R.id.ll_more).performClick();
        // After the rename, row 1 holds a.mp4, which is the file deleted here.
        pickSheetItem(2);
        pressYes(null);
        assertFalse(new File(movies, "a.mp4").exists());
        assertEquals(1, videos.getAdapter().getItemCount());
        // The flag that this rename or delete sets; the base class clears it before each test.
        assertTrue(VideoListDisplayAdapter.bdeleterename);

        // This pause-to-resume cycle is what refreshes the folder list, which now shows one video
        // in Movies.
        controller.pause().stop().restart().start().resume();
        assertEquals("1 Videos", text(row(LocalVideosFragment.listview_folder, 2), R.id.videoinfolder));
    }

    /**
     * Unlike twoFolders, there is no Clips folder and no durations, and it returns the controller
     * instead of the activity.
     */
    private ActivityController<MainActivity> launchWithTwoFolders() throws Exception {
        movies = video("Movies", "a.mp4").getParentFile();
        video("Movies", "b.mp4");
        return launch();
    }

    /** A header, then an ad row before every eighth folder; the file lists stand at the same places. */
    @Test
    public void theFolderListIsPaddedWithTheHeaderAndAdRows() throws Exception {
        // Ten folders with one video each.
        for (int i = 0; i < 10; i++) {
            video("Folder" + i, "v.mp4");
        }
        launch();
        RecyclerView list = LocalVideosFragment.listview_folder;
        // 13 = 10 folders + 1 header + 2 ad rows.
        assertEquals(13, list.getAdapter().getItemCount());
        for (int position = 0; position < 13; position++) {
            // Position 0 is the header and positions 1 and 10 are ad rows, so ads come before the
            // 1st and the 9th folder, at positions 2 and 11.
            int expected = position == 0 ? FolderAdapter.FIRST_VIEW_TYPE
                    : position == 1 || position == 10 ? FolderAdapter.AD_ITEM_VIEW_TYPE : FolderAdapter.MENU_ITEM_VIEW_TYPE;
            assertEquals(expected, list.getAdapter().getItemViewType(position));
            if (expected == FolderAdapter.MENU_ITEM_VIEW_TYPE) {
                // mediaFolders and mediaFiles share adapter positions, so a folder row and its
                // first file must name the same folder.
                assertEquals(LocalVideosFragment.mediaFolders.get(position).getPath(), LocalVideosFragment.mediaFiles.get(position).get(0).getFolderPath());
            } else {
                // Header and ad positions hold null in mediaFiles.
                assertNull(LocalVideosFragment.mediaFiles.get(position));
            }
        }
    }

    @Test
    public void sizesAndDurationsAreFormatted() {
        // 512 stays in bytes; 1572864 = 1.5 × 1024²; 2147483648 = 2 × 1024³, which needs a long.
        assertEquals("512 B", Util.getFileSize(512));
        assertEquals("1.5 MB", Util.getFileSize(1572864));
        assertEquals("2.0 GB", Util.getFileSize(2147483648L));
        // 59999 ms shows as 00:59, so the seconds are cut off, not rounded. 3665000 ms is 1 h 1
        // min 5 s, and the hours field has no leading zero.
        assertEquals("00:59", Util.getFileDurationFormated(59999));
        assertEquals("1:01:05", Util.getFileDurationFormated(3665000));
    }
}
