/*
 * Shows a grid of videos for one section, always in random order. onCreate reads the section
 * argument and starts LoadShuffledVideosTask. The task fetches that section's feed on a pool
 * thread, then on the main thread splits it into VideoItem records, shuffles them, and binds a
 * GridVideoAdapter and a ShuffledVideoClickListener to gridView. setUserVisibleHint reloads
 * whenever the page is shown with nothing loaded.
 */
package app.search;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;

import tamil.fullscreenn.R;

public class ShuffledVideoGridFragment extends Fragment {

    /**
     * Null until a load parses a reply; replaced with a new list on each successful load.
     */
    public ArrayList<VideoItem> videos;
    public GridView gridView;
    /**
     * Set from the "section_number" argument in onCreate; it names the feed script to request.
     */
    public String section = "";

    public class LoadShuffledVideosTask extends AsyncTask<String, Void, Void> {
        public String result = "";
        // Outer fragment, used by the item click listener
        public final ShuffledVideoGridFragment fragment = ShuffledVideoGridFragment.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(String... strings) {

            try {
                URI uri = null;
                // The section becomes the script name: section "Tamil_Cat" requests Tamil_Cat.php,
                // with the package parameter and AVER=9 appended.
                uri = Http.toUri("https://video-feed.example/Tamil_One/"+section+".php?"+ Http.packageParameter(getActivity())+"&AVER="+"9");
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
                Log.d("DFD", "in post" + this.result.length());
                // A null reply, or one of five characters or fewer such as the empty default after
                // a failed fetch, keeps the previous state.
                if (this.result != null && this.result.length() > 5) {
                    // Records are separated by "<**>", fields by "<*>": title, image url, link
                    String[] array = this.result.split("<\\*\\*>");
                    videos = new ArrayList<VideoItem>();
                    for (int i = 0; i < array.length; i++) {
                        try {
                            String[] detail = array[i].split("<\\*>");
                            VideoItem videoItem = new VideoItem();
                            videoItem.title = detail[0];
                            videoItem.imageUrl = detail[1];
                            videoItem.link = detail[2];
                            videos.add(videoItem);
                        } catch (Exception ex) {

                        }

                    }

                    // Every section is shuffled here, so each load shows a new order. The shuffle
                    // runs before the adapter is built, so cells and click indexes share that
                    // order.
                    Collections.shuffle(videos);
                    GridVideoAdapter adapter = new GridVideoAdapter(getActivity(), videos);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new ShuffledVideoClickListener(this));
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && isVisibleToUser) {
            // Reloads only when no videos are held, so revisiting a loaded page keeps its current
            // shuffle.
            if (videos == null || videos.size() == 0) {
                new LoadShuffledVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the task starts, because doInBackground builds its address from
        // section.
        section = getArguments().getString("section_number");
        new LoadShuffledVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fullscreen_fragment_main, container, false);
        // gridView has to be assigned before onPostExecute uses it; a failure there is swallowed
        // by the outer catch.
        gridView = (GridView) rootView.findViewById(R.id.list);

        return rootView;
    }


}
