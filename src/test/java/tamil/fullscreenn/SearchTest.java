/*
 * Follows a search from MainActivity's button through the results and a tap to Video_Detail. It
 * then runs a search with no match to show that an empty reply leaves the adapter and results as
 * they were.
 */
package tamil.fullscreenn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends FeedTestSupport {

    /** From MainActivity's Search button to a result's Video_Detail; no match keeps the list. */
    @Test
    public void searchListsMatchesAndTapOpensVideoDetail() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.search).performClick();
        Search search = Robolectric.buildActivity(Search.class, started(main, Search.class)).setup().get();
        ((EditText) search.findViewById(R.id.query)).setText("kadhal");
        search.findViewById(R.id.search).performClick();
        waitFor(() -> search.listView.getAdapter() != null);
        // Results keep the feed's order, and the server matches titles ignoring case, so "kadhal"
        // finds both titles that start with "Kadhal".
        assertEquals(Arrays.asList("Kadhal Song", "Kadhal Theme"), titles(search.results));
        search.listView.performItemClick(null, 1, 1);
        started(search, Video_Detail.class);
        assertEquals("Kadhal Theme", MainActivity.title);
        assertEquals("https://video-feed.example/v/clip3.mp4", MainActivity.detailUrl);
        assertEquals("/clip3.mp4", MainActivity.fileName);

        ListAdapter shown = search.listView.getAdapter();
        // The task is run directly rather than through the button, so the test holds it and can
        // wait until it has finished; Http.toUri quotes the spaces in the query.
        AsyncTask<String, Void, Void> task = search.new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "no such title");
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertSame(shown, search.listView.getAdapter());
        assertEquals(2, search.results.size());
    }
}
