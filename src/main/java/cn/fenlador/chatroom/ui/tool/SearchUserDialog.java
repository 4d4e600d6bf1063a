package cn.fenlador.chatroom.ui.tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.fenlador.chatroom.helper.ToastUtils;

/**
 * Asks for a user (by user id / number): a title, an input with a hint, cancel and a confirm button
 * that hands the entered text to the listener. Built with SearchUserDialog.builder().
 */
public class SearchUserDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm(String userId);
    }

    private String title;
    private String hint;
    private String confirmText;
    private OnConfirmListener onConfirmListener;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String title;
        private String hint;
        private String confirmText = "确定";
        private OnConfirmListener onConfirmListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.onConfirmListener = listener;
            return this;
        }

        public SearchUserDialog build() {
            SearchUserDialog dialog = new SearchUserDialog();
            dialog.title = title;
            dialog.hint = hint;
            dialog.confirmText = confirmText;
            dialog.onConfirmListener = onConfirmListener;
            return dialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        float density = context.getResources().getDisplayMetrics().density;
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(hint);
        FrameLayout container = new FrameLayout(context);
        int padding = (int) (20 * density);
        container.setPadding(padding, (int) (8 * density), padding, 0);
        container.addView(input);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(container)
                .setNegativeButton("取消", null)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, null)
                .create();
        // The positive button is wired after show so an empty input keeps the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String userId = input.getText().toString().trim();
            if (TextUtils.isEmpty(userId)) {
                ToastUtils.showToast(TextUtils.isEmpty(hint) ? "请输入用户ID" : hint);
                return;
            }
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(userId);
            }
            dismissAllowingStateLoss();
        }));
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, "SearchUserDialog");
    }
}
