package cn.fenlador.baselib.utils;

import android.content.res.Resources;

/**
 * Status bar measurements.
 */
public class StatusBarUtils {

    /**
     * The height of the status bar in pixels, read from the system dimension "status_bar_height";
     * 0 when the system does not define it.
     */
    public static int getsStatusbarHeight(Resources resources) {
        if (resources == null) {
            return 0;
        }
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
