/*
 * Turns each VideoItem into one grid cell that shows its title and a thumbnail Picasso loads from
 * the item's image address. VideoGridFragment and ShuffledVideoGridFragment bind it to their
 * parsed lists, so a cell's position is the index their click listeners read.
 */
package app.search;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import tamil.fullscreenn.R;

public class GridVideoAdapter extends ArrayAdapter<VideoItem> {
    public final Activity activity;
    public final ArrayList<VideoItem> items;

    public GridVideoAdapter(Activity context, ArrayList<VideoItem> items) {
        super(context, R.layout.list_single, items);
        this.activity = context;
        this.items = items;
    }



    @NonNull
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater=activity.getLayoutInflater();
        // A new grid_single view is inflated for every position; with a null root the attach flag
        // has no effect and the layout's own root view is returned.
        View rowRoot=inflater.inflate(R.layout.grid_single, null,true);
        TextView mainText = (TextView) rowRoot.findViewById(R.id.txt);
        ImageView imageView = (ImageView) rowRoot.findViewById(R.id.img);
        // Position i indexes the list passed to the constructor, so cell i shows the item a click
        // at index i hands on.
        mainText.setText(items.get(i).title);
        // The stored address goes through Http.toUri, as in the click listeners, so
        // the thumbnail and the handed-over mediaUrl come from one string.
        RequestCreator r = Picasso.with(activity).load(Http.toUri(items.get(i).imageUrl).toString());
        // HIGH priority puts this thumbnail ahead of normal-priority Picasso requests; the null
        // callback means nothing reacts to success or failure.
        r.priority(Picasso.Priority.HIGH);
        r.into(imageView, null);
        Log.d("DFD",items.get(i).title);

        return rowRoot;
    }
}
