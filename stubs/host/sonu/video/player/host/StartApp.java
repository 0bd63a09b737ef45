// The start: runs the app under Robolectric (the host) against the video status API stand-in on
// 127.0.0.1:8099, prints the texts MainActivity shows and writes target/screen.png.
// mvn -B -q test -Dtest=StartApp [-Dvideos=FOLDER]: FOLDER is first copied onto external storage.
package sonu.video.player.host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import sonu.video.player.Activity.MainActivity;
import sonu.video.player.Activity.SplashActivity;
import sonu.video.player.Class.AppController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        VideoStatusServer server = VideoStatusServer.start(8099);
        try {
            Host.setUp();
            String videos = System.getProperty("videos", "");
            if (!videos.isEmpty()) {
                copy(Paths.get(videos), Environment.getExternalStorageDirectory().toPath());
            }
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Host.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return AppController.isTrendingApiLoaded;
                }
            });
            View screen = main.getWindow().getDecorView();
            System.out.println("Screen: " + main.getClass().getSimpleName());
            print(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: target/screen.png");
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void copy(final Path from, Path onto) throws IOException {
        final Path to = onto.resolve(from.getFileName().toString());
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
    }
}
