/*
 * Shared base for the Robolectric tests. One VideoStatusServer on port 8099 serves a whole test
 * class, and before each test the static flags and lists that the app keeps across activities are
 * reset, so no test sees what an earlier one loaded. The helpers drive the app the way a user
 * would: they write real video files to external storage, launch the splash screen and follow the
 * intents it starts, run the main looper, switch connectivity, and click rows, sheet items and
 * dialog buttons. A test first gets an activity through launch or follow; only then do row,
 * pickSheetItem and pressYes have anything current to act on.
 */
package sonu.video.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import sonu.video.player.Activity.MainActivity;
import sonu.video.player.Activity.SplashActivity;
import sonu.video.player.Adapter.VideoListDisplayAdapter;
import sonu.video.player.Class.AppController;
import sonu.video.player.host.Host;
import sonu.video.player.host.VideoStatusServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on a fresh app, as the host gives it (media store, sounds), with the status API
 * stand-in on the app's own base URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static so that one server outlives the fresh app of each test; subclasses such as PlayerTest
     * stop and restart it through this field.
     */
    protected static VideoStatusServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = VideoStatusServer.start(8099);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshApp() throws Exception {
        // Host.setUp runs first, before the app's statics are cleared.
        Host.setUp();
        // These flags are static on AppController. Without this reset, a test that loaded the
        // trending API would leave the next test starting with the flag already true, and
        // PlayerTest's wait on isTrendingApiLoaded would pass before any load happened.
        AppController.isTrendingApiLoaded = AppController.isCategoryApiLoaded = AppController.isLanguageApiLoaded = false;
        // Reset because LocalVideosTest asserts that this flag turns true after a rename or
        // delete.
        VideoListDisplayAdapter.bdeleterename = false;
        // Clears every ArrayList field of SplashActivity by type, whatever its name, so lists such
        // as listTrending start empty in each test. field.get(null) only reads a static field, so
        // every such field must be static.
        for (Field field : SplashActivity.class.getDeclaredFields()) {
            if (field.getType() == ArrayList.class) {
                ((ArrayList<?>) field.get(null)).clear();
            }
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A small real video at external storage/<folder>/<name>. */
    protected static File video(String folder, String name) throws Exception {
        // The folder is relative to external storage and may hold several levels, as in
        // WhatsApp/Media/.Statuses.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // Files.copy with no options throws if the target already exists, so each folder and name
        // can be created only once per test. The source path is relative to the working directory
        // of the test run.
        Files.copy(Paths.get("stubs/server/placeholder.mp4"), file.toPath());
        return file;
    }

    /** The launcher, followed to the screen it opens. */
    protected static ActivityController<MainActivity> launch() {
        // setup() takes the splash screen through create, start and resume. MainActivity is then
        // built from the intent that the splash screen started, so it gets any extras that intent
        // holds.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    protected static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The message carries the intent, or null, so a failure shows what was actually started;
        // the check compares the full class name.
        assertTrue("opens " + to.getSimpleName() + ": " + intent, intent != null && intent.getComponent().getClassName().equals(to.getName()));
        // The new activity is built from that same intent, so it keeps the intent's extras.
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    protected static void idleUntil(Callable<Boolean> done) throws Exception {
        assertTrue("done in time", Host.idleUntil(done));
    }

    protected static void idle() {
        // Runs the main-looper work due within the next 100 ms, such as layout passes and posted
        // runnables.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise the device appears connected over
        // wifi.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The row of a list at an adapter position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. The idle lets that layout run; without it the
        // view holder below is null and the call throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks an item of the sheet menu now showing. */
    protected static void pickSheetItem(int index) {
        // The cast requires the sheet menu to be a support AlertDialog.
        AlertDialog sheet = (AlertDialog) latestDialog();
        // Clicks with a null view; the index serves as both the position and the id.
        sheet.getListView().performItemClick(null, index, index);
    }

    protected static void pressYes(String typed) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        // Pass null for dialogs that only ask for confirmation, such as delete.
        if (typed != null) {
            ((android.widget.EditText) dialog.findViewById(R.id.edittext1)).setText(typed);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work the positive button started, such as toasts and list refreshes, run before
        // the test checks the result.
        idle();
    }
}
