/*
 * Tests Video_Detail's Download button under Robolectric's DownloadManager: what the enqueued
 * request holds, and when a DownloadProgressUpdater thread posts its percentage and ends. Each
 * download is driven by setting the shadow request's status and byte counts, and thread stacks
 * show when no updater is left.
 */
package tamil.fullscreenn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import app.search.DownloadProgressUpdater;

@Config(shadows = VideoDetailTest.ByteCountingDownloadManager.class)
public class VideoDetailTest extends FeedTestSupport {

    /** Robolectric's download cursor reads byte counts as 0 through getInt; this one answers them. */
    @Implements(DownloadManager.class)
    public static class ByteCountingDownloadManager extends ShadowDownloadManager {
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // The status column passes through unchanged; every other column read with getInt goes
            // through getLong cast to int, so 2048 stays 2048, while a count above
            // Integer.MAX_VALUE would wrap.
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS)
                            ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    /**
     * Sets the four static fields a list tap would set, then starts Video_Detail with no intent,
     * since the screen reads only those fields.
     */
    static Video_Detail openAsATapWould() {
        MainActivity.title = "Kadhal Song";
        MainActivity.mediaUrl = "https://video-feed.example/img/all1.png";
        MainActivity.detailUrl = "https://video-feed.example/v/clip1.mp4";
        MainActivity.fileName = "/clip1.mp4";
        return Robolectric.buildActivity(Video_Detail.class).setup().get();
    }

    static ShadowDownloadManager.ShadowRequest download(Video_Detail detail) {
        detail.findViewById(R.id.download).performClick();
        return shadowOf(shadowOf(manager(detail)).getRequest(detail.downloadId));
    }

    static DownloadManager manager(Video_Detail detail) {
        return (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Download enqueues the link into Downloads and its thread posts the percentage. */
    @Test(timeout = 20000)
    public void downloadEnqueuesAndShowsProgress() throws Exception {
        Video_Detail detail = openAsATapWould();
        assertEquals("Kadhal Song", ((TextView) detail.findViewById(R.id.txt)).getText().toString());
        download(detail); // Robolectric's first id is 0, which ends that download's updater at once.
        ShadowDownloadManager.ShadowRequest request = download(detail);
        assertEquals("https://video-feed.example/v/clip1.mp4", request.getUri().toString());
        assertEquals("Kadhal Song", request.getTitle().toString());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The leading slash in fileName still puts the file directly in the public Downloads
        // folder.
        assertEquals(new File(downloads, "clip1.mp4"), new File(request.getDestination().getPath()));

        // Its thread posts on every pass, so the main looper is idled only once it has ended.
        request.setBytesSoFar(512);
        request.setTotalSize(2048);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(1);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Success ends the updater; waitFor idles the looper while it waits for no thread to run
        // updater code, so the last posts run and leave 25 % on screen.
        waitFor(VideoDetailTest::noUpdaterRuns);
        assertEquals("25 %", detail.progressText.getText().toString());
        assertEquals(25, detail.progressBar.getProgress());
    }

    static boolean noUpdaterRuns() {
        // Scans every live thread's stack for a DownloadProgressUpdater frame, so updaters left by
        // other downloads in this JVM also count.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().equals(DownloadProgressUpdater.class.getName()));
    }

    /** Runs an updater of its own; whether it ended within 5 s. */
    static boolean updaterEnds(Video_Detail detail) throws InterruptedException {
        Thread updater = new Thread(new DownloadProgressUpdater(detail, manager(detail)));
        updater.setDaemon(true);
        updater.start();
        updater.join(5000);
        // A live updater posts on every pass, so idling then would never end.
        if (updater.isAlive()) return false;
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The updater ends on a downloadId of 0, after one last post once the download succeeds or
     *  fails, and once it is removed. */
    @Test
    public void updaterEndsOnIdZeroSuccessFailureAndRemoval() throws Exception {
        Video_Detail detail = openAsATapWould();
        download(detail);
        // Robolectric numbers downloads from 0, so the first click gives id 0, and updaterEnds
        // then posts nothing, leaving the text empty.
        assertEquals(0, detail.downloadId);
        assertTrue(updaterEnds(detail));
        assertEquals("", detail.progressText.getText().toString());

        // Success with no total yet ends that download's own updater with nothing to post; the
        // counts come once it has ended, so it can't read them half set.
        ShadowDownloadManager.ShadowRequest request = download(detail);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(VideoDetailTest::noUpdaterRuns);
        request.setBytesSoFar(2048);
        request.setTotalSize(2048);
        // Now 2048 of 2048 bytes with success gives one last post of 100 %.
        assertTrue(updaterEnds(detail));
        assertEquals("100 %", detail.progressText.getText().toString());

        request.setBytesSoFar(512);
        // 512 of 2048 bytes with failure gives one last post of 25 %.
        request.setStatus(DownloadManager.STATUS_FAILED);
        assertTrue(updaterEnds(detail));
        assertEquals("25 %", detail.progressText.getText().toString());
        manager(detail).remove(detail.downloadId);
        // After remove, the query finds no row for the id, and the updater still ends.
        assertTrue(updaterEnds(detail));
    }
}
