/*
 * Smoke tests of the main screen. The launcher reaches MainActivity with four pager pages in a
 * fixed title order, and the downloaded icon opens the downloads screen. The shared bounce click
 * and the ad row of the vertical video grid are tested on their own.
 */
package sonu.video.player;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import sonu.video.player.Activity.MainActivity;
import sonu.video.player.VideoStatus.Activity.DownloadedVideoActivity;
import sonu.video.player.VideoStatus.Adapter.VerticalVideoAdapter;
import sonu.video.player.VideoStatus.Class.Methods;
import sonu.video.player.VideoStatus.Model.VideoDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensTheFourPagesAndTheDownloadedIcon() {
        MainActivity main = launch().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        String[] titles = {"Videos", "Trending", "Category", "Language"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        main.findViewById(R.id.imgDownloaded).performClick();
        follow(main, DownloadedVideoActivity.class);
    }

    @Test
    public void bounceClickPlaysTheClickAndAnAdRowFallsBackToAdMob() {
        // Collects the shadow of each MediaPlayer created from here on.
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = main.findViewById(R.id.imgDownloaded);
        // bounceClick must set an animation on the view and start a player; players.get(0) takes
        // the first player created after the listener was set.
        Methods.bounceClick(view);
        assertNotNull(view.getAnimation());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        ArrayList<VideoDetails> list = new ArrayList<>();
        // Eight videos, so the grid has a position 6 to scroll to.
        for (int i = 0; i < 8; i++) {
            VideoDetails video = new VideoDetails();
            video.setVideoUrl("http://127.0.0.1:8099/videos/Sweet_Love.mp4");
            list.add(video);
        }
        RecyclerView grid = new RecyclerView(main);
        grid.setLayoutManager(new GridLayoutManager(main, 2));
        grid.setAdapter(new VerticalVideoAdapter(main, list, "Love", false, "VideoList", true));
        main.setContentView(grid);
        // Position 6 of this adapter is an ad row, as the check below relies on.
        View adRow = row(grid, 6);
        // An extra idle, so the ad row's load has time to fall back.
        idle();
        RelativeLayout advertisement = adRow.findViewById(R.id.rlAdvertisement);
        // The fallback puts an AdView as the first child of rlAdvertisement.
        assertTrue(advertisement.getChildAt(0) instanceof AdView);
    }
}
