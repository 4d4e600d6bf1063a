package cn.fenlador.baselib.utils.log;

import android.util.Log;

/**
 * Debug log lines, under the tag "LogUtil" unless a tag is given.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
