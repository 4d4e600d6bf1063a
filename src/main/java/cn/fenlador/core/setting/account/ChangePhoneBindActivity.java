/*
 * Binds a phone number to an account that has none, or replaces the bound one, using an SMS code.
 * onCreateBeforeSetContentView picks the mode before the layout is built; initToolbar and initView
 * then set titles, labels and the old-number row from it. Typing enables the code button at 11
 * characters and the confirm button once a code is typed as well. onVerifyCode asks the presenter
 * for a code, and the presenter calls startTimer to count down on the button. onConfirm checks
 * both fields and shows a dialog, whose positive button calls the bind or change method on the
 * presenter. onChangetSuccess stores the number, returns RESULT_OK and finishes.
 */
package cn.fenlador.core.setting.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.KeyBoardUtil;
import cn.fenlador.baselib.utils.MTEmptyWatcher;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.pref.SearchHistoryPrefs;
import cn.fenlador.core.setting.activity.AbstractCountdownActivity;
import cn.fenlador.core.setting.contract.ChangeMobilePresenter;
import cn.fenlador.core.setting.contract.ChangeMobileView;
import cn.fenlador.core.setting.presenter.ChangeMobilePresenterImpl;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 更换或绑定手机号码页面
 */
public class ChangePhoneBindActivity extends AbstractCountdownActivity implements ChangeMobileView {
    @BindView(R2.id.layoutOldPhone)
    LinearLayout layoutOldPhone;
    @BindView(R2.id.account_phone_tv)
    TextView mPhoneTv;
    @BindView(R2.id.tvNewPhoneNumber)
    TextView tvNewPhoneNumber;
    @BindView(R2.id.account_newphone_et)
    EditText mNewPhone;
    @BindView(R2.id.get_verify_code)
    TextView mVerifyCode;
    @BindView(R2.id.verify_code)
    EditText mCode;
    @BindView(R2.id.confirm)
    TextView mConfirm;

    private ChangeMobilePresenterImpl presenter;

    /**
     * True when the account has no bound phone; it picks the bind wording and the bind request
     * instead of the change ones.
     */
    private boolean isBindMode = false;   // 是否绑定模式

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ChangePhoneBindActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(ChangeMobilePresenter presenter) {
    }

    @Override
    protected void onCreateBeforeSetContentView() {
        // Set here, before the layout and toolbar are built, because initToolbar and initView both
        // read it.
        isBindMode = !LoginUserManager.getInstance().isBindPhone();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.change_bind_phone;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        // Skipped while the activity is finishing.
        if (isFinishing())
            return;

        KeyBoardUtil.hideKeyBoard(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new ChangeMobilePresenterImpl(this);
    }

    @Override
    protected void initToolbar() {
        if (isBindMode)
            initToolbar("绑定手机号");
        else
            initToolbar(getString(R.string.modify_phone_nember));
    }

    @Override
    public void initView() {
        // Bind mode hides the old-number row; change mode fills it from the logged-in user's
        // Mobile.
        if (isBindMode) {
            layoutOldPhone.setVisibility(View.GONE);
            tvNewPhoneNumber.setText("手机号");
            mConfirm.setText("确认绑定");
        } else {
            String mPhone = LoginUserManager.getInstance().getUserInfo().Mobile;
            mPhoneTv.setText(mPhone);
            tvNewPhoneNumber.setText("新手机号");
            mConfirm.setText("确认改绑");
        }

        mNewPhone.addTextChangedListener(new MTEmptyWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // Only exactly 11 characters enable the code button: "13812345678" enables it, a
                // 10-character entry disables it.
                if (s.length() == 11) {
                    mVerifyCode.setEnabled(true);
                } else {
                    mVerifyCode.setEnabled(false);
                }

                refreshConfirmEnabled();
            }
        });

        mCode.addTextChangedListener(new MTEmptyWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                refreshConfirmEnabled();
            }
        });

        // Both buttons start disabled and only the text watchers above turn them on.
        mVerifyCode.setEnabled(false);
        mConfirm.setEnabled(false);
    }

    @Override
    public void onChangetSuccess() {
        if (isBindMode) {
            ToastUtil.show("绑定成功");
        } else {
            ToastUtil.show("修改绑定成功");
        }

        // The plain number is saved as the login name before the masked copy is made.
        SearchHistoryPrefs.saveLoginName(mNewPhone.getText().toString().trim());
        String phone = mNewPhone.getText().toString().trim();
        // Keeps the characters after the seventh behind a fixed mask: "13812345678" becomes "***
        // **** 5678". Numbers of 7 characters or fewer leave the stored mobile unchanged.
        if (phone.length() > 7) {
            phone = "*** **** " + phone.substring(7);
            LoginUserManager.getInstance().setNewMobile(phone);
        }
        // The caller gets RESULT_OK with no data.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R2.id.confirm)
    public void onConfirm() {
        final String newPhone = mNewPhone.getText().toString().trim();

        if (!BussinessUtil.validateMobilePhone(newPhone)) {
            ToastUtil.show("请输入有效的手机号码");
            return;
        }

        String code = mCode.getText().toString().trim();

        // The code must be exactly 4 characters, stricter than the confirm button, which enables
        // on any non-empty code.
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            ToastUtil.show("验证码格式错误");
            return;
        }

        showConfirmDialog(newPhone, code);
    }

    @OnClick(R2.id.get_verify_code)
    public void onVerifyCode() {
        hideKeyBoard();

        // getNewPhoneNumber gives an empty string when the input fails BussinessUtil.isValid, and
        // that empty string is what the presenter receives.
        presenter.requestVerifyCode(getNewPhoneNumber(), isBindMode);
    }

    /**
     * 从UI获取新手机号
     */
    private String getNewPhoneNumber() {
        String newMobile = mNewPhone.getText().toString().trim();

        // A valid number is returned with its spaces removed.
        if (BussinessUtil.isValid(newMobile))
            return newMobile.replace(" ", "");

        return "";
    }

    @Override
    public void startTimer() {
        // Runs the countdown on the code button.
        startCountDown(mVerifyCode);
    }

    /**
     * 刷新确定按钮状态
     */
    private void refreshConfirmEnabled() {
        String newPhone = mNewPhone.getText().toString().trim();
        String newCode = mCode.getText().toString().trim();
        // Spaces are dropped before counting, so "138 1234 5678" counts as 11 digits; a code of
        // any length above 0 is enough here.
        mConfirm.setEnabled(newPhone.replace(" ", "").length() == 11 && newCode.length() > 0);
    }

    /**
     * 확인
     */
    private void showConfirmDialog(final String newPhone, final String newCode) {
        // The confirm handler picks bindFirstMobile or changeMobile by mode; cancel only closes
        // the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(isBindMode ? "确认绑定该手机号吗" : "确定修改手机号绑定")
                .positiveText(R.string.confirm)
                .onPositive((dialog, which) -> {
                    if (isBindMode)
                        presenter.bindFirstMobile(newPhone, newCode);
                    else
                        presenter.changeMobile(newPhone, newCode);
                })
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.mainThemeContentColor)
                .contentColorRes(R.color.mainThemeTextColor)
                .negativeColorRes(R.color.mainThemeDescriptionColor)
                .show();
    }
}
