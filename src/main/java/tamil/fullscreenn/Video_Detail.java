/*
 * Shows the picked video's title and thumbnail from MainActivity's static fields. On Download it
 * hands detailUrl to the system DownloadManager, then starts a DownloadProgressUpdater thread,
 * given this activity and the manager, whose posts fill progressBar and progressText.
 */
package tamil.fullscreenn;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.search.DownloadProgressUpdater;

/**
 * The video picked on a list or search page: title, thumbnail and a Download button whose progress
 * DownloadProgressUpdater posts here.
 */
public class Video_Detail extends Activity {
    public long downloadId;
    public ProgressBar progressBar;
    public TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ((TextView) findViewById(R.id.txt)).setText(MainActivity.title);
        Picasso.with(this).load(MainActivity.mediaUrl).into((ImageView) findViewById(R.id.img));
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        findViewById(R.id.download).setOnClickListener(v -> {
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request =
                    new DownloadManager.Request(Uri.parse(MainActivity.detailUrl));
            request.setTitle(MainActivity.title);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    MainActivity.fileName);
            // The id is stored before the thread starts, so the updater sees this download's id; a
            // second tap enqueues again, overwrites the id and starts another thread.
            downloadId = manager.enqueue(request);
            new Thread(new DownloadProgressUpdater(this, manager)).start();
        });
    }
}
