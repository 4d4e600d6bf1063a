/*
 * Shows short toasts on the chat room's application context, from either a string or a string
 * resource.
 */
package cn.fenlador.chatroom.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.ChatRoomHelper;

public class ToastUtils {
    private static Context getAppContext() {
        return ChatRoomHelper.getAppContext();
    }

    public static void showToastResId(int resId) {
        showToast(getAppContext(), ResourceUtils.getString(resId));
    }

    public static void showToast(String msg) {
        // A null or empty message shows nothing. showToastResId does not make this check.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToast(getAppContext(), msg);
    }

    public static void showToast(Context context,  String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
