/*
 * Shows a fullscreen dialog that either sets a four-character room password or removes the current
 * one, depending on whether the cached room info already holds a password. initView reads that
 * password into roomPassword and uses it to pick the title, the confirm text and whether the reset
 * button shows. onConfirm sends either an empty string or the typed text through submitPassword,
 * which writes the result back into the room info on success. onResetPassword switches a dialog
 * that has a password into setting mode. Pending requests sit in disposables, which onDestroy
 * disposes.
 */
package cn.fenlador.chatroom.ui.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.ui.base.BaseFullscreenDialogFragment;
import cn.fenlador.chatroom.widget.PasswordEditText;

import io.reactivex.disposables.CompositeDisposable;

public class PasswordSettingDialog extends BaseFullscreenDialogFragment {
    @BindView(R2.id.txvTitle)
    TextView txvTitle;
    @BindView(R2.id.et_password)
    PasswordEditText edtPassword;
    @BindView(R2.id.btn_confirm)
    Button btnConfirm;
    @BindView(R2.id.btnResetPassword)
    Button btnResetPassword;

    /**
     * Holds the API subscription from submitPassword so onDestroy can dispose it if the dialog is
     * destroyed before the request finishes.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Empty or null means the dialog is in setting mode; any value means confirm will remove the
     * password.
     */
    private String roomPassword;

    public static PasswordSettingDialog newInstance() {

        Bundle args = new Bundle();

        PasswordSettingDialog fragment = new PasswordSettingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_password_setting;
    }

    @Override
    protected void initView() {
        roomPassword = RoomUtils.getRoomInfo().RoomPwd;
        txvTitle.setText(TextUtils.isEmpty(roomPassword) ? R.string.set_password : R.string.cancel_password);
        btnConfirm.setText(TextUtils.isEmpty(roomPassword) ? R.string.set_password : R.string.cancel_password);

        if (!TextUtils.isEmpty(roomPassword)) {
            btnResetPassword.setVisibility(View.VISIBLE);
        }

        // Pre-fills the field with the existing password; the 4 matches the exact length the text
        // listener below requires.
        edtPassword.setPassword(roomPassword, 4);
        // An existing password is already complete, so confirm starts enabled; in setting mode it
        // stays disabled until four characters are typed.
        if (!TextUtils.isEmpty(roomPassword)) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }

        edtPassword.addTextChangedListener((s) -> {
            // Both buttons are enabled only at exactly four characters: "123" disables them,
            // "1234" enables them, and "12345" disables them again.
            if (TextUtils.isEmpty(s) || s.length() != 4) {
                btnConfirm.setEnabled(false);
                btnResetPassword.setEnabled(false);
            } else {
                btnConfirm.setEnabled(true);
                btnResetPassword.setEnabled(true);
            }
        });
    }

    @OnClick(R2.id.btnBack)
    public void onClose() {
        dismiss();
    }

    @OnClick(R2.id.btn_confirm)
    public void onConfirm() {
        // An existing password is removed; otherwise the entered one is set
        if (!TextUtils.isEmpty(roomPassword)) {
            submitPassword("");
        } else {
            String password = edtPassword.getText();
            submitPassword(password);
        }
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @OnClick(R2.id.btnResetPassword)
    public void onResetPassword() {
        btnResetPassword.setVisibility(View.GONE);
        // Clearing roomPassword is what makes the next onConfirm take the set branch and send the
        // typed text instead of an empty string.
        roomPassword = "";
        edtPassword.setPassword(roomPassword, 4);
        btnConfirm.setText(R.string.set_password);
    }

    private void submitPassword(String password) {
        disposables.add(ChatRoomApi.setChatroomPwd(RoomUtils.getChatroomId(), password).subscribeWith(new ApiSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                // Updates the cached room info so a later initView of this dialog sees the new
                // state; an empty string records that the password was removed.
                RoomUtils.getRoomInfo().RoomPwd = password;
                boolean noEmpty = !TextUtils.isEmpty(password);
                // The toast follows the submitted value: a non-empty one means a password was set,
                // an empty one means it was cancelled.
                ToastUtils.showToastResId(noEmpty ? R.string.set_success : R.string.cancel_pwd_success);
                edtPassword.setPassword("", 4);

                dismiss();
            }
        }));
    }
}
