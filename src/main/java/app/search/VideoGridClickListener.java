/*
 * Handles a tap in VideoGridFragment's grid. It copies the tapped video's converted addresses,
 * title and file name into MainActivity's static fields, then opens Video_Full_Screen, which reads
 * them from there.
 */
package app.search;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import tamil.fullscreenn.MainActivity;
import tamil.fullscreenn.Video_Full_Screen;

public class VideoGridClickListener implements AdapterView.OnItemClickListener {
    public final VideoGridFragment.LoadVideosTask task;

    public VideoGridClickListener(VideoGridFragment.LoadVideosTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Last path segment, slash included: a link ending in "/a.mp4" gives "/a.mp4". A link
        // without a slash throws here.
        String linkName = task.fragment.videos.get(index).link.substring(
                task.fragment.videos.get(index).link.lastIndexOf("/"));
        // index follows the order the adapter shows, which is shuffled for most sections.
        MainActivity.mediaUrl = Http.toUri(task.fragment.videos.get(index).imageUrl).toString();
        MainActivity.detailUrl = Http.toUri(task.fragment.videos.get(index).link).toString();
        MainActivity.title = task.fragment.videos.get(index).title;
        MainActivity.fileName = linkName;
        Log.d("DDD", MainActivity.detailUrl);
        // The Intent has no extras; the static fields set above carry all the data.
        Intent intent = new Intent(task.fragment.getActivity(), Video_Full_Screen.class);
        task.fragment.startActivity(intent);
    }
}
