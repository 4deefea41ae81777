/*
 * Builds list_row_sugg rows, each showing a VideoItem's title next to an image Picasso loads from
 * the address exactly as stored.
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

public class SuggestionAdapter extends ArrayAdapter<VideoItem> {
    public final Activity activity;
    public final ArrayList<VideoItem> items;

    public SuggestionAdapter(Activity context, ArrayList<VideoItem> items) {
        super(context, R.layout.list_row_sugg, items);
        this.activity = context;
        this.items = items;
    }



    @NonNull
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater=activity.getLayoutInflater();
        // A new row is inflated for each position, without a parent's layout parameters.
        View rowRoot=inflater.inflate(R.layout.list_row_sugg, null,true);
        TextView mainText = (TextView) rowRoot.findViewById(R.id.txt);
        ImageView imageView = (ImageView) rowRoot.findViewById(R.id.img);
        // Position i indexes the list given to the constructor.
        mainText.setText(items.get(i).title);
        // Unlike GridVideoAdapter, the image address goes to the loader as stored, without passing
        // through Http.toUri first.
        RequestCreator r = Picasso.with(activity).load(items.get(i).imageUrl);
        // HIGH priority moves this image ahead of normal-priority Picasso loads; with the null
        // callback, a failed load simply leaves the image view unchanged.
        r.priority(Picasso.Priority.HIGH);
        r.into(imageView, null);
        Log.d("DFD",items.get(i).title);

        return rowRoot;
    }
}
