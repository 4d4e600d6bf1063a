/*
 * Screen for entering a verification code, opened through either startActivity overload, which put
 * the mobile number, page name, code type and optionally a third-party type into intent extras. It
 * sets its own theme before creation and wires the toolbar's close button. It also subscribes to
 * EventBus, so VerifyCodeEvent posts on the main thread decide whether it closes. initData reads
 * the extras back, and the three KEY_ constants are the codeEventType values the event handler
 * tests.
 */
package cn.fenlador.core.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.entity.login.VerifyCodeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 验证码输入界面
 */
public class VerifyCodeActivity extends BaseActivity {

    @BindView(R2.id.captChaLL)
    LinearLayout captChaLL;

    /**
     * Values compared against VerifyCodeEvent.codeEventType in operationVerifyCode; only
     * KEY_ERROR_VERIFY_CODE keeps the screen open.
     */
    public static final String KEY_FINISH_CURRENT_ACTIVITY = "finishActivity";
    public static final String KEY_ERROR_PASSWORD = "errorPassword";
    public static final String KEY_ERROR_VERIFY_CODE = "errorVerifyCode";

    public static void startActivity(Context context,
                                     String mobile,
                                     String pageName,
                                     String codeType) {

        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("pageName", pageName);
        intent.putExtra("codeType", codeType);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument overload plus an isThirdPartyType extra; when the other overload
     * is used, that extra is absent and reads back as null.
     */
    public static void startActivity(Context context,
                                     String mobile,
                                     String pageName,
                                     String codeType,
                                     String isThirdPartyType) {

        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("pageName", pageName);
        intent.putExtra("codeType", codeType);
        intent.putExtra("isThirdPartyType", isThirdPartyType);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before any view is inflated for
        // this window.
        setTheme(R.style.VerifyCodeActivityNoTranslucentTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean needEventBus() {
        // Opts into EventBus so operationVerifyCode can receive VerifyCodeEvent posts.
        return true;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.toolbar_close);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.verification_code);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener stays registered for every layout pass; after the first pass it only clears
        // its own isFirstLayout flag.
        captChaLL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean isFirstLayout = true;
            @Override
            public void onGlobalLayout() {
                if (isFirstLayout) {
                    isFirstLayout = false;
                }
            }
        });
    }

    @Override
    protected void parseIntent(Intent intent) {
    }

    @Override
    public void initData() {
        // Reads the extras written by startActivity; isThirdPartyType is null when the
        // three-argument overload started this screen.
        String pageName = getIntent().getStringExtra("pageName");
        String codeType = getIntent().getStringExtra("codeType");
        String isThirdPartyType = getIntent().getStringExtra("isThirdPartyType");
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Runs on the main thread. KEY_ERROR_VERIFY_CODE is the only type that leaves the screen open;
     * the other two keys and any unknown value finish it. A null event is ignored, but
     * codeEventType itself must be non-null, or the string switch throws NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operationVerifyCode(VerifyCodeEvent verifyCodeEvent) {
        if (verifyCodeEvent != null) {
            switch (verifyCodeEvent.codeEventType) {
                case KEY_ERROR_PASSWORD:
                    finish();
                    break;
                case KEY_ERROR_VERIFY_CODE:
                    // the screen stays open
                    break;
                case KEY_FINISH_CURRENT_ACTIVITY:
                    finish();
                    break;
                default:finish();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.verify_captcha__layout;
    }
}
