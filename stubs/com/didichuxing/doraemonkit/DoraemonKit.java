// Stand-in for DoraemonKit (com.didichuxing.doraemonkit), a debug tool no registry here serves at the old name.
// A plain stand-in: it keeps the switches the app sets and shows no floating tool panel.
package com.didichuxing.doraemonkit;

import android.app.Application;

public class DoraemonKit {
    private static boolean sInstalled;
    private static boolean sUploadEnabled = true;
    private static boolean sAlwaysShowMainIcon = true;
    private static boolean sShowing;

    private DoraemonKit() {
    }

    public static void install(Application app) {
        sInstalled = true;
    }

    public static void disableUpload() {
        sUploadEnabled = false;
    }

    public static void setAlwaysShowMainIcon(boolean alwaysShow) {
        sAlwaysShowMainIcon = alwaysShow;
    }

    public static void show() {
        if (sInstalled) sShowing = true;
    }

    public static void hide() {
        sShowing = false;
    }

    public static boolean isShow() {
        return sShowing;
    }
}
