/*
 * Turns each VideoItem into one list_single row that shows its title and a thumbnail Picasso loads
 * from the item's image address. VideoListFragment binds it to its parsed list, and
 * VideoListClickListener reads the same list at the tapped row's index.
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

public class ListVideoAdapter extends ArrayAdapter<VideoItem> {
    public final Activity activity;
    public final ArrayList<VideoItem> items;

    public ListVideoAdapter(Activity context, ArrayList<VideoItem> items) {
        super(context, R.layout.list_single, items);
        this.activity = context;
        this.items = items;
    }



    @NonNull
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater=activity.getLayoutInflater();
        // Each call inflates a new row; the null root makes the attach flag meaningless and
        // returns the layout's own root.
        View rowRoot=inflater.inflate(R.layout.list_single, null,true);
        TextView mainText = (TextView) rowRoot.findViewById(R.id.txt);
        ImageView imageView = (ImageView) rowRoot.findViewById(R.id.img);
        // Row i shows items.get(i), which keeps rows and click indexes in one order.
        mainText.setText(items.get(i).title);
        // The address passes Http.toUri, as in VideoListClickListener, so the row image and the
        // handed-over mediaUrl come from the same string.
        RequestCreator r = Picasso.with(activity).load(Http.toUri(items.get(i).imageUrl).toString());
        // HIGH priority puts the thumbnail ahead of normal-priority Picasso requests; the null
        // callback means neither outcome is handled.
        r.priority(Picasso.Priority.HIGH);
        r.into(imageView, null);
        Log.d("DFD",items.get(i).title);

        return rowRoot;
    }
}
