package cn.fenlador.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.MTConfig;

/**
 * Facts about the installed app (package, version, channel, device id) and stopping or restarting
 * it.
 */
public class AppUtil {

    /**
     * Channel name of the LeShi store build, which shows the guide page and hides some entries.
     */
    public static final String LESHI_CHANNEL = "leshi";

    private static final String PREF_FILE = "app_util";
    private static final String KEY_UDID = "udid";

    private static String sUdid;

    public static String getPackageName() {
        return BaseModule.getContext().getPackageName();
    }

    private static PackageInfo getPackageInfo() {
        Context context = BaseModule.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The versionName of the installed package, "" when it has none.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The distribution channel of this build.
     */
    public static String getAppChannel() {
        return MTConfig.DEFAULT_CHANNEL;
    }

    public static boolean isLeShiChannel() {
        return LESHI_CHANNEL.equals(getAppChannel());
    }

    /**
     * A stable id of this device for this app: ANDROID_ID, or when that is missing a random id made
     * once and kept in the app's preferences.
     */
    public static synchronized String getUDID() {
        if (!TextUtils.isEmpty(sUdid)) {
            return sUdid;
        }
        Context context = BaseModule.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            id = sp.getString(KEY_UDID, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(KEY_UDID, id).apply();
            }
        }
        sUdid = id;
        return id;
    }

    /**
     * Closes the app: finishes the given activity's task and ends the process.
     */
    public static void stopApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Starts the app again from its launch activity in a new task and ends this process.
     */
    public static void restartAPP(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
