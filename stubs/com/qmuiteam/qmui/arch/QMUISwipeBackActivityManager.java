// Stand-in for QMUI arch (com.qmuiteam:arch, 1.x API), which no registry here serves.
package com.qmuiteam.qmui.arch;

import android.app.Application;

/** Set up once in the Application. Swipe-back is not part of this stand-in, so there is nothing to track. */
public class QMUISwipeBackActivityManager {
    private static QMUISwipeBackActivityManager sInstance;

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application application) {
        if (sInstance == null) sInstance = new QMUISwipeBackActivityManager();
    }
}
