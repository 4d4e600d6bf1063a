package cn.fenlador.baselib.utils;

import android.util.DisplayMetrics;

import cn.fenlador.baselib.BaseModule;

/**
 * Screen size and unit conversions from the display metrics of the Application context.
 */
public class DeviceInfo {

    private static DisplayMetrics metrics() {
        return BaseModule.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * dp to whole pixels, rounded to nearest.
     */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    /**
     * sp to pixels, kept fractional for text sizes.
     */
    public static float sp2px(float sp) {
        return sp * metrics().scaledDensity;
    }

    /**
     * sp to whole pixels, rounded to nearest.
     */
    public static int sp2px(int sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }
}
