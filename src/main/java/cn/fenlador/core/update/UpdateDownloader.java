/*
 * Drives one apk download for an activity. resumeOrStartDownload looks up the download id stored
 * under the file name and, based on its system status, either keeps tracking a running task,
 * installs an already finished newer apk, or enqueues a fresh download. Tracking registers a
 * broadcast receiver on the activity for download completion and notification clicks. It also
 * shows a progress dialog fed by a DownloadProgressObserver on the downloads content uri. release
 * unregisters both.
 */
package cn.fenlador.core.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.NonNull;

import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.utils.logger.Logger;

import com.afollestad.materialdialogs.MaterialDialog;

/*
* 下载apk工具类
*/

public class UpdateDownloader {

    /**
     * Set only when a progress dialog is shown; release uses them to unregister the observer.
     */
    private ContentResolver contentResolver;
    private DownloadProgressObserver progressObserver;
    private DownloadReceiver downloadReceiver;

    private Activity activity;
    /**
     * Observed together with its descendants, so a change under any child of this uri triggers the
     * observer.
     */
    private static final Uri DOWNLOADS_URI =
            Uri.parse("content://downloads/my_downloads");

    public UpdateDownloader(@NonNull Activity activity) {
        this.activity = activity;
    }

    /*
     * 根据已有下载任务的状态，继续跟踪、直接安装或重新开始下载
     *
     */
    public void resumeOrStartDownload(DownloadRequest request) {
        // Nothing can be enqueued without the system download service, so the user is sent to its
        // settings screen instead.
        if (!AppUpdateManager.getInstance().isDownloadManagerEnabled(request.getContext())){
            ToastUtil.show("下载服务不可用,请您启用");
            AppUpdateManager.getInstance().openDownloadSettings(request.getContext());
            return;
        }
        // Query downloading file id.
        long downloadId = AppUpdateManager.getInstance().getDownloadId(request.getFileName());
        Logger.d("local download id is " + downloadId);
        if (downloadId != -1) {
            DownloadManagerHelper helper = DownloadManagerHelper.getInstance();
            // Check downloading status.
            int status = helper.getDownloadStatus(request.getContext(), downloadId);
            // -1 means no row exists for the stored id, e.g. the task was removed from the system
            // list, so a new download starts.
            if (status != -1) {
                // Any status other than the five listed cases leaves the method without starting
                // anything.
                switch(status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        // Shows progress for the existing task instead of enqueueing a duplicate.
                        startProgressTracking(request, downloadId);
                        return;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // Get downloaded file uri.
                        Uri apkUri = helper.getDownloadedFileUri(request.getContext(), downloadId, request.getFileName());
                        if (apkUri != null) {
                            // A finished file that is not a newer build of this app is removed
                            // from the download manager; that case and a null uri both fall
                            // through to a new download.
                            if (AppUpdateManager.getInstance().isNewerApk(request.getContext(), apkUri.getPath())) {
                                AppUpdateManager.getInstance().installDownloadedApk(request.getContext(),
                                        downloadId, request.getFileName());
                                return;
                            } else{
                                // Delete old apk file.
                                DownloadManager manager = helper.getDownloadManager(request.getContext());
                                manager.remove(downloadId);
                            }
                        }
                        // fall through: download again
                    case DownloadManager.STATUS_FAILED:
                        startDownload(request);
                        return;
                }
            } else {
                startDownload(request);
            }
        } else {
            startDownload(request);
        }
    }

    /*
     *
     * 下载任务开始时，跟踪任务进度并更新UI
     */
    private void startProgressTracking(DownloadRequest request, long downloadId) {
        registerDownloadReceiver(request.getFileName());
        // Both steps are skipped when activity is null.
        showProgressDialog(downloadId, request.isMustUpdate());
    }

    private void showProgressDialog(long downloadId, boolean mustUpdate) {
        if (activity != null) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
            dialogBuilder.title("版本升级");
            dialogBuilder.content("正在下载安装包，请稍候");
            // A determinate bar with a maximum of 100, matching the observer's 0 to 100
            // percentage.
            dialogBuilder.progress(false, 100, false);
            // A forced update cannot be cancelled with back.
            dialogBuilder.cancelable(!mustUpdate);
            MaterialDialog progressDialog = dialogBuilder.show();
            progressObserver = new DownloadProgressObserver(downloadId, progressDialog, null);
            contentResolver = activity.getContentResolver();
            contentResolver.registerContentObserver(DOWNLOADS_URI,
                    true, progressObserver);
        }
    }

    private void registerDownloadReceiver(String fileName) {
        if (activity == null) {
            return;
        }
        IntentFilter downloadRelatedIntentFilter = new IntentFilter();
        downloadRelatedIntentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadRelatedIntentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // The receiver gets the file name, the key under which the download id was saved.
        downloadReceiver = new DownloadReceiver(fileName);
        activity.registerReceiver(downloadReceiver, downloadRelatedIntentFilter);
    }

    private void unregisterDownloadReceiver() {
        // Clearing the field makes a second call a no-op instead of unregistering a receiver that
        // is already removed.
        if (activity != null && downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /*
    * 开始下载任务，并且开始跟踪进度
    */
    private void startDownload(DownloadRequest request) {
        // A non-apk URL is shown as a toast and logged, and nothing is enqueued.
        if (!AppUpdateManager.isApkUrl(request.getDownloadUrl())) {
            ToastUtil.show(request.getDownloadUrl());
            Logger.e("请检查下载地址是否正确");
            return;
        }
        long downloadId = DownloadManagerHelper
                .getInstance()
                .enqueueDownload(request);
        Logger.d("apk download start, downloadId is " + downloadId);
        startProgressTracking(request, downloadId);
    }


    /**
     *  删除下载监听
     */
    public void release() {
        unregisterDownloadReceiver();
        // The observer is unregistered only if a progress dialog was shown.
        if (progressObserver != null && contentResolver != null) {
            contentResolver.unregisterContentObserver(progressObserver);
        }
    }
}
