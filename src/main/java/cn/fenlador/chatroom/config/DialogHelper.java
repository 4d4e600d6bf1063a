package cn.fenlador.chatroom.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.ChatRoomHelper;
import cn.fenlador.chatroom.R;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The room's plain dialogs: a confirmation (cancel / confirm, the callback runs on confirm) and a
 * tip (one button). A dialog needs an activity: a context that is none (the application's, as the
 * message handlers have) is replaced by the top activity; with no activity nothing is shown.
 */
public class DialogHelper {

    private static final String CONFIRM = "确定";
    private static final String CANCEL = "取消";
    private static final String KNOWN = "我知道了";
    private static final String DEFAULT_CONFIRM_MESSAGE = "确定要这样做吗？";

    private DialogHelper() {
    }

    public static MaterialDialog showConfirm(Context context, String message,
                                             MaterialDialog.SingleButtonCallback onConfirm) {
        return showConfirmDialog(context, message, onConfirm);
    }

    /** The balance-too-low confirmation (8050): its confirm leads to recharge. */
    public static MaterialDialog showConfirmDialog(Context context, MaterialDialog.SingleButtonCallback onConfirm) {
        return showConfirmDialog(context, ResourceUtils.getString(R.string.tip_insufficient_balance), onConfirm);
    }

    public static MaterialDialog showConfirmDialog(Context context, String message,
                                                   MaterialDialog.SingleButtonCallback onConfirm) {
        Activity activity = activityOf(context);
        if (activity == null) {
            return null;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .content(TextUtils.isEmpty(message) ? DEFAULT_CONFIRM_MESSAGE : message)
                .positiveText(CONFIRM)
                .negativeText(CANCEL);
        if (onConfirm != null) {
            builder.onPositive(onConfirm);
        }
        return builder.show();
    }

    public static MaterialDialog showTip(Context context, String message) {
        Activity activity = activityOf(context);
        if (activity == null || TextUtils.isEmpty(message)) {
            return null;
        }
        return new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText(KNOWN)
                .show();
    }

    private static Activity activityOf(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : ChatRoomHelper.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }
}
