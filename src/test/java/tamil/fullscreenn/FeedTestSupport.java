/*
 * Base for the app's Robolectric tests. It waits once per class for the local feed server's port
 * and advances the paused main looper until background loads land. It also starts MainActivity as
 * a fresh launch would and checks which screen a tap started.
 */
package tamil.fullscreenn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.search.VideoItem;
import app.search.VideoListFragment;

/** Waits for the feed stand-in, and for replies and images on Robolectric's paused main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTestSupport {

    @BeforeClass
    public static void waitForFeedStandIn() throws Exception {
        // Tries up to 201 times, 100 ms apart, giving the server about 20 s; the port comes from
        // the feed.port system property.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("localhost", Integer.getInteger("feed.port"))) {
                return;
            } catch (IOException e) {
                if (i == 200) throw e;
                Thread.sleep(100);
            }
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Each round moves the looper's clock 250 ms, running whatever background threads have
            // posted, then sleeps 20 ms of real time so those threads can progress; 100 rounds
            // make the 25 s in the failure message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("no result after 25 s of the looper's clock");
    }

    /** MainActivity as the launcher starts it, once its first page has loaded. */
    static MainActivity startMain() throws InterruptedException {
        // The static flag outlives earlier tests in the same run, so it is reset to make page 0
        // load at once, as on a real first launch.
        MainActivity.firstLaunch = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((VideoListFragment) main.pages[0]).videos != null);
        return main;
    }

    static List<String> titles(List<VideoItem> items) {
        List<String> titles = new ArrayList<>();
        for (VideoItem item : items) titles.add(item.title);
        return titles;
    }

    /** The activity the last tap started, checked to be of the given class. */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
