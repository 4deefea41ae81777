/*
 * Sends the typed text to the feed's search script on a pool thread, splits the reply into
 * VideoItems on the main thread, and shows them with a click listener that opens the detail
 * screen. Each tap starts its own task, so the reply that finishes last sets results and the
 * adapter.
 */
package tamil.fullscreenn;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import java.net.URI;
import java.util.ArrayList;

import app.search.Http;
import app.search.SearchClickListener;
import app.search.SuggestionAdapter;
import app.search.VideoItem;

/**
 * Searches the video feed by title; a tapped result opens Video_Detail.
 */
public class Search extends Activity {
    public ArrayList<VideoItem> results;
    public ListView listView;

    public class SearchTask extends AsyncTask<String, Void, Void> {
        public String result = "";
        // Outer activity, used by the item click listener
        public final Search activity = Search.this;

        @Override
        public Void doInBackground(String... strings) {

            try {
                // The query text goes in raw; Http.toUri quotes it, and a malformed address ends
                // in the catch below with result still empty.
                URI uri = Http.toUri("https://video-feed.example/Tamil_One/Tamil_Search.php?" + Http.packageParameter(Search.this) + "&AVER=" + "9" + "&search=" + strings[0]);
                // Any failure leaves result empty, so onPostExecute skips the update.
                result = Http.get(uri.toString()).trim();
                Log.d("DFD", "data -- " + result);
            } catch (Exception e) {
                Log.e("DFD", "load failed", e);
            }

            return null;
        }

        /**
         * Runs on the main thread, so it may touch listView; its Void parameter hides the field of
         * the same name, hence this.result below.
         */
        @Override
        public void onPostExecute(Void result) {

            // Five characters or fewer count as no data; the list keeps its contents.
            if (this.result != null && this.result.length() > 5) {
                // Records are separated by "<**>", fields by "<*>": title, image url, link
                String[] array = this.result.split("<\\*\\*>");
                // A successful reply replaces results with a new list rather than adding to it; a
                // reply that is too short keeps the old list, as SearchTest checks.
                results = new ArrayList<VideoItem>();
                for (int i = 0; i < array.length; i++) {
                    try {
                        // A record with fewer than three fields throws on indexing and is dropped.
                        String[] detail = array[i].split("<\\*>");
                        VideoItem videoItem = new VideoItem();
                        videoItem.title = detail[0];
                        videoItem.imageUrl = detail[1];
                        videoItem.link = detail[2];
                        // Fields past the third are ignored, and an empty record between two
                        // separators splits to one empty field, fails on detail[1] and is dropped.
                        results.add(videoItem);
                    } catch (Exception ex) {

                    }

                }
                listView.setAdapter(new SuggestionAdapter(Search.this, results));
                listView.setOnItemClickListener(new SearchClickListener(this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        listView = findViewById(R.id.list);
        EditText query = findViewById(R.id.query);
        findViewById(R.id.search).setOnClickListener(v -> new SearchTask()
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query.getText().toString()));
    }
}
