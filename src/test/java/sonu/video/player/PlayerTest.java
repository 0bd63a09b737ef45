/*
 * Tests VideoPlayActivity from its two entry points, and its download button. A status video is
 * tapped in the trending grid once the API has loaded; a local one is tapped in a folder's video
 * list. In each case the test follows the started intent and checks the VideoView path, the name
 * and size shown, the related list, and whether download is offered. The download tests build the
 * player straight from an intent that points at the local server on port 8099, then wait for the
 * saved file under Downloads/VideoStatus and for the toast or the no-internet dialog.
 */
package sonu.video.player;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import sonu.video.player.Activity.MainActivity;
import sonu.video.player.Activity.SplashActivity;
import sonu.video.player.Activity.VideoListDisplay;
import sonu.video.player.Class.AppController;
import sonu.video.player.Fragment.LocalVideosFragment;
import sonu.video.player.VideoStatus.Activity.DownloadedVideoActivity;
import sonu.video.player.VideoStatus.Activity.VideoPlayActivity;
import sonu.video.player.VideoStatus.Model.VideoDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTestCase {

    private static File downloaded() {
        // The file a download of Sweet_Love.mp4 is expected to create; the underscore becomes a
        // space.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus/Sweet Love.mp4");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds the player without the grid, with a one-video list as the "list" extra.
     */
    private static VideoPlayActivity player(String name) {
        VideoDetails video = new VideoDetails();
        video.setVideoUrl("http://127.0.0.1:8099/videos/" + name + ".mp4");
        ArrayList<VideoDetails> list = new ArrayList<>();
        list.add(video);
        Intent intent = new Intent(context(), VideoPlayActivity.class).putExtra("videoUrl", video.getVideoUrl())
                .putExtra("videoSize", "1.7 KB").putExtra("categoryName", "Love").putExtra("list", list);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void aStatusVideoTappedInTheGridPlaysWithItsRelatedList() throws Exception {
        MainActivity main = launch().get();
        // The grid fills only after the trending load, so a click any earlier would find no row.
        idleUntil(() -> AppController.isTrendingApiLoaded);
        RecyclerView grid = main.findViewById(R.id.rvVideoData);
        // Row 1 holds the first item of listTrending, as the size check below shows.
        row(grid, 1).findViewById(R.id.imgVideoThumb).performClick();
        VideoPlayActivity player = follow(main, VideoPlayActivity.class);
        String url = player.getIntent().getStringExtra("videoUrl");
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        // The name is the URL's last segment minus ".mp4" (4 characters), with underscores turned
        // into spaces: .../Sweet_Love.mp4 gives "Sweet Love".
        assertEquals(url.substring(url.lastIndexOf('/') + 1, url.length() - 4).replace('_', ' '), text(player.findViewById(android.R.id.content), R.id.tvVideoName));
        assertEquals(SplashActivity.listTrending.get(0).getVideoSize(), text(player.findViewById(android.R.id.content), R.id.tvVideoSize));
        assertEquals(20, ((RecyclerView) player.findViewById(R.id.rvRelatedVideos)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, player.findViewById(R.id.imgDownload).getVisibility());
    }

    @Test
    public void aLocalVideoPlaysWithItsFolderVideos() throws Exception {
        File first = video("Movies", "a.mp4");
        video("Movies", "b.mp4");
        MainActivity main = launch().get();
        row(LocalVideosFragment.listview_folder, 2).findViewById(R.id.ll_main_single).performClick();
        VideoListDisplay display = follow(main, VideoListDisplay.class);
        // Row 1 of the folder list is a.mp4, since b.mp4 is listed first; that is why the path
        // checked is the one in first.
        row((RecyclerView) display.findViewById(R.id.listview_videolist), 1).performClick();
        VideoPlayActivity player = follow(display, VideoPlayActivity.class);
        assertEquals(first.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        assertEquals("a", text(player.findViewById(android.R.id.content), R.id.tvVideoName));
        // The size of one placeholder copy.
        assertEquals("1.7 KB", text(player.findViewById(android.R.id.content), R.id.tvVideoSize));
        // The related list is the folder's two videos, and a local file offers no download.
        assertEquals(2, ((RecyclerView) player.findViewById(R.id.rvRelatedVideos)).getAdapter().getItemCount());
        assertEquals(View.GONE, player.findViewById(R.id.imgDownload).getVisibility());
    }

    @Test
    public void aDownloadIsSavedAndListedInMyDownloads() throws Exception {
        DownloadedVideoActivity none = Robolectric.buildActivity(DownloadedVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.llEmpty).getVisibility());

        player("Sweet_Love").findViewById(R.id.imgDownload).performClick();
        idleUntil(() -> downloaded().exists());
        // The file can exist before the download finishes, so the test also waits for the toast
        // before it compares lengths.
        idleUntil(() -> "Download successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new File("stubs/server/placeholder.mp4").length(), downloaded().length());

        DownloadedVideoActivity downloads = Robolectric.buildActivity(DownloadedVideoActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) downloads.findViewById(R.id.rvVideoData)).getAdapter().getItemCount());
        assertEquals(View.GONE, downloads.findViewById(R.id.llEmpty).getVisibility());
    }

    @Test
    public void aDownloadThatFailsShowsTheNoInternetDialog() throws Exception {
        player("Not_Listed").findViewById(R.id.imgDownload).performClick();
        // A download that fails must show a dialog holding btnOk, which is then pressed.
        idleUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.btnOk) != null);
        latestDialog().findViewById(R.id.btnOk).performClick();
        // With the server stopped, even the video that downloaded in the previous test fails.
        server.stop();
        try {
            player("Sweet_Love").findViewById(R.id.imgDownload).performClick();
            // isShowing is required because latestDialog could still be the first dialog.
            idleUntil(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.btnOk) != null);
        } finally {
            // Restarts the server even if the wait fails, because the class's @AfterClass stops
            // it.
            startServer();
        }
        // A failed download leaves no file behind.
        assertFalse(downloaded().exists());
    }
}
