/*
 * Shows memes fetched from a fixed feed. LoadMemesTask downloads the feed text on a pool thread.
 * Back on the main thread it splits the text into VideoItem records, stores them in memes, and
 * binds a MemeAdapter and a MemeClickListener to listView. A load starts in onCreate, and again
 * whenever the page becomes visible with nothing loaded. onPostExecute uses listView, so it needs
 * onCreateView to have run first; otherwise the outer catch swallows the failure and nothing is
 * shown.
 */
package app.search;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.net.URI;
import java.util.ArrayList;

import tamil.fullscreenn.R;

public class MemeListFragment extends Fragment {
    /**
     * Null until a load succeeds; MemeClickListener indexes this list by tapped row.
     */
    public ArrayList<VideoItem> memes;
    public ListView listView;

    /**
     * Inner class so it can read and replace the fragment's memes and listView directly.
     */
    public class LoadMemesTask extends AsyncTask<String, Void, Void> {
        public String result = "";
        // Outer fragment, used by the item click listener
        public final MemeListFragment fragment = MemeListFragment.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(String... strings) {

            try {
                URI uri = null;
                // Fixed address; unlike the video feeds, no Http.packageParameter part is appended.
                uri = Http.toUri("http://meme-feed.example/Tamil/Tamil_Meme.php?MEMEVER="+"9");
                // trim() strips surrounding whitespace before the length check and split. If the
                // fetch throws, result keeps its initial empty value.
                result = Http.get(uri.toString()).trim();
                Log.d("DFD", "data -- " + result);
            } catch (Exception e) {
                Log.e("DFD", "load failed", e);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            try {

                // A null reply, or one of five characters or fewer such as the empty default left
                // by a failed fetch, leaves memes and the list as they were.
                if (this.result != null && this.result.length() > 5) {
                    // Records are separated by "<**>", fields by "<*>": title, image url
                    String[] array = this.result.split("<\\*\\*>");
                    memes = new ArrayList<VideoItem>();
                    for (int i = 0; i < array.length; i++) {
                        try {
                            // A record with fewer than two fields throws at detail[1] and is
                            // skipped by the inner catch; extra fields are ignored. Example:
                            // "A<*>B" gives title A and imageUrl B, and link stays null.
                            String[] detail = array[i].split("<\\*>");
                            VideoItem videoItem = new VideoItem();
                            videoItem.title = detail[0];
                            videoItem.imageUrl = detail[1];
                            memes.add(videoItem);
                        } catch (Exception ex) {

                        }

                    }
                    // The adapter is built over the same memes instance that the click listener
                    // reads, so row and index agree.
                    MemeAdapter adapter = new MemeAdapter(getActivity(), memes);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new MemeClickListener(this));
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() being non-null means onCreateView has set listView. Loading again only when
        // memes is null or empty keeps a list that has already loaded.
        if (getView() != null && isVisibleToUser) {
            if (memes == null || memes.size() == 0) {
                new LoadMemesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // THREAD_POOL_EXECUTOR runs the load beside other fragments' tasks rather than queueing it
        // on AsyncTask's serial default executor.
        new LoadMemesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.meme_fragment_main, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);

        return rootView;
    }



}
