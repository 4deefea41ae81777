/*
 * Displays whatever the last meme tap stored in MainActivity's static title and mediaUrl; Picasso
 * fetches the image off the main thread and sets it on the ImageView later.
 */
package tamil.fullscreenn;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * The meme picked on the meme page: its image and title.
 */
public class Meme_Show_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meme_show);
        ((TextView) findViewById(R.id.txt)).setText(MainActivity.title);
        Picasso.with(this).load(MainActivity.mediaUrl).into((ImageView) findViewById(R.id.img));
    }
}
