/*
 * Each broadcast is matched against the download id that AppUpdateManager holds for fileName, so
 * one receiver reacts only to its own apk and ignores other downloads. Completion first checks the
 * final status, since only a successful download is installed.
 */
package cn.fenlador.core.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fenlador.baselib.utils.logger.Logger;

/**
 * Follows the system download of one update apk (the file name it was saved under):
 * when that download completes successfully the installer opens; a tap on its download
 * notification opens the system's download list.
 */
public class DownloadReceiver extends BroadcastReceiver {

    private final String fileName;

    public DownloadReceiver(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The id is looked up on every broadcast, not kept in a field; -1 is treated as no
        // download for this file, and both branches then do nothing.
        long downloadId = AppUpdateManager.getInstance().getDownloadId(fileName);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // ACTION_DOWNLOAD_COMPLETE arrives for every download in the system, so an id other
            // than ours, or a missing extra read as -1, is skipped.
            if (downloadId == -1 || completedId != downloadId) {
                return;
            }
            // The completion broadcast also comes for failed downloads, so the status decides
            // between installing and logging.
            int status = DownloadManagerHelper.getInstance().getDownloadStatus(context, downloadId);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                AppUpdateManager.getInstance().installDownloadedApk(context, downloadId, fileName);
            } else {
                Logger.e("apk download " + downloadId + " ended with status " + status);
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            long[] clickedIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            if (clickedIds == null || downloadId == -1) {
                return;
            }
            // One notification tap can carry several download ids.
            for (long id : clickedIds) {
                if (id == downloadId) {
                    Intent downloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    downloads.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(downloads);
                    return;
                }
            }
        }
    }
}
