/*
 * Lets the user enter an account for withdrawals and hands it back to the screen that opened this
 * one. parseIntent fills contentType, title and the starting text from the launching intent.
 * initToolbar shows the title and a confirm button, and initView pre-fills the field and shows a
 * description only for ContentType_AlipayAccount. Confirm calls onContentConfirm, which returns
 * the trimmed, validated text with RESULT_OK and finishes.
 */
package cn.fenlador.core.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.FastClickLimitUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;

/**
 * 编辑提现支付宝账号
 */
public class EditWithdrawCashActivity extends BaseActivity {
    /**
     * Value of the "contenttype" extra that turns on the account UI; with any other value the
     * description stays hidden and confirm does nothing.
     */
    public final static String ContentType_AlipayAccount = "alipayaccount";
    /**
     * Extra key under which onContentConfirm puts the trimmed account in the result intent.
     */
    public final static String Key_AlipayAccount = "alipayaccount";

    @BindView(4012)
    EditText etInputContent;
    @BindView(5141)
    TextView tvWithdrawSettingDesc;

    /**
     * Set only by parseIntent from the "contenttype", "title" and "content" extras; each stays
     * null when the intent carries no extras.
     */
    private String contentType, title, content;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_withdrawcash;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(title)
                .rightText(getString(R.string.confirm), v -> {
                    // Taps that FastClickLimitUtil reports as too quick are dropped, so rapid
                    // repeated taps do not run the confirm more than once.
                    if (FastClickLimitUtil.isFastClick()) return;
                    onContentConfirm();
                })
                .showNavIcon();
    }

    @Override
    protected void initView() {
        if (ContentType_AlipayAccount.equals(contentType)) {
            tvWithdrawSettingDesc.setVisibility(View.VISIBLE);
            tvWithdrawSettingDesc.setText("该支付宝为提现帐号");
            if (content != null) {
                etInputContent.setText(content);
            }
        }
    }

    /**
     * 确认
     */
    public void onContentConfirm() {
        // This local copy hides the field of the same name, so the starting value from the intent
        // is left as it was. Surrounding spaces are trimmed before validation, so an input of only
        // spaces is checked as empty text.
        String content = etInputContent.getText().toString().trim();
        if (ContentType_AlipayAccount.equals(contentType)) {
            // On input that BussinessUtil.isValid rejects, the screen stays open and a toast asks
            // for the account.
            if (BussinessUtil.isValid(content)) {
                Intent intent = new Intent();
                intent.putExtra(Key_AlipayAccount, content);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.show(this, "请输入支付宝帐号");
            }
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        // With no extras, all three fields stay null, so the toolbar title is null and initView
        // leaves the description hidden and the field empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            contentType = getIntent().getStringExtra("contenttype");
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
        }
    }
}
