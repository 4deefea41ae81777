/*
 * Builds its VideoView in code instead of a layout and calls start right after setting the URI;
 * VideoView holds that request until the stream is prepared, then plays.
 */
package tamil.fullscreenn;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays MainActivity.detailUrl in a VideoView that fills the screen.
 */
public class Video_Full_Screen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(MainActivity.detailUrl));
        videoView.start();
    }
}
