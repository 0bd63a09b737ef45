/*
 * Robolectric tests of the video status screens. Most tests launch MainActivity, switch the
 * ViewPager page, and wait until an AppController flag reports that an API load has finished. They
 * then check the grid against the list that SplashActivity holds, and cover load more on scroll,
 * the no-internet panel and retry, the dialog shown when the server is down, adapter view types
 * and the URL name helpers. The helpers page, onPage, shows and loadsMoreBy carry the shared
 * steps, and the assertions depend on static state in AppController and SplashActivity that the
 * loads fill.
 */
package sonu.video.player;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import sonu.video.player.Activity.MainActivity;
import sonu.video.player.Activity.SplashActivity;
import sonu.video.player.Class.AppController;
import sonu.video.player.VideoStatus.Activity.VideoListActivity;
import sonu.video.player.VideoStatus.Adapter.VerticalVideoAdapter;
import sonu.video.player.VideoStatus.Class.Methods;
import sonu.video.player.VideoStatus.Fragment.CategoryVideoFragment;
import sonu.video.player.VideoStatus.Fragment.LanguageVideoFragment;
import sonu.video.player.VideoStatus.Fragment.TrendingVideoFragment;
import sonu.video.player.VideoStatus.Model.VideoDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoStatusTest extends AppTestCase {

    /**
     * Returns the root view of the first fragment in the activity's fragment manager that is an
     * instance of type. The AssertionError names the missing fragment type, so a test that picked
     * the wrong tab says which page was absent.
     */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Calls idle after setCurrentItem so the chosen page's fragment is created before the caller
     * looks it up with page; the tests pass 2 for the category tab and 3 for the language tab.
     */
    private static MainActivity onPage(int page) throws Exception {
        MainActivity main = launch().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page);
        idle();
        return main;
    }

    /** The list's name in the header, once the grid holds the loaded list (load more repeats it). */
    private static String shows(RecyclerView grid, ArrayList<VideoDetails> loaded) {
        // The loaded list must have at least two videos and the adapter must cover all of them;
        // the count may be larger, because load more appends the list again. Row 0 is the header
        // that holds tvCategoryName.
        assertTrue(grid.getAdapter().getItemCount() >= loaded.size() && loaded.size() >= 2);
        return ((TextView) row(grid, 0).findViewById(R.id.tvCategoryName)).getText().toString();
    }

    /** Scrolls the grid to its end twice: each load more, and at least two, adds the loaded list once more. */
    private static void loadsMoreBy(RecyclerView grid, int loaded) {
        // counts starts with the item count before any scroll and gains one entry per adapter
        // notification; onItemRangeInserted forwards to onChanged, so both kinds of notification
        // are recorded.
        List<Integer> counts = new ArrayList<>();
        counts.add(grid.getAdapter().getItemCount());
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                counts.add(grid.getAdapter().getItemCount());
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }
        });
        // Each pass scrolls far enough to reach the end of the grid, and idle lets the load-more
        // work run before the next scroll.
        for (int i = 0; i < 2; i++) {
            grid.scrollBy(0, 100000);
            idle();
        }
        // More than two entries means at least two notifications after the start. Each step must
        // then grow by exactly loaded: for loaded 9 and a start of n, the counts must read n, n+9,
        // n+18, so a notification that adds nothing or adds twice fails.
        assertTrue("loads more: " + counts, counts.size() > 2);
        for (int i = 1; i < counts.size(); i++) {
            assertEquals("counts " + counts, counts.get(i - 1) + loaded, (int) counts.get(i));
        }
    }

    @Test
    public void theTrendingTabListsTheTrendingVideos() throws Exception {
        MainActivity main = launch().get();
        idleUntil(() -> AppController.isTrendingApiLoaded);
        assertEquals(9, SplashActivity.listTrending.size());
        RecyclerView grid = page(main, TrendingVideoFragment.class).findViewById(R.id.rvVideoData);
        assertEquals("New Video", shows(grid, SplashActivity.listTrending));
        assertTrue(((TextView) row(grid, 1).findViewById(R.id.tvVideoName)).getText().toString().startsWith("ap"));

        loadsMoreBy(grid, 9);
        // Rows without imgVideoThumb are skipped. Each thumbnail click must start an activity
        // whose videoUrl extra equals the first entry of its list extra, read through
        // getNextStartedActivity.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View thumb = grid.getChildAt(i).findViewById(R.id.imgVideoThumb);
            if (thumb != null) {
                thumb.performClick();
                Intent play = shadowOf(main).getNextStartedActivity();
                ArrayList<VideoDetails> related = (ArrayList<VideoDetails>) play.getSerializableExtra("list");
                assertEquals("a shown row plays the list's video", related.get(0).getVideoUrl(), play.getStringExtra("videoUrl"));
            }
        }
        // After load more, the header's strip must hold as many items as the grid, which shows
        // that the header row was bound again with the grown list.
        RecyclerView strip = row(grid, 0).findViewById(R.id.rvTrendingVideos);
        assertEquals("the header's strip, bound again", grid.getAdapter().getItemCount(), strip.getAdapter().getItemCount());
    }

    @Test
    public void theCategoryTabShowsLoveAndItsButtonsOpenTheirLists() throws Exception {
        MainActivity main = onPage(2);
        idleUntil(() -> AppController.isCategoryApiLoaded);
        RecyclerView grid = page(main, CategoryVideoFragment.class).findViewById(R.id.rvVideoData);
        assertEquals("Love", shows(grid, SplashActivity.catLove));
        // In the category tab the header hides llLanguage. The Birthday button must open
        // VideoListActivity titled Birthday, whose first video name ends with Birthday.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.llLanguage).getVisibility());
        row(grid, 0).findViewById(R.id.llBirthday).performClick();
        VideoListActivity list = follow(main, VideoListActivity.class);
        assertEquals("Birthday", ((TextView) list.findViewById(R.id.tvTitleToolbar)).getText().toString());
        RecyclerView videos = list.findViewById(R.id.rvVideoData);
        assertTrue(((TextView) row(videos, 0).findViewById(R.id.tvVideoName)).getText().toString().endsWith("Birthday"));
    }

    @Test
    public void theLanguageTabShowsGujaratiAndItsButtonsOpenTheirLists() throws Exception {
        MainActivity main = onPage(3);
        // Both flags are awaited because this tab needs the language and the category loads.
        // Afterwards, no ProgressDialog among the dialogs shown may still be showing.
        idleUntil(() -> AppController.isLanguageApiLoaded && AppController.isCategoryApiLoaded);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("both loads close their progress dialogs", dialog instanceof ProgressDialog && dialog.isShowing());
        }
        RecyclerView grid = page(main, LanguageVideoFragment.class).findViewById(R.id.rvVideoData);
        assertEquals("Gujarati", shows(grid, SplashActivity.langGujarati));
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.llCategory).getVisibility());
        row(grid, 0).findViewById(R.id.llUrdu).performClick();
        VideoListActivity list = follow(main, VideoListActivity.class);
        assertEquals("Urdu", ((TextView) list.findViewById(R.id.tvTitleToolbar)).getText().toString());
    }

    @Test
    public void theListScreenShowsItsListLoadsMoreOnScrollAndRetries() throws Exception {
        // Three Love videos with local URLs are passed in the list extra. create alone must
        // already fill the adapter with 3 items, before start and resume make the grid scrollable.
        ArrayList<VideoDetails> love = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VideoDetails video = new VideoDetails();
            video.setVideoUrl("http://127.0.0.1:8099/videos/Love_" + i + ".mp4");
            love.add(video);
        }
        Intent intent = new Intent(context(), VideoListActivity.class).putExtra("categoryName", "Love").putExtra("list", love);
        ActivityController<VideoListActivity> opened = Robolectric.buildActivity(VideoListActivity.class, intent).create();
        RecyclerView grid = opened.get().findViewById(R.id.rvVideoData);
        assertEquals(3, grid.getAdapter().getItemCount());
        opened.start().resume().visible();
        loadsMoreBy(grid, 3);

        // A fresh activity built while offline shows llNoInternet. Once the network is back,
        // btnRetry must fill the grid with the intent's 3 videos.
        online(false);
        VideoListActivity offline = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.llNoInternet).getVisibility());
        online(true);
        offline.findViewById(R.id.btnRetry).performClick();
        assertEquals(3, ((RecyclerView) offline.findViewById(R.id.rvVideoData)).getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndRetryLoadsTrending() throws Exception {
        // While still offline, retry keeps the panel visible. After going online, retry loads only
        // the trending list, so isCategoryApiLoaded stays false and flRecyclerView becomes
        // visible.
        online(false);
        MainActivity main = launch().get();
        View trending = page(main, TrendingVideoFragment.class);
        assertEquals(View.VISIBLE, trending.findViewById(R.id.llNoInternet).getVisibility());
        trending.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.VISIBLE, trending.findViewById(R.id.llNoInternet).getVisibility());

        online(true);
        trending.findViewById(R.id.btnRetry).performClick();
        idleUntil(() -> AppController.isTrendingApiLoaded);
        assertFalse(AppController.isCategoryApiLoaded);
        assertEquals(View.VISIBLE, trending.findViewById(R.id.flRecyclerView).getVisibility());
        assertEquals("New Video", shows((RecyclerView) trending.findViewById(R.id.rvVideoData), SplashActivity.listTrending));
    }

    @Test
    public void aServerThatIsDownGivesTheNoInternetDialog() throws Exception {
        // With the server stopped, launch must end in a dialog that contains btnOk while the
        // trending flag stays false. The finally block restarts the server so later tests still
        // reach it.
        server.stop();
        try {
            launch();
            idleUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.btnOk) != null);
            assertFalse(AppController.isTrendingApiLoaded);
        } finally {
            startServer();
        }
    }

    /** With the header, row 0 is the header and every seventh row an ad; without it, rows 6, 13, … are ads. */
    @Test
    public void gridRowsFallOnTheHeaderAndAdPositions() {
        // The fourth constructor argument switches the header and the last switches ads. With both
        // on, position 0 gives 2, positions 7 and 14 give 1 and the rest give 0. With the header
        // off, positions 6 and 13 give 1. With ads off, only position 0 gives 2. The activity is
        // only built, not created, and serves as a Context.
        ArrayList<VideoDetails> list = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            list.add(new VideoDetails());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        VerticalVideoAdapter withHeader = new VerticalVideoAdapter(main, list, "Love", true, "Category", true);
        VerticalVideoAdapter plain = new VerticalVideoAdapter(main, list, "Love", false, "VideoList", true);
        VerticalVideoAdapter noAds = new VerticalVideoAdapter(main, list, "Love", true, "Category", false);
        for (int position = 0; position < 15; position++) {
            assertEquals(position == 0 ? 2 : position % 7 == 0 ? 1 : 0, withHeader.getItemViewType(position));
            assertEquals(position % 7 == 6 ? 1 : 0, plain.getItemViewType(position));
            assertEquals(position == 0 ? 2 : 0, noAds.getItemViewType(position));
        }
    }

    @Test
    public void videoNamesComeFromTheirUrls() {
        // The name drops the folder and the extension, decodes %20 and turns the underscore into a
        // space; the extension keeps its leading dot.
        assertEquals("Sweet Love song", Methods.getVideoNameFromUrl("http://127.0.0.1:8099/videos/Sweet_Love%20song.mp4"));
        assertEquals(".mp4", Methods.getExtensionFromUrl("http://127.0.0.1:8099/videos/Sweet_Love.mp4"));
    }
}
