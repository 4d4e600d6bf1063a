/*
 * Confirmation screen shown after a diamond recharge: it displays the paid amount with two
 * decimals and offers a confirm button that navigates to the route "/main/entry". parseIntent
 * reads the extras, looks up both views and sets the amount text there. initData subscribes to
 * confirm clicks, so it needs confirmTextView to be assigned already.
 */
package cn.fenlador.core.recharge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import app.view.clicks.ViewClicksKt;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.core.R;

import java.util.concurrent.TimeUnit;

public class DiamondRechargeSuccessActivity extends BaseActivity {

    private String money;
    private TextView infoTextView;
    private TextView confirmTextView;

    /**
     * All three extras are stored, but only money is displayed.
     */
    public static void start(Context context, String money, String payType, String count) {
        Intent intent = new Intent(context, DiamondRechargeSuccessActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("payType", payType);
        intent.putExtra("diamound:count", count);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.recharge_success;
    }

    @Override
    protected void initData() {
        // throttleFirst lets only the first click in each 400 ms window through, so a rapid double
        // tap navigates once.
        register(ViewClicksKt.clicks(confirmTextView).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(obj -> goToMain()));
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.diamond_recharge_success_label));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void parseIntent(Intent intent) {
        money = getIntent().getStringExtra("money");
        String mPayType = getIntent().getStringExtra("payType");
        String count = getIntent().getStringExtra("diamound:count");

        infoTextView = (TextView) findViewById(R.id.chongzhi_success_info_tv);
        confirmTextView = (TextView) findViewById(R.id.confirm);

        // Formatting: null or "" shows "0.00", "12.5" is shown unchanged because it already has a
        // dot, and "30" becomes "30.00".
        if (TextUtils.isEmpty(money)) {
            infoTextView.setText("0.00");
        } else if (money.contains(".")) {
            infoTextView.setText(money);
        } else {
            infoTextView.setText(money + ".00");
        }
    }

    private void goToMain() {
        // Navigates through ARouter, with this activity as the context.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/entry").navigation(this);
    }
}
