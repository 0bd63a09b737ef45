// The host's part under Robolectric, for the tests and the start: what a device gives the app
// (its media store, the click and error sounds), and a bounded wait for the main thread's work.
package sonu.video.player.host;

import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

import sonu.video.player.R;

import static org.robolectric.Shadows.shadowOf;

public class Host {

    public static void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (int raw : new int[]{R.raw.click, R.raw.error}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://sonu.video.player/" + raw),
                    new ShadowMediaPlayer.MediaInfo(200, 0));
        }
    }

    /**
     * Runs the main thread's work until done says so, for 10 seconds at most; returns done's last
     * answer.
     */
    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call() || System.currentTimeMillis() > end) {
                return done.call();
            }
            Thread.sleep(20);
        }
    }
}
