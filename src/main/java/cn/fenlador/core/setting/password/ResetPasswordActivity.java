/*
 * Lets the user either set a first password or change an existing one, chosen by firstSet, which
 * is true when LoginUserManager reports no password yet. In first-set mode the old-password row is
 * hidden and ignored. Text watchers on the three fields keep the confirm button enabled only while
 * each required field is non-empty; tapping it runs onSend, which checks length and matching, then
 * submitPassword sends MD5 digests, and on success onResetSuccess records the password as set,
 * shows a toast and closes the screen.
 */
package cn.fenlador.core.setting.password;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.KeyBoardUtil;
import cn.fenlador.baselib.utils.MD5Util;
import cn.fenlador.baselib.utils.MTEmptyWatcher;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.user.UserApi;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R2.id.iv_clear_old_password)
    ImageView ivClearOldPassword;
    @BindView(R2.id.iv_clear_new_password)
    ImageView ivClearNewPassword;
    @BindView(R2.id.iv_clear_new_password_again)
    ImageView ivClearNewPasswordAgain;
    @BindView(R2.id.et_old_password)
    EditText etOldPassword;
    @BindView(R2.id.et_new_password)
    EditText etNewPassword;
    @BindView(R2.id.et_new_password_again)
    EditText etNewPasswordAgain;
    @BindView(R2.id.layout_OldPassword)
    LinearLayout layoutOldPassword;
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Starts true and is replaced in onCreateBeforeSetContentView; the toolbar title, field
     * visibility, validation and which request is sent all branch on it.
     */
    boolean firstSet = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reset_pass_word;
    }

    @Override
    protected void initToolbar() {
        if (firstSet) {
            ToolbarWrapper.wrapper(this).centerTitle("设置密码").showNavIcon();
        } else {
            ToolbarWrapper.wrapper(this)
                    .centerTitle(getString(R.string.setting_resetpassword))
                    .showNavIcon();
        }
    }

    @Override
    protected void initPresenter() {}

    @Override
    public void initView() {
        etOldPassword.requestFocus();
        // Each field gets its own clear icon that appears only while that field has text.
        ClearIconWatcher.bind(etOldPassword, ivClearOldPassword);
        ClearIconWatcher.bind(etNewPassword, ivClearNewPassword);
        ClearIconWatcher.bind(etNewPasswordAgain, ivClearNewPasswordAgain);
        // All three watchers call updateConfirmState, because the button depends on every field,
        // not only the one being edited.
        etOldPassword.addTextChangedListener(new MTEmptyWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmState();
            }
        });
        etNewPassword.addTextChangedListener(new MTEmptyWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmState();
            }
        });
        etNewPasswordAgain.addTextChangedListener(new MTEmptyWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmState();
            }
        });
        // In first-set mode there is no current password to enter, so the row is hidden and
        // updateConfirmState ignores its contents.
        if (firstSet) {
            layoutOldPassword.setVisibility(View.GONE);
        }
        // Runs once here so the button reflects the initial contents before any keystroke.
        updateConfirmState();
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    /**
     * On an OK result for request code 10001, the "password" extra is copied into the old-password
     * field when it passes BussinessUtil.isValid; super is still called for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 10001) {
                String password = data.getStringExtra("password");
                if (BussinessUtil.isValid(password)) {
                    this.etOldPassword.setText(password);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreateBeforeSetContentView() {
        // Inverts isSetPassword, so a user who already has a password gets change mode.
        firstSet = !LoginUserManager.getInstance().isSetPassword();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: length of each
     * required field, then, in change mode only, that the new password differs from the old, then
     * that both new entries match. Example: old "abc123" and new "abc123" fail the second check
     * even if the confirmation matches.
     */
    @OnClick(R2.id.tv_confirm)
    public void onSend(View v) {
        String oldpassword = etOldPassword.getText().toString().trim();
        String newpassword = etNewPassword.getText().toString().trim();
        String newpassworda = etNewPasswordAgain.getText().toString().trim();
        // 长度检验
        if (firstSet) {
            // In first-set mode the old password is not validated; it is still passed to
            // submitPassword, which ignores it in that mode.
            if (!isValidPassword(newpassword) || !isValidPassword(newpassworda)) {
                // 提示密码的长度
                ToastUtil.show(getString(R.string.mimachangdu));
                return;
            }
        } else {
            if (!isValidPassword(oldpassword)
                    || !isValidPassword(newpassword)
                    || !isValidPassword(newpassworda)) {
                // 提示密码的长度
                ToastUtil.show(getString(R.string.mimachangdu));
                return;
            }
        }
        // 前后一致性检验
        if (!firstSet) {
            if (TextUtils.equals(oldpassword, newpassword)) {
                ToastUtil.show(getString(R.string.password_notbe_consistent));
                return;
            }
        }
        if (!TextUtils.equals(newpassworda, newpassword)) {
            ToastUtil.show(getString(R.string.entered_passwords_differ));
            return;
        }
        // The keyboard is hidden only after every check passes, so after an error the user can
        // keep typing.
        KeyBoardUtil.hideKeyBoard(this);

        submitPassword(oldpassword, newpassword);
    }

    /**
     * Only checks for non-empty trimmed text; length limits are enforced in onSend, so a
     * 3-character entry enables the button but is rejected on tap.
     */
    private void updateConfirmState() {
        String oldPwdString = etOldPassword.getText().toString().trim();
        String newPwd = etNewPassword.getText().toString().trim();
        String newPwdSure = etNewPasswordAgain.getText().toString().trim();
        if (firstSet) {
            if (newPwd.length() <= 0 || newPwdSure.length() <= 0) {
                tvConfirm.setEnabled(false);
            } else {
                tvConfirm.setEnabled(true);
            }

            return;
        }
        if (oldPwdString.length() <= 0 || newPwd.length() <= 0 || newPwdSure.length() <= 0) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }

    private void onResetSuccess() {
        // 重置密码成功
        LoginUserManager.getInstance().firstSetPasswordSuccess();
        if (firstSet) {
            ToastUtil.show("设置成功");
        } else {
            ToastUtil.show(getString(R.string.reset_password_success));
        }
        finish();
    }

    /**
     * Passwords are sent as MD5Util.getMD5 digests of the trimmed text; first-set mode sends only
     * the new one, change mode sends old and new. The screen stays open unless onSuccess runs.
     */
    private void submitPassword(String oldPassword, String newPassword) {
        if (firstSet) {
            register(UserApi.firstSetPassword(MD5Util.getMD5(newPassword))
                    .subscribeWith(new ApiSubscriber<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            super.onSuccess(s);
                            onResetSuccess();
                        }
                    }));
        } else {
            register(UserApi.changePassword(MD5Util.getMD5(oldPassword), MD5Util.getMD5(newPassword))
                    .subscribeWith(new ApiSubscriber<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            super.onSuccess(s);
                            onResetSuccess();
                        }
                    }));
        }
    }

    /**
     * Accepts a trimmed length of 6 to 20 inclusive: "abc12" (5) fails, "abc123" (6) passes, a
     * 21-character string fails; empty input returns false early.
     */
    private boolean isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // 长度检验
        String tempString = password;
        int tempValue = tempString.length();
        return tempValue >= 6 && tempValue <= 20;
    }

    /**
     * Launches the screen with no extras; the mode comes from LoginUserManager, not from the
     * intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPasswordActivity.class);
        activity.startActivity(intent);
    }
}
