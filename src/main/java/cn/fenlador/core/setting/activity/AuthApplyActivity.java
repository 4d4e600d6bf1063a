package cn.fenlador.core.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.core.R;

/**
 * Shown after the real-name authentication was handed in (and while it is being reviewed, IsAuth
 * "2"/"3"): the application is under review. A certified user (IsAuth "1") is told so instead.
 */
public class AuthApplyActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AuthApplyActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_apply;
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle("实名认证")
                .showNavIcon();
    }

    @Override
    protected void initView() {
        MTUserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        boolean certified = userInfo != null && "1".equals(userInfo.IsAuth);
        TextView tvContent = findViewById(R.id.tvContent);
        tvContent.setText(certified ? "您已通过实名认证" : "认证申请已提交，正在审核中，请耐心等待");
        findViewById(R.id.btn_i_know).setOnClickListener(v -> finish());
    }
}
