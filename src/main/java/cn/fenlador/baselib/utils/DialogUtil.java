package cn.fenlador.baselib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenlador.baselib.R;

/**
 * Plain dialogs around a given content view, a loading dialog with a message and a one-button
 * message dialog.
 */
public class DialogUtil {

    private static Dialog createDialog(Context context, View contentView, int gravity, boolean fullWidth) {
        Dialog dialog = new Dialog(context, R.style.indeterminate_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /**
     * A dialog in the middle of the screen holding contentView. Not shown yet.
     */
    public static Dialog getCenterDialog(Activity activity, View contentView) {
        return createDialog(activity, contentView, Gravity.CENTER, false);
    }

    /**
     * A full-width dialog at the bottom of the screen holding contentView (menus, wheels). Not
     * shown yet.
     */
    public static Dialog getMenuDialog(Activity activity, View contentView) {
        Dialog dialog = createDialog(activity, contentView, Gravity.BOTTOM, true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.MenuDefaultDialogAnimation);
        }
        return dialog;
    }

    /**
     * A centered dialog showing view, for callers that manage showing and dismissing
     * themselves. Not shown yet.
     */
    public static Dialog showCustomViewSelf(Context context, View view) {
        return createDialog(context, view, Gravity.CENTER, false);
    }

    /**
     * A not cancelable-by-outside-touch loading dialog: a spinner above the message. Not shown
     * yet.
     */
    public static Dialog getLoadingDlgWithText(Activity activity, String text) {
        int padding = DeviceInfo.dp2px(20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(DeviceInfo.dp2px(8));
        root.setBackground(background);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new LinearLayout.LayoutParams(DeviceInfo.dp2px(36), DeviceInfo.dp2px(36)));

        TextView message = new TextView(activity);
        message.setTextColor(Color.WHITE);
        message.setTextSize(14);
        message.setText(text);
        message.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = DeviceInfo.dp2px(12);
        root.addView(message, messageParams);

        Dialog dialog = createDialog(activity, root, Gravity.CENTER, false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows a message with a single confirm button; listener (may be null) runs on the button.
     */
    public static Dialog showSingleButtonDialog(Activity activity, String message,
                                                DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, listener)
                .create();
        dialog.show();
        return dialog;
    }
}
