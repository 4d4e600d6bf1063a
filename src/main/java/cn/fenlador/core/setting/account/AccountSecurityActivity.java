package cn.fenlador.core.setting.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.core.R;
import cn.fenlador.core.setting.password.ResetPasswordActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Settings → account and security: the bound phone (bind one, or see / change it), the password
 * (set or change) and the account write-off.
 */
public class AccountSecurityActivity extends BaseActivity {

    private static final int REQUEST_BIND_PHONE = 2001;

    private TextView tvMobile;
    private TextView tvPassword;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle("账号与安全")
                .showNavIcon();
    }

    @Override
    protected void initView() {
        tvMobile = findViewById(R.id.tv_account_mobile);
        tvPassword = findViewById(R.id.tv_account_password);
        tvMobile.setOnClickListener(v -> {
            String mobile = currentMobile();
            if (!TextUtils.isEmpty(mobile)) {
                PhoneAccountActivity.start(this, mobile);
            } else {
                ChangePhoneBindActivity.startActivityForResult(this, REQUEST_BIND_PHONE);
            }
        });
        tvPassword.setOnClickListener(v -> ResetPasswordActivity.start(this));
        findViewById(R.id.tv_account_write_off).setOnClickListener(v ->
                ARouter.getInstance().build("/account/writeoff").navigation(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // the phone or the password may have changed on the screens opened from here
        String mobile = currentMobile();
        tvMobile.setText("手机号  " + (TextUtils.isEmpty(mobile) ? "未绑定" : mobile));
        MTUserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        boolean hasPassword = userInfo != null && "1".equals(userInfo.IsSetPassword);
        tvPassword.setText(hasPassword ? "修改密码" : "设置密码");
    }

    private String currentMobile() {
        MTUserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        return userInfo == null ? null : userInfo.Mobile;
    }
}
