/*
 * Builds image-only list_single_meme rows for the memes that MemeListFragment parses, loading each
 * picture with Picasso when its address passes a simple check.
 */
package app.search;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import tamil.fullscreenn.R;

public class MemeAdapter extends ArrayAdapter<VideoItem> {
    public final Activity activity;
    public final ArrayList<VideoItem> items;

    public MemeAdapter(Activity context, ArrayList<VideoItem> items) {
        super(context, R.layout.list_single_meme, items);
        this.activity = context;
        this.items = items;
    }



    @NonNull
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater=activity.getLayoutInflater();
        // A new row is inflated for every position, with no parent applied.
        View rowRoot=inflater.inflate(R.layout.list_single_meme, null,true);

        ImageView imageView = (ImageView) rowRoot.findViewById(R.id.img);
        // The dashes around the address make stray whitespace visible in the log.
        Log.d("DFD", "--"+items.get(i).imageUrl+"--");
        if(items.get(i).imageUrl!=null && items.get(i).imageUrl.length()>5 && items.get(i).imageUrl.startsWith("http://")) {
            RequestCreator r = Picasso.with(activity).load(Http.toUri(items.get(i).imageUrl).toString());
            r.priority(Picasso.Priority.HIGH);
            r.into(imageView, null);
        }
        return rowRoot;
    }
}
