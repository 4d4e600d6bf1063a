// Stand-in for Umeng's common SDK (com.umeng.umsdk:common): the served jar's classes carry no stack map
// frames and fail the JVM's verifier under Robolectric. Analytics have no host here: this keeps what the app
// sets, counts in memory what the SDK would collect (see MobclickAgent) and sends nothing.
package com.umeng.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** The channel reported when the app gives none and its manifest names none (meta-data UMENG_CHANNEL). */
    public static final String DEFAULT_CHANNEL = "Unknown";

    static String appKey;
    static String channel;
    static boolean logEnabled;
    private static volatile boolean initialized;

    /**
     * Starts the SDK once per process: with channel null the manifest's UMENG_CHANNEL is used. From then on
     * the pages (activities) the user sees are counted while the page mode is automatic.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel != null ? channel : manifestChannel(context);
        if (initialized) {
            return;
        }
        initialized = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new PageCounter());
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isInit() {
        return initialized;
    }

    /** The channel the SDK was started with (null before init). */
    public static String getChannel() {
        return channel;
    }

    private static String manifestChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get("UMENG_CHANNEL");
            return value == null ? DEFAULT_CHANNEL : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    private static final class PageCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            if (MobclickAgent.isAutoPageMode()) {
                MobclickAgent.onPageStart(activity.getClass().getName());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
