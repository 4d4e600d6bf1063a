/*
 * Holds the parameters of one apk download, which DownloadManagerHelper later copies into a system
 * download request. The nested Builder creates the instance up front with the application context,
 * and its with-methods set fields on it. build returns that same instance, not a copy, so builder
 * calls made after build still change the request. Roaming, network types and downloads-UI
 * visibility have no setters and keep their defaults.
 */
package cn.fenlador.core.update;

import android.content.Context;

import androidx.annotation.NonNull;

public class DownloadRequest {

    // 应用的ApplicationContext
    private Context context;
    // 是否是强制升级
    private boolean mustUpdate;
    // 更新描述，显示在下载通知中
    private String description;
    // 下载的URL
    private String downloadUrl;
    // 保存的文件名
    private String fileName;
    // 下载通知标题
    private String title;

    /**
     * False by default, so the system request does not download while roaming.
     */
    private boolean allowedOverRoaming;
    /**
     * -1 has every bit set, so the mask passed to setAllowedNetworkTypes excludes no network type.
     */
    private int allowedNetworkTypes = -1;

    // 下载记录在系统下载UI中显示
    private boolean visibleInDownloadsUi = true;
    /**
     * When true, the finished file is handed to the media scanner.
     */
    private boolean allowScanning;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    private DownloadRequest(@NonNull Context context) {
        this.context = context;
    }

    public static class Builder {

        DownloadRequest request;

        public Builder(@NonNull Context context) {
            // Storing the application context lets the request outlive the activity that started
            // it.
            request = new DownloadRequest(context.getApplicationContext());
        }

        public Builder withDescription(String description) {
            request.setDescription(description);
            return this;
        }

        public Builder withDownloadUrl(String downloadUrl) {
            request.setDownloadUrl(downloadUrl);
            return this;
        }

        public Builder withFileName(String fileName) {
            request.setFileName(fileName);
            return this;
        }

        public Builder withTitle(String title) {
            request.setTitle(title);
            return this;
        }

        public Builder withAllowScanning(boolean allow) {
            request.allowScanning = allow;
            return this;
        }

        public Builder withMustUpdate(boolean mustUpdate) {
            request.setMustUpdate(mustUpdate);
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Context getContext() {
        return context;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public boolean isAllowScanning() {
        return allowScanning;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public boolean isVisibleInDownloadsUi() {
        return visibleInDownloadsUi;
    }

}
