/*
 * Wraps the system DownloadManager for the update flow. It enqueues the apk download into the
 * public Downloads folder, records the returned id against the file name, and later reads a
 * download's status or builds a uri for the finished file. The DownloadManager is cached in the
 * singleton after the first lookup. The file uri is built differently per Android version; on
 * Android N and above it depends only on the file name, which must match the name used at enqueue
 * time.
 */
package cn.fenlador.core.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class DownloadManagerHelper {

    private static class DownloadManagerHelperHolder {
        private final static DownloadManagerHelper instance = new DownloadManagerHelper();
    }

    public static DownloadManagerHelper getInstance() {
        return DownloadManagerHelperHolder.instance;
    }

    private DownloadManagerHelper(){}

    /**
     * Taken from the application context on first use; the context passed to later calls is not
     * consulted again.
     */
    private DownloadManager downloadManager;

    public DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager =  (DownloadManager) context
                    .getApplicationContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    /*
     * 添加下载任务到系统下载队列
     */
    long enqueueDownload(DownloadRequest request) {
        DownloadManager.Request downloadRequest =
                new DownloadManager.Request(Uri.parse(request.getDownloadUrl()));
        // The network mask and roaming flag come from the DownloadRequest defaults, since nothing
        // there changes them.
        downloadRequest.setAllowedNetworkTypes(request.getAllowedNetworkTypes());
        downloadRequest.setAllowedOverRoaming(request.isAllowedOverRoaming());
        if (request.isAllowScanning()) {
            downloadRequest.allowScanningByMediaScanner();
        }
        // The notification is shown while the download runs and stays after it completes.
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadRequest.setVisibleInDownloadsUi(request.isVisibleInDownloadsUi());
        // Saved as Downloads/<fileName>; getDownloadedFileUri rebuilds this same path on Android N
        // and above.
        downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, request.getFileName());
        downloadRequest.setTitle(request.getTitle());
        downloadRequest.setDescription(request.getDescription());
        DownloadManager downloadManager = getDownloadManager(request.getContext());
        long downloadId = downloadManager.enqueue(downloadRequest);
        // Store downloading file id.
        AppUpdateManager.getInstance().saveDownloadId(request.getFileName(), downloadId);
        return downloadId;
    }

    /*
     *
     * 获取下载后文件的URI
     */
    public Uri getDownloadedFileUri(Context context, long downloadId, String fileName) {
        Uri apkUri;
        // Below M the download manager supplies the uri. From M until N a file uri is built from
        // the local path of a successful download. From N a FileProvider content uri is built for
        // the file in the public Downloads folder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            apkUri = getDownloadManager(context).getUriForDownloadedFile(downloadId);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            apkUri = Uri.fromFile(getDownloadedFile(context, downloadId));
        } else {
            apkUri = FileProvider.getUriForFile(context,
                    "com.welrirel.xingzuan.fileprovider",
                    new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            fileName));
        }
        return apkUri;
    }

    /*
     * 获取下载后的文件file对象
     */
    private File getDownloadedFile(Context context, Long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns null when no download service exists, the id is -1, or no successful download
        // matches the id.
        if (downloadManager == null || downloadId == -1) {
            return null;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // Because of the status filter, a running or failed download yields null here.
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor cursor = downloadManager.query(query);
        File file = null;
        if (cursor != null){
            if (cursor.moveToFirst()){
                String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (!TextUtils.isEmpty(fileUri)) {
                    file = new File(Uri.parse(fileUri).getPath());
                }
            }
            cursor.close();
        }
        return file;
    }

    /**
     * 获取下载状态
     */
    public int getDownloadStatus(Context context, long downloadId) {
        // Returns the system status code of the first matching row; the finally block closes the
        // cursor on every path.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        DownloadManager downloadManager = getDownloadManager(context);
        Cursor c = downloadManager.query(query);
        if(c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                c.close();
            }
        }
        // This value is impossible and will be interpreted by the caller as an invalid status.
        return -1;
    }
}
