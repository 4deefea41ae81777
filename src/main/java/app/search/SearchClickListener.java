/*
 * Handles a tap on a search result by copying its fields from task.activity.results into
 * MainActivity's static fields, from which Video_Detail reads them. The Intent itself carries no
 * extras.
 */
package app.search;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import tamil.fullscreenn.MainActivity;
import tamil.fullscreenn.Search;
import tamil.fullscreenn.Video_Detail;

/**
 * Opens Video_Detail for a search result. Here task.activity serves as the Intent's Context and
 * starts the activity itself.
 */
public class SearchClickListener implements AdapterView.OnItemClickListener {
    public final Search.SearchTask task;

    public SearchClickListener(Search.SearchTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // linkName keeps the last path segment with its leading slash; a link ending in
        // "/clip.mp4" gives "/clip.mp4". A link with no slash makes lastIndexOf return -1, and
        // substring then throws.
        String linkName = task.activity.results.get(index).link.substring(
                task.activity.results.get(index).link.lastIndexOf("/"));
        // Both addresses are stored in the form Http.toUri returns, the same form the grid and
        // list adapters load thumbnails from.
        MainActivity.mediaUrl = Http.toUri(task.activity.results.get(index).imageUrl).toString();
        MainActivity.detailUrl = Http.toUri(task.activity.results.get(index).link).toString();
        MainActivity.title = task.activity.results.get(index).title;
        MainActivity.fileName = linkName;
        Log.d("DFDSEARCH", MainActivity.detailUrl);
        Intent intent = new Intent(task.activity, Video_Detail.class);
        task.activity.startActivity(intent);
    }
}
