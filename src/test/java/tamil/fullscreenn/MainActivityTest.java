/*
 * Drives MainActivity against the local feed server: start-up and tabs, each kind of page loading
 * its section, the screens a row, cell or meme tap opens with the static fields set, and when a
 * list page fetches again. Lists whose order the test does not rely on are compared through
 * sorted().
 */
package tamil.fullscreenn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import app.search.MemeListFragment;
import app.search.ShuffledVideoGridFragment;
import app.search.VideoGridFragment;
import app.search.VideoItem;
import app.search.VideoListFragment;

public class MainActivityTest extends FeedTestSupport {

    /**
     * Casts every child of tabs to Button, the Search button included; labels are unique, so one
     * tab is clicked per call.
     */
    static void tab(MainActivity main, String label) {
        ViewGroup tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            Button tab = (Button) tabs.getChildAt(i);
            if (tab.getText().toString().equals(label)) tab.performClick();
        }
    }

    /**
     * A TreeSet ignores order and also merges duplicates, so two rows with the same title would
     * compare equal to one.
     */
    static TreeSet<String> sorted(List<String> titles) {
        return new TreeSet<>(titles);
    }

    /** The README's start command runs this test, which prints what the app shows. */
    @Test
    public void startShowsTabsAndLoadsOnlyTheFirstListPage() throws Exception {
        MainActivity main = startMain();
        ViewGroup tabs = main.findViewById(R.id.tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.add(((Button) tabs.getChildAt(i)).getText().toString());
        }
        System.out.println("Tabs: " + labels);
        // The six generated tabs come first and the layout's Search button last, which is what
        // inserting at index i in onCreate yields.
        assertEquals(Arrays.asList("All", "Love", "Latest", "Status", "Random", "Memes", "Search"), labels);
        VideoListFragment all = (VideoListFragment) main.pages[0];
        for (int i = 0; i < all.listView.getCount(); i++) {
            System.out.println("All row: " + ((VideoItem) all.listView.getItemAtPosition(i)).title);
        }
        assertEquals(sorted(Arrays.asList("Kadhal Song", "Rain Dance", "Kadhal Theme")), sorted(titles(all.videos)));
        assertFalse(MainActivity.firstLaunch);
        // The second list page loads only once it is shown.
        assertNull(((VideoListFragment) main.pages[1]).videos);
    }

    /** A list row tap, with the Video_Detail screen it opens. */
    @Test
    public void listRowTapOpensVideoDetail() throws Exception {
        MainActivity main = startMain();
        VideoListFragment all = (VideoListFragment) main.pages[0];
        // The row is found by title, so the check holds whatever order the page received; the same
        // index is passed as position and id.
        int row = titles(all.videos).indexOf("Kadhal Song");
        all.listView.performItemClick(null, row, row);
        Video_Detail detail = Robolectric.buildActivity(Video_Detail.class, started(main, Video_Detail.class)).setup().get();
        assertEquals("Kadhal Song", MainActivity.title);
        assertEquals("https://video-feed.example/v/clip1.mp4", MainActivity.detailUrl);
        assertEquals("https://video-feed.example/img/all1.png", MainActivity.mediaUrl);
        assertEquals("/clip1.mp4", MainActivity.fileName);
        assertEquals("Kadhal Song", ((TextView) detail.findViewById(R.id.txt)).getText().toString());
        ImageView thumbnail = detail.findViewById(R.id.img);
        // Picasso sets the thumbnail only after a background fetch posts back, so the looper must
        // be advanced until a drawable appears.
        waitFor(() -> thumbnail.getDrawable() != null);
    }

    /** The grid pages, and the Video_Full_Screen screen a cell tap opens. */
    @Test
    public void gridPagesLoadTheirSectionsAndCellTapPlaysFullScreen() throws Exception {
        MainActivity main = startMain();
        tab(main, "Status");
        VideoGridFragment status = (VideoGridFragment) main.pages[3];
        // A page loads only once it is shown, so each grid is waited on right after its tab is
        // tapped.
        waitFor(() -> status.videos != null);
        assertEquals(sorted(Arrays.asList("Morning Status", "Night Status")), sorted(titles(status.videos)));
        tab(main, "Latest");
        VideoGridFragment latest = (VideoGridFragment) main.pages[2];
        waitFor(() -> latest.videos != null);
        assertEquals(Arrays.asList("Latest One", "Latest Two", "Latest Three", "Latest Four"), titles(latest.videos));
        // Cell 1 of the in-order Latest list is "Latest Two", so the player is expected to receive
        // that item's link.
        latest.gridView.performItemClick(null, 1, 1);
        Video_Full_Screen screen = Robolectric.buildActivity(Video_Full_Screen.class, started(main, Video_Full_Screen.class)).setup().get();
        VideoView video = (VideoView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://video-feed.example/v/new2.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void shuffledGridCellTapOpensFullScreen() throws Exception {
        MainActivity main = startMain();
        tab(main, "Random");
        ShuffledVideoGridFragment random = (ShuffledVideoGridFragment) main.pages[4];
        waitFor(() -> random.videos != null);
        assertEquals(sorted(Arrays.asList("Random Clip", "Lucky Clip")), sorted(titles(random.videos)));
        // The list is shuffled, so the expected values come from whatever item sits first, not
        // from fixed strings.
        random.gridView.performItemClick(null, 0, 0);
        started(main, Video_Full_Screen.class);
        assertEquals(random.videos.get(0).link, MainActivity.detailUrl);
        assertEquals(random.videos.get(0).title, MainActivity.title);
    }

    /** A meme tap, with the Meme_Show_Activity screen it opens. */
    @Test
    public void memeTapShowsTheMeme() throws Exception {
        MainActivity main = startMain();
        tab(main, "Memes");
        MemeListFragment memes = (MemeListFragment) main.pages[5];
        waitFor(() -> memes.memes != null);
        assertEquals(Arrays.asList("Monday Meme", "Exam Meme"), titles(memes.memes));
        // Memes arrive in feed order, so position 1 is "Exam Meme"; its image address and title
        // are what Meme_Show_Activity reads.
        memes.listView.performItemClick(null, 1, 1);
        Meme_Show_Activity show = Robolectric.buildActivity(Meme_Show_Activity.class, started(main, Meme_Show_Activity.class)).setup().get();
        assertEquals("http://meme-feed.example/img/m2.png", MainActivity.mediaUrl);
        assertEquals("Exam Meme", ((TextView) show.findViewById(R.id.txt)).getText().toString());
        ImageView image = show.findViewById(R.id.img);
        waitFor(() -> image.getDrawable() != null);
    }

    /** A page shown loads then; a short record is dropped; setUserVisibleHint(true) refetches only while empty; a short reply keeps the page. */
    @Test
    public void pageRulesOnShowingRefetchingAndReplies() throws Exception {
        MainActivity main = startMain();
        tab(main, "Love");
        VideoListFragment love = (VideoListFragment) main.pages[1];
        waitFor(() -> love.videos != null);
        assertEquals(sorted(Arrays.asList("Love Letter", "First Love")), sorted(titles(love.videos)));

        // Keeping the current list object lets assertSame tell a refetch, which installs a new
        // list, apart from no action at all.
        ArrayList<VideoItem> shown = love.videos;
        love.setUserVisibleHint(true);
        // Nothing is expected to happen, so instead of waitFor the test gives background threads
        // about half a second of real time, idling the looper after each step, then checks that
        // the list is unchanged.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(shown, love.videos);
        // Clearing in place leaves the field non-null but empty, which is the state in which a
        // repeated visible hint fetches again.
        love.videos.clear();
        love.setUserVisibleHint(true);
        waitFor(() -> !love.videos.isEmpty());
        assertNotSame(shown, love.videos);

        shown = love.videos;
        Object adapter = love.listView.getAdapter();
        love.category = "Nothing";
        // Running the inner task directly with a category that has no records gives a short reply;
        // the page must keep both its list and its adapter.
        AsyncTask<String, Void, Void> task = love.new LoadCategoryVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertSame(shown, love.videos);
        assertSame(adapter, love.listView.getAdapter());
    }
}
