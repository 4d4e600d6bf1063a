/*
 * Shows the bound phone number, formatted, in one row; tapping the row opens
 * ChangePhoneBindActivity with request code 504. When that screen returns RESULT_OK for 504, this
 * activity passes the same result and data back to its own caller and finishes.
 */
package cn.fenlador.core.setting.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.view.DrawerItemLayout;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;

public class PhoneAccountActivity extends BaseActivity {
    @BindView(R2.id.account_phone)
    DrawerItemLayout mAccountPhone;

    /**
     * Read from the "mobile" extra in parseIntent and shown in initView.
     */
    private String mobile;

    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, PhoneAccountActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    /**
     * 啟動手機號碼變更介面
     * <p>
     * mobile為空則忽略本方法
     */
    public static void startActivityForResult(Activity activity, String mobile, int requestCode) {
        // Opens nothing when the number is null or empty, unlike start, which always opens.
        if (TextUtils.isEmpty(mobile))
            return;

        Intent intent = new Intent();
        intent.setClass(activity, PhoneAccountActivity.class);
        intent.putExtra("mobile", mobile);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.phone_account;
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.phone_bind))
                .showNavIcon();
    }

    @Override
    public void initView() {
        mAccountPhone.setEndText(BussinessUtil.formatterPhone(mobile));
    }

    @Override
    protected void parseIntent(Intent intent) {
        mobile = intent.getStringExtra("mobile");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the 504 request from onViewClicked is passed back; other
        // results leave this screen open.
        if (Activity.RESULT_OK == resultCode && requestCode == 504) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @OnClick(R2.id.account_phone)
    public void onViewClicked() {
        // 504 must match the request code checked in onActivityResult.
        ChangePhoneBindActivity.startActivityForResult(this, 504);
    }
}
