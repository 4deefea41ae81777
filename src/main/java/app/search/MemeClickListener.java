/*
 * On a tap, copies the chosen meme's converted image address and its title into MainActivity's
 * static fields, then opens Meme_Show_Activity. The Intent carries no extras, so that data reaches
 * it only through those fields.
 */
package app.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tamil.fullscreenn.MainActivity;
import tamil.fullscreenn.Meme_Show_Activity;

public class MemeClickListener implements AdapterView.OnItemClickListener {
    public final MemeListFragment.LoadMemesTask task;

    public MemeClickListener(MemeListFragment.LoadMemesTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // index is the tapped row. It matches a position in memes because MemeAdapter was built
        // over that list in the same order.
        MainActivity.mediaUrl = Http.toUri(task.fragment.memes.get(index).imageUrl).toString();
        MainActivity.title = task.fragment.memes.get(index).title;
        Intent intent = new Intent(task.fragment.getActivity(), Meme_Show_Activity.class);
        task.fragment.startActivity(intent);
    }
}
