/*
 * Shows one category's videos as a list. onCreate reads the category argument, but only the first
 * instance created while MainActivity.firstLaunch is set starts loading there. Other instances
 * load when setUserVisibleHint finds them shown with no videos. LoadCategoryVideosTask fetches the
 * category feed on a pool thread, then on the main thread parses VideoItem records, shuffles them
 * unless the category is Tamil_latest or Tamil_Trending, and binds a ListVideoAdapter and a
 * VideoListClickListener.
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
import java.util.Collections;

import tamil.fullscreenn.MainActivity;
import tamil.fullscreenn.R;

public class VideoListFragment extends Fragment {
    public ArrayList<VideoItem> videos;
    public ListView listView;
    /**
     * Holds the "section_number" argument; it selects the feed address and the shuffle rule.
     */
    public String category = "";

    public class LoadCategoryVideosTask extends AsyncTask<String, Void, Void> {
        public String result = "";
        // Outer fragment, used by the item click listener
        public final VideoListFragment fragment = VideoListFragment.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(String... strings) {

            try {
                URI uri=null;
                // "All" requests the all-videos script with language=Tamil and the package
                // parameter. Any other category goes to the category script as its category value:
                // "Music" ends in &category=Music.
                if(category.equals("All"))
                    uri = Http.toUri("https://video-feed.example/Tamil_One/Tamil_All.php?AVER="+"9"+"&language=Tamil&"+Http.packageParameter(getActivity()));
                else
                uri = Http.toUri("https://video-feed.example/Tamil_One/Tamil_Cat.php?" + Http.packageParameter(getActivity()) + "&AVER=" + "9" + "&category=" + category);
                result = Http.get(uri.toString()).trim();
                String out="https://video-feed.example/Tamil_One/Tamil_Cat.php?" + Http.packageParameter(getActivity()) + "&AVER=" + "9" + "&category" + category;
                Log.d("DFD", "in post" + out);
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
                // a failed fetch, leaves the list unchanged.
                if (this.result != null && this.result.length() > 5) {
                    // Records are separated by "<**>", fields by "<*>": title, image url, link
                    String[] array = this.result.split("<\\*\\*>");
                    videos = new ArrayList<VideoItem>();
                    for (int i = 0; i < array.length; i++) {
                        try {
                            // A record needs three fields; shorter ones throw on indexing and are
                            // dropped by the inner catch.
                            String[] detail = array[i].split("<\\*>");
                            VideoItem videoItem = new VideoItem();
                            videoItem.title = detail[0];
                            videoItem.imageUrl = detail[1];
                            videoItem.link = detail[2];
                            videos.add(videoItem);
                        } catch (Exception ex) {

                        }

                    }
                    // Tamil_latest and Tamil_Trending keep the feed's order, and any other
                    // category is shuffled. Shuffling before the adapter and listener are created
                    // keeps rows and click indexes in one order.
                    if(!category.equals("Tamil_latest") && !category.equals("Tamil_Trending"))
                      Collections.shuffle(videos);
                    ListVideoAdapter adapter = new ListVideoAdapter(getActivity(), videos);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new VideoListClickListener(this));
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && isVisibleToUser) {
            // getView() being non-null means listView is set. Loading only when videos is empty
            // keeps an existing list.
            if (videos == null || videos.size() == 0) {
                new LoadCategoryVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments().getString("section_number");
        // Only the first VideoListFragment created while the static flag is true loads in
        // onCreate; clearing the flag leaves later instances to load on becoming visible.
        if(MainActivity.firstLaunch) {
            MainActivity.firstLaunch=false;
            new LoadCategoryVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // listView must be set before onPostExecute runs; otherwise the outer catch swallows the
        // failure and no list appears.
        listView = (ListView) rootView.findViewById(R.id.list);

        return rootView;
    }


}
