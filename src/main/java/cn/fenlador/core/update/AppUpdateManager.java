/*
 * Checks the server for a newer app version and leads the user through downloading and installing
 * it. checkForUpdate compares the server version code with the running one and, when the download
 * URL ends in ".apk", shows an update dialog. Its positive button builds a DownloadRequest and
 * hands it to a fresh UpdateDownloader kept in the single downloader field. Download ids are
 * stored in default shared preferences under the apk file name, which is how a later attempt
 * resumes, installs or restarts an earlier task. installDownloadedApk and release act on that same
 * downloader, so they depend on downloadApk having run earlier in this process.
 */
package cn.fenlador.core.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.fenlador.baselib.Config;
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.AppUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.utils.sp.SPUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.entity.setting.VersionModel;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.List;

/**
 * 应用升级辅助类
 *
 */

public class AppUpdateManager {

    /**
     * Null until the first downloadApk call and replaced on every later one.
     */
    private UpdateDownloader downloader;

    /**
     * Holder idiom: the instance is created lazily and thread-safely when getInstance first loads
     * this nested class.
     */
    private static class AppUpdateManagerHolder {
        private final static AppUpdateManager instance = new AppUpdateManager();
    }

    public static AppUpdateManager getInstance() {
        return AppUpdateManagerHolder.instance;
    }

    private AppUpdateManager() {
    }

    /**
     * Null or empty gives false; only the ending is checked, so ".../app.apk" passes and any other
     * suffix fails.
     */
    public static boolean isApkUrl(String url) {
        return !TextUtils.isEmpty(url) && url.endsWith(".apk");
    }

    public void checkForUpdate(@NonNull final Activity activity, final boolean showToast) {
        //检查app版本更新
        UserApi.getAppVersion().subscribe(new ApiSubscriber<VersionModel>(showToast) {
            @Override
            protected void onSuccess(VersionModel model) {
                super.onSuccess(model);
                // Shows the dialog only when the server code is strictly greater, e.g. "25"
                // against a running 24; an equal code counts as newest. When the newer version has
                // no apk URL and showToast is set, the URL text itself is shown as the toast.
                if (model != null && model.VersionCode != null
                        && Integer.parseInt(model.VersionCode) > Config.getVersionCode()) {
                    if (isApkUrl(model.AndroidDownloadUrl)) {
                        showUpdateDialog(activity, model);
                    } else if (showToast){
                        ToastUtil.show(model.AndroidDownloadUrl);
                    }
                } else if (showToast) {
                    ToastUtil.show(activity.getString(R.string.newest_version));
                }
            }
        });
    }

