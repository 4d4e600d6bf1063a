package cn.fenlador.baselib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.fenlador.baselib.BaseModule;

/**
 * Reads resources through the Application context.
 */
public class ResourceUtils {

    private static Context context() {
        return BaseModule.getContext();
    }

    private static Resources resources() {
        return context().getResources();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    /**
     * A color written as text, "#RRGGBB" or "#AARRGGBB".
     */
    public static int getColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * The dimension in whole pixels (rounded like getDimensionPixelSize).
     */
    public static int getDimension(int dimenRes) {
        return resources().getDimensionPixelSize(dimenRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(context(), drawableRes);
    }

    public static String getString(int stringRes) {
        return resources().getString(stringRes);
    }

    public static String getString(int stringRes, Object... formatArgs) {
        return resources().getString(stringRes, formatArgs);
    }

    public static String[] getStringArray(int arrayRes) {
        return resources().getStringArray(arrayRes);
    }

    public static int[] getIntArray(int arrayRes) {
        return resources().getIntArray(arrayRes);
    }

    /**
     * Height of the system status bar in pixels, 0 when the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
