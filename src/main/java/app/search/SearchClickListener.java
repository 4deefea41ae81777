package app.search;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import tamil.fullscreenn.MainActivity;
import tamil.fullscreenn.Search;
import tamil.fullscreenn.Video_Detail;

/**
 * Opens Video_Detail for a search result. Here task.fragment serves as the Intent's Context and
 * starts the activity itself.
 */
public class SearchClickListener implements AdapterView.OnItemClickListener {
    public final Search.SearchTask task;

    public SearchClickListener(Search.SearchTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long q) {
        // Keeps the last slash: ".../v/clip1.mp4" gives "/clip1.mp4". A link with no "/" makes
        // substring(-1) throw.
        String linkName = task.fragment.results.get(index).link.substring(
                task.fragment.results.get(index).link.lastIndexOf("/"));
        MainActivity.mediaUrl = Http.toUri(task.fragment.results.get(index).imageUrl).toString();
        MainActivity.detailUrl = Http.toUri(task.fragment.results.get(index).link).toString();
        MainActivity.title = task.fragment.results.get(index).title;
        MainActivity.fileName = linkName;
        Log.d("DFDSEARCH", MainActivity.detailUrl);
        Intent intent = new Intent(task.fragment, Video_Detail.class);
        task.fragment.startActivity(intent);
    }
}
