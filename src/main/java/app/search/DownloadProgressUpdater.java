package app.search;

import android.app.DownloadManager;
import android.database.Cursor;

import tamil.fullscreenn.Video_Detail;

/**
 * Polls the DownloadManager row for detail.downloadId in a loop, posting percentages to detail's
 * progress views. It occupies its thread until the loop ends.
 */
public class DownloadProgressUpdater implements Runnable{
    public final Video_Detail detail;
public final DownloadManager manager;


    public DownloadProgressUpdater(Video_Detail detail,DownloadManager manager) {
        this.detail=detail;
        this.manager=manager;
    }

    @Override
    public void run() {
        boolean downloading = true;

        // Poll the download and push its percentage to the UI until it succeeds, fails or is removed
        while (downloading) {

            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(detail.downloadId);

            Cursor cursor = manager.query(q);

            // A download id of 0 ends polling; the cursor is closed before returning.
            if (detail.downloadId == 0) {
                if(cursor!=null)
                cursor.close();
                return;
            }

            if (cursor == null) {
                return;
            }

            // A download removed from the manager has no row left, which ends polling too.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            try {
                int bytesDownloaded = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytesTotal = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                final int status = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Success or failure ends the loop after this pass posts one last value.
                if (status == DownloadManager.STATUS_SUCCESSFUL
                        || status == DownloadManager.STATUS_FAILED) {
                    downloading = false;
                }
                // 100L makes the product a long, so counts above about 21 MB don't overflow int;
                // 512 of 2048 bytes gives 25. A total of 0 throws, the catch skips posting, and
                // polling goes on.
                final int dl_percent = (int) (bytesDownloaded * 100L / bytesTotal);
                // Views may only be touched on the UI thread.
                detail.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        detail.progressBar.setProgress(dl_percent);
                        detail.progressText.setText(dl_percent+" %");
                    }

                });
            }
            catch (Exception ex)
            {

            }
            // Closed on every pass, since each pass queries a new cursor.
            cursor.close();
        }
    }
}
