package cn.fenlador.baselib.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colors sent by the server as text ("#RRGGBB", "#AARRGGBB", with or without '#').
 */
public class ColorUtils {

    /**
     * The color of the text, white when it is missing or malformed.
     */
    public static int parseColor(String color) {
        return parseColor(color, Color.WHITE);
    }

    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        String c = color.trim();
        if (!c.startsWith("#")) {
            c = "#" + c;
        }
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * The color with its alpha replaced (0..255).
     */
    public static int modifyAlpha(int color, int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        return (color & 0x00ffffff) | (a << 24);
    }
}