    private void showUpdateDialog(@NonNull final Activity activity, @NonNull VersionModel versionModel) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);

        builder.title("版本升级");
        builder.content(versionModel.UpdateDesc);
        // The dialog cannot be dismissed with back or by an outside touch, so the user must pick a
        // button.
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.positiveText("立即更新");
        builder.onPositive((dialog, which) -> downloadApk(activity, versionModel));

        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);

        // A MustUpdate value of exactly "1" makes the negative button stop the app; any other
        // value leaves that button without a handler of its own.
        if ("1".equals(versionModel.MustUpdate)) {
            builder.negativeText("拒绝");
            builder.onNegative((dialog, which) -> AppUtil.stopApp(activity));
        } else {
            builder.negativeText("下次再说");
        }

        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    private void downloadApk(Activity activity, VersionModel versionModel) {
        // 获取保存下载apk的文件名，以便再次下载时判断是继续上次任务还是新建下载任务。
        String fileName = toBaseFileName(versionModel.FileName);
        if (fileName == null) {
            String downloadUrl = versionModel.AndroidDownloadUrl;
            if (downloadUrl != null) {
                fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
            }
        }
        // An empty name, whether from "", ".", ".." or a trailing slash, gets a time-based name
        // that differs on every attempt, so no earlier task is reused.
        if (fileName == null || fileName.isEmpty()) {
            // 没有可用的文件名时，用当前时间生成一个
            fileName = "fenlador_" + System.currentTimeMillis() + ".apk";
        }
        // 手动触发下载
        DownloadRequest.Builder builder = new DownloadRequest.Builder(activity);
        builder.withTitle(activity.getString(R.string.app_name));
        builder.withDescription(versionModel.UpdateDesc);
        builder.withDownloadUrl(versionModel.AndroidDownloadUrl);
        builder.withFileName(fileName);
        builder.withMustUpdate("1".equals(versionModel.MustUpdate));
        builder.withAllowScanning(true);
        DownloadRequest request = builder.build();
        // App升级辅助类，升级apk下载
        downloader = new UpdateDownloader(activity);
        downloader.resumeOrStartDownload(request);
    }

    /*
     * 只保留文件名部分，去掉其中的目录
     */
    private static String toBaseFileName(String name) {
        if (name == null) {
            return null;
        }
        // File.getName drops any directory part, e.g. "x/y/app.apk" becomes "app.apk", so the
        // value is used as a plain file name under Downloads.
        String baseName = new File(name).getName();
        // These two names refer to directories, so they become empty and the caller substitutes a
        // generated name.
        if (".".equals(baseName) || "..".equals(baseName)) {
            return "";
        }
        return baseName;
    }

    /*
     * 从apk路径获取包信息
     */
    private PackageInfo getApkPackageInfo(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        // Returns null when the archive cannot be read or parsed.
        return pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    /*
     * 从downloadId获取安装包文件的uri，进而安装
     */
    public void installDownloadedApk(Context context, long downloadId, String fileName) {
        if (TextUtils.isEmpty(fileName)){
            return;
        }
        try {
            // Stops broadcasts and progress updates before leaving. A null downloader, or any
            // failure below, is swallowed, and then the installer is not opened.
            downloader.release();
            Uri uri = DownloadManagerHelper.getInstance().getDownloadedFileUri(context, downloadId, fileName);
            openInstaller(context, uri);

            // Runs only when the installer was started without an exception.
            MTActivityLifecycleCallbacks.getInstance().clearActivities(null);
        } catch (Exception ignored) {
        }
    }

    /*
     * 跳转到系统下载管理器详情设置界面
     */
    public void openDownloadSettings(Context context){
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + "com.android.providers.downloads")); // 根据包名跳转到系统自带的应用程序信息界面
        // Checking first avoids ActivityNotFoundException on devices with no matching settings
        // screen.
        if (canHandleIntent(context, intent)) {
            context.startActivity(intent); // 启动
        }
    }

    /*
     * 打开apk文件，启动安装界面
     */
    private void openInstaller(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context passed in may be the application context held by
        // the request rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the uri is a FileProvider content uri, so the installer needs a grant
            // to read it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /*
     * 判断apk是否比当前App版本更新
     */
    public boolean isNewerApk(Context context, String apkPath) {
        PackageInfo info = getApkPackageInfo(context, apkPath);
        if (info == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // True only when the archive is this same package with a strictly higher version code;
            // a different package or an equal code gives false.
            if (info.packageName.equals(packageName) && info.versionCode > packageInfo.versionCode) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * 判断系统中是否有应用能处理给定的intent
     */
    private boolean canHandleIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    /*
     * 判断用户是否启用系统下载管理器
     */
    public boolean isDownloadManagerEnabled(final Context context) {
        try {
            final int state = context.getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
            // DEFAULT and ENABLED states count as enabled; any exception, such as the downloads
            // package being absent, counts as disabled.
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (final Exception e) {
            return false;
        }
    }

    /*
     * 获取保存下载内容的文件id，以便再次下载时判断是继续上次的下载任务还是新建一个下载任务。
     */
    public long getDownloadId(String fileName) {
        if (TextUtils.isEmpty(fileName)){
            return -1;
        }
        // Returns -1 when the name is empty or no id was saved under it; callers treat -1 as
        // having no earlier task.
        return SPUtil.getFromDefaultSP(fileName, -1L);
    }

    /*
     * 保存下载内容的文件id
     */
    public void saveDownloadId(String fileName, long downloadId) {
        // An empty name is never saved, so such a download cannot be found again later.
        if (TextUtils.isEmpty(fileName)){
            return;
        }
        SPUtil.putDefaultSP(fileName, downloadId);
    }

    /**
     * 取消升级
     */
    public void release(){
        // Does nothing before any download has started; failures while unregistering are ignored.
        if (downloader != null) {
            try {
                downloader.release();
            } catch (Exception ignored) {
            }
        }
    }
}
