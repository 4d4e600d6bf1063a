// Stand-in for the Bugtags SDK (com.bugtags.library:bugtags-lib), a crash/feedback service no registry here serves.
// Nothing is sent anywhere: start() marks the service started; the user data and, with trackingUserSteps, the
// user's steps (touches on the activities) that a report would carry are kept locally.
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bugtags {
    private static final String TAG = "Bugtags";
    private static final Map<String, String> sUserData = new HashMap<>();
    private static final List<String> sUserSteps = new ArrayList<>();
    private static boolean sStarted;
    private static BugtagsOptions sOptions;

    public static void start(String appKey, Application application, int invocationEvent, BugtagsOptions options) {
        sStarted = true;
        sOptions = options;
        Log.d(TAG, "start (stand-in, no reporting)");
    }

    public static boolean isStarted() {
        return sStarted;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** A touch released on the activity is one step of the user. */
    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
        if (!sStarted || sOptions == null || !sOptions.trackingUserSteps || event.getActionMasked() != MotionEvent.ACTION_UP) {
            return;
        }
        synchronized (sUserSteps) {
            sUserSteps.add(activity.getClass().getName());
        }
    }

    /** The activities of the user's steps so far, in order. */
    public static List<String> getUserSteps() {
        synchronized (sUserSteps) {
            return new ArrayList<>(sUserSteps);
        }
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
