// Stand-in for the Bugtags SDK (com.bugtags.library:bugtags-lib), a crash/feedback service no registry here serves.
// Nothing is sent anywhere: start() only marks the service started and keeps the user data locally.
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Bugtags {
    private static final String TAG = "Bugtags";
    private static final Map<String, String> sUserData = new HashMap<>();
    private static boolean sStarted;

    public static void start(String appKey, Application application, int invocationEvent, BugtagsOptions options) {
        sStarted = true;
        Log.d(TAG, "start (stand-in, no reporting)");
    }

    public static boolean isStarted() {
        return sStarted;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }

    public static void setUserData(String key, String value) {
        synchronized (sUserData) {
            sUserData.put(key, value);
        }
    }

    public static Map<String, String> getUserData() {
        synchronized (sUserData) {
            return Collections.unmodifiableMap(new HashMap<>(sUserData));
        }
    }
}
