/*
 * Converts dp to pixels using the Application context's display density, and reads a given
 * context's screen width.
 */
package cn.fenlador.baselib.utils;

import android.content.Context;

import cn.fenlador.baselib.BaseModule;

/**
 * dp to pixels and the screen width.
 */
public class DensityUtil {

    public static int dip2px(float dp) {
        float density = BaseModule.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28.
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public static int getwidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
