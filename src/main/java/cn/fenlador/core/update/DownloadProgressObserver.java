/*
 * Updates a progress dialog from the system download database. Each change notification re-queries
 * the one download id, converts the bytes downloaded into a percentage for the dialog, and
 * dismisses the dialog once that reaches 100.
 */
package cn.fenlador.core.update;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.afollestad.materialdialogs.MaterialDialog;

public class DownloadProgressObserver extends ContentObserver {

    private MaterialDialog progressDialog;
    private long downloadId;
    /**
     * Fixed at 100; only an exact match dismisses the dialog.
     */
    private int targetProgress = 100;

    public DownloadProgressObserver(long downloadId, MaterialDialog progressDialog, Handler handler) {
        super(handler);
        this.downloadId = downloadId;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onChange(boolean selfChange) {
        DownloadManager downloadManager =
                DownloadManagerHelper.getInstance().getDownloadManager(progressDialog.getContext());
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // The observer fires on changes to any download, so the query narrows to this id.
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int downloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int size = cursor.getInt(sizeIndex);
                int downloaded = cursor.getInt(downloadedIndex);
                // Rounded percentage, e.g. 512 of 2048 bytes gives 25 and 2040 of 2048 gives 100;
                // a total of zero or less, meaning not yet known, shows 0.
                int progress = size > 0 ? Math.round(downloaded / (float) size * 100.0f) : 0;
                progressDialog.setProgress(progress);
                if (progress == targetProgress) {
                    progressDialog.dismiss();
                }
            }
            cursor.close();
        }
    }
}
