package cn.fenlador.baselib.utils;

import android.os.SystemClock;

/**
 * Guards buttons against repeated taps: a click within 1000 ms of the last accepted one counts
 * as a fast click.
 */
public class FastClickLimitUtil {

    private static final long MIN_CLICK_INTERVAL = 1000;

    private static long lastClickTime = 0;

    /**
     * Returns true when called again within the interval (the caller then ignores the tap);
     * otherwise records this tap and returns false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
