/*
 * Tests the WhatsApp status saver reached from the folder list's header row. The first tap opens a
 * welcome screen whose start button closes it and opens the saver; a later tap goes straight to
 * the saver. Picking a status copies it into Downloads/VideoStatus, where the downloads screen
 * lists it. Statuses are files written under WhatsApp/Media/.Statuses on external storage.
 */
package sonu.video.player;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import sonu.video.player.Activity.MainActivity;
import sonu.video.player.Activity.StatusWelcomeActivity;
import sonu.video.player.Activity.WhatsappStatusSaverActivity;
import sonu.video.player.Fragment.LocalVideosFragment;
import sonu.video.player.VideoStatus.Activity.DownloadedVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatusSaverTest extends AppTestCase {

    @Test
    public void theHeaderWelcomesOnceThenOpensTheSaverAndASavedStatusIsDownloaded() throws Exception {
        video("WhatsApp/Media/.Statuses", "one.mp4");
        video("WhatsApp/Media/.Statuses", "two.mp4");
        MainActivity main = launch().get();
        // Position 0 of the folder list is the header row.
        View header = row(LocalVideosFragment.listview_folder, 0);
        header.performClick();
        StatusWelcomeActivity welcome = follow(main, StatusWelcomeActivity.class);
        welcome.findViewById(R.id.btnStart).performClick();
        // The start button closes the welcome screen.
        assertTrue(welcome.isFinishing());
        follow(welcome, WhatsappStatusSaverActivity.class);

        // The same header view is tapped again; this time the saver opens without the welcome
        // screen.
        header.performClick();
        WhatsappStatusSaverActivity saver = follow(main, WhatsappStatusSaverActivity.class);
        assertEquals(View.GONE, saver.findViewById(R.id.tvNoStatus).getVisibility());
        ListView statuses = saver.findViewById(R.id.lvStatus);
        assertEquals(2, statuses.getCount());
        shadowOf(statuses).performItemClick(0);
        // The saved file takes the name of list item 0, through its string form.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus/" + statuses.getItemAtPosition(0));
        assertTrue(saved.exists());
        assertEquals("Saved successfully.", ShadowToast.getTextOfLatestToast());
        DownloadedVideoActivity downloads = Robolectric.buildActivity(DownloadedVideoActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) downloads.findViewById(R.id.rvVideoData)).getAdapter().getItemCount());
    }

    @Test
    public void withNoStatusFolderTheSaverSaysSo() {
        // With no status folder written, the saver shows tvNoStatus and an empty list.
        WhatsappStatusSaverActivity saver = Robolectric.buildActivity(WhatsappStatusSaverActivity.class).setup().get();
        assertEquals(View.VISIBLE, saver.findViewById(R.id.tvNoStatus).getVisibility());
        assertEquals(0, ((ListView) saver.findViewById(R.id.lvStatus)).getCount());
    }
}
