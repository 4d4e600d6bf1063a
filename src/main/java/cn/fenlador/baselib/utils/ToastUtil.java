package cn.fenlador.baselib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.fenlador.baselib.BaseModule;

/**
 * Shows toasts on the main thread through the Application context. Empty text shows nothing.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        show(BaseModule.getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(BaseModule.getContext(), text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The app context outlives the screen that asked, so a toast from a closing screen still shows.
        final Context appContext = (context != null ? context : BaseModule.getContext()).getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(appContext, text, duration).show());
        }
    }
}
