/*
 * Logs under one fixed tag; a message is formatted only when arguments come with it.
 */
package cn.fenlador.baselib.utils.logger;

import android.util.Log;

/**
 * Log lines under the tag "Logger". d with arguments formats the message with
 * String.format.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without arguments the text is logged as is, so a literal '%' is not read as a format
        // specifier.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }
}
