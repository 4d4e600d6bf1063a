/*
 * Runs the screen where a user binds or changes the bank card used for cash withdrawal. initView
 * checks the logged-in user's IsAuth value, shows the name and mobile, prepares the code countdown
 * and loads the bank list. initData loads the saved bank details, which fillBankInfo puts into the
 * fields before it attaches the text watchers. The user picks a bank, requests an SMS code and
 * confirms; bankAccountSetting then submits the card, posts a BindWithdrawAccountEvent, returns
 * the card number as the result and finishes. The fields bankList, selectedBankIndex, userBankInfo
 * and edited carry state between these steps.
 */
package cn.fenlador.core.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;
import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.MTEmptyWatcher;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.baselib.utils.StringUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.view.DrawerItemLayout;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.login.LoginApi;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.cache.CountdownHelper;
import cn.fenlador.core.entity.diamond.BindWithdrawAccountEvent;
import cn.fenlador.core.entity.login.VerifyCodeEvent;
import cn.fenlador.core.entity.register.CodeEvent;
import cn.fenlador.core.entity.user.BankModel;
import cn.fenlador.core.entity.user.UserBankModel;
import cn.fenlador.core.setting.activity.AuthApplyActivity;
import cn.fenlador.core.setting.auth.AuthActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改绑定银行卡
 */
public class WithdrawCashSettingActivity extends BaseActivity {
    private ToolbarWrapper toolbar;

    @BindView(R2.id.kps_root)
    KPSwitchFSPanelLinearLayout kpsRoot;
    @BindView(R2.id.sl_root)
    ScrollView slRoot;

    @BindView(R2.id.item_name)
    DrawerItemLayout item_name;
    @BindView(R2.id.item_account)
    DrawerItemLayout item_account;
    @BindView(R2.id.item_bank_select)
    DrawerItemLayout item_bank_select;

    @BindView(R2.id.edt_bank_no)
    EditText edt_bank_no;

    @BindView(R2.id.edt_branch_bank)
    EditText edt_branch_bank;

    @BindView(R2.id.txv_tip_branch_bank)
    TextView txv_tip_branch_bank;

    @BindView(R2.id.get_verify_code)
    TextView get_verify_code;

    @BindView(R2.id.verify_code)
    EditText verify_code;

    @BindView(R2.id.tvConfirm)
    Button tvConfirm;

    /**
     * Set in parseIntent, and set again in initView when IsAuth is "1"; shown as the start text of
     * item_name.
     */
    private String trueName;

    /**
     * Created in initView and bound to get_verify_code; sendSmsCode starts it once a code has been
     * sent.
     */
    private CountdownHelper countdown;
    /**
     * Stays null until getBankList succeeds; onSelectBank does nothing while it is null or empty.
     */
    private List<BankModel> bankList;
    /**
     * Index into bankList of the bank picked on this screen; -1 means none was picked, so
     * bankAccountSetting sends the saved userBankInfo.BankName instead.
     */
    private int selectedBankIndex = -1;

    /**
     * Stays null until loadUserBankInfo gets non-null data; fillBankInfo, bankAccountSetting and
     * setBranchBankVisible all read it.
     */
    private UserBankModel userBankInfo = null;
    /**
     * Becomes true when the card number grows past 10 characters or a different bank is picked,
     * and nothing resets it; while true, back asks before leaving.
     */
    private boolean edited = false;

    private void fillBankInfo() {
        String bankno = userBankInfo.BankCardNo;
        // This setText runs before the watcher below is attached, so filling in the saved card
        // number does not set edited.
        edt_bank_no.setText(bankno);
        item_bank_select.setEndText(StringUtil.isValid(userBankInfo.BankName) ? userBankInfo.BankName : "请选择银行");
        if (!TextUtils.isEmpty(userBankInfo.BankBranchName)) {
            setBranchBankVisible(true);
        }
        edt_bank_no.addTextChangedListener(new MTEmptyWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With 10 characters the code button stays disabled; the 11th character enables it
                // and sets edited, which stays true even if the number is shortened again.
                if (s.length() <= 10) {
                    get_verify_code.setEnabled(false);
                }else{
                    edited = true;
                    get_verify_code.setEnabled(true);
                }
                updateConfirmEnabled();
            }
        });
        verify_code.addTextChangedListener(new MTEmptyWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmEnabled();
            }
        });
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, WithdrawCashSettingActivity.class));
    }

    /**
     * On success the caller gets RESULT_OK with the card number in the "Withdraw_Bind_BankNo"
     * extra.
     */
    public static void startForResult(Activity activity, int requestCode){
        activity.startActivityForResult(new Intent(activity, WithdrawCashSettingActivity.class), requestCode);
    }

    /**
     * Called from the confirm dialog's positive button, after showConfirmDialog has checked the
     * card number and the code.
     */
    public void bankAccountSetting(){
        final String bankno = edt_bank_no.getText().toString();
        // A bank picked on this screen wins; otherwise the saved bank name is sent.
        String bankName = selectedBankIndex != -1 ? bankList.get(selectedBankIndex).BankName : userBankInfo.BankName;
        String verifyCode = verify_code.getText().toString();

        // The branch text is read only while its field is shown.
        String branchBank = edt_branch_bank.getVisibility() == View.VISIBLE ? edt_branch_bank.getText().toString() : "";

        // The request runs on the io scheduler, delivers on the main thread and shows a loading
        // dialog while in flight.
        register(UserApi.setUserBankInfo(bankno, bankName, branchBank, verifyCode)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.rxLoadingDialog(getSupportFragmentManager()))
                .subscribeWith(new ApiSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                super.onSuccess(data);
                // Subscribers get the type "BankCard" and the new number before this screen sets
                // its result and closes.
                EventBus.getDefault().post(new BindWithdrawAccountEvent("BankCard", bankno));
                ToastUtil.show(WithdrawCashSettingActivity.this, getResources().getString(R.string.shezhichenggong));
                Intent intent = new Intent();
                intent.putExtra("Withdraw_Bind_BankNo", bankno);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkVerifyCode(CodeEvent codeEvent){
        // Only events whose pageName equals this class's simple name are handled; of these, only
        // codeType "2" requests a code, and every other type is ignored.
        if(codeEvent != null && codeEvent.pageName.equals(WithdrawCashSettingActivity.class.getSimpleName())){
            String type = codeEvent.codeType;
            switch (type){
                case "2":
                    getVerifyCode();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void doOnBackPressed() {
        // While edited is true, back opens a dialog whose confirm button finishes the screen;
        // otherwise the default back handling runs.
        if (edited) {
            showExitDialog(getResources().getString(R.string.exit_edit));
        } else {
            super.doOnBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdrawcash_setting;
    }

    @OnClick(R2.id.get_verify_code)
    public void getVerifyCode(){
        if (TextUtils.isEmpty(LoginUserManager.getInstance().getUserInfo().Mobile)){
            ToastUtil.show(this, "请绑定手机号");
            return;
        }
        sendSmsCode();
    }

    @Override
    protected void initData() {
        loadUserBankInfo();
    }

    @Override
    protected void initToolbar() {
        toolbar = ToolbarWrapper.wrapper(this);
        toolbar.centerTitle(getString(R.string.withdraw_cash_title)).showNavIcon();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {

        MTUserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        // "0" shows the auth dialog and returns before any view setup. "1" takes TrueName. "2" and
        // "3" open AuthApplyActivity and finish. Any other value keeps the trueName that
        // parseIntent set.
        if ("0".equals(userInfo.IsAuth)){
            showAuthDialog(getResources().getString(R.string.tixiansetting));
            return;
        } else if("2".equals(userInfo.IsAuth) || "3".equals(userInfo.IsAuth)) {
            AuthApplyActivity.startActivity(this);
            finish();
        }else if("1".equals(userInfo.IsAuth)){
            trueName = userInfo.TrueName;
        }

        item_name.setStartText(trueName);
        item_account.setStartText(userInfo.Mobile);
        countdown = new CountdownHelper();
        countdown.setCodeView(get_verify_code);
        // Both buttons start disabled; only the watchers added in fillBankInfo enable them.
        get_verify_code.setEnabled(false);
        tvConfirm.setEnabled(false);
        loadBankList();
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @OnClick(R2.id.tvConfirm)
    public void onClick(View v) {
        // The id check means only the confirm button opens the dialog.
        int id = v.getId();
        if (id == R.id.tvConfirm){
            String hint = getResources().getString(R.string.withdraw_info);
            showConfirmDialog(hint, false);
        }
    }

    @OnClick(R2.id.item_bank_select)
    public void onSelectBank() {
        if (bankList == null || bankList.isEmpty()) {
            return;
        }
        // Names are added in bankList order, so the position the dialog returns indexes bankList
        // directly.
        List<String> nameList = new ArrayList<>();
        for (BankModel be:bankList){
            nameList.add(be.BankName);
        }
        SelectBankDialog.newInstance(nameList).setListener(position -> {
            BankModel bank = bankList.get(position);
            String bankName = bank.BankName;
            // Picking the saved bank while no other bank is picked, or the bank already picked,
            // changes nothing. The edited flag and the branch field stay as they are.
            if (selectedBankIndex == -1 && userBankInfo != null && TextUtils.equals(bankName, userBankInfo.BankName)) {
                return;
            }
            if (position == selectedBankIndex) {
                return;
            }
            selectedBankIndex = position;
            item_bank_select.setEndText(bankName);
            edited = true;

            // Showing the branch field refills it with the saved branch name, so switching banks
            // resets any branch text typed before.
            setBranchBankVisible(bank.needBranchBank());
        }).show(getSupportFragmentManager());
    }

    @Override
    protected void parseIntent(Intent intent) {

        // Reads the logged-in user and stores it back; the intent's contents are not used.
        MTUserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        LoginUserManager.getInstance().setUserInfo(userInfo);
        trueName = userInfo.TrueName;
    }

    //发送短信验证码
    public void sendSmsCode(){
        // Both paths post a "finishActivity" event; an error also posts "errorVerifyCode", and
        // only success starts the countdown.
        register(LoginApi.sendVericode(null, "6").compose(RxSchedulers.ioToMain()).subscribeWith(new ApiSubscriber<Object>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                postVerifyErrorEvent();
                postFinishEvent();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                postFinishEvent();
                ToastUtil.show(WithdrawCashSettingActivity.this, "验证码已发送");

                countdown.startCountdown();
            }
        }));
    }

    /**
     * Tells other VerifyCodeEvent subscribers, through the "finishActivity" type, that the code
     * request has ended.
     */
    private void postFinishEvent() {
        VerifyCodeEvent startSetPwdNextEvent = new VerifyCodeEvent();
        startSetPwdNextEvent.codeEventType = "finishActivity";
        EventBus.getDefault().post(startSetPwdNextEvent);
    }

    private void loadBankList() {
        // The list is only stored; until it arrives, tapping the bank item does nothing.
        register(UserApi.getBankList().subscribeWith(new ApiSubscriber<List<BankModel>>() {
            @Override
            protected void onSuccess(List<BankModel> data) {
                bankList = data;
            }
        }));
    }

    private void loadUserBankInfo() {
        register(UserApi.getUserBankInfo()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiSubscriber<UserBankModel>() {
            @Override
            public void onNext(UserBankModel data) {
                super.onNext(data);
                // With null data, userBankInfo stays null and fillBankInfo does not run.
                if (data == null) {
                    return;
                }
                userBankInfo = data;
                fillBankInfo();
            }
        }));
    }

    //验证码错误的相关事件
    private void postVerifyErrorEvent() {
        VerifyCodeEvent errorCodeEvent = new VerifyCodeEvent();
        errorCodeEvent.codeEventType = "errorVerifyCode";
        EventBus.getDefault().post(errorCodeEvent);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. Both buttons finish the screen,
     * and confirm first opens AuthActivity with this class's simple name.
     */
    private void showAuthDialog(String nickName) {
        MaterialDialog.Builder _builder = new MaterialDialog.Builder(this);
        _builder.content(nickName);
        _builder.positiveText(R.string.confirm);
        _builder.onPositive((_dialog, _which) -> {
            AuthActivity.start(WithdrawCashSettingActivity.this, WithdrawCashSettingActivity.class.getSimpleName());
            finish();
        });
        _builder.negativeText(R.string.cancel);
        _builder.onNegative((_dialog, _which) -> {
            finish();
        });
        _builder.cancelable(false);
        _builder.canceledOnTouchOutside(false);
        _builder.positiveColorRes(R.color.mainThemeContentColor);
        _builder.contentColorRes(R.color.mainThemeTextColor);
        _builder.negativeColorRes(R.color.mainThemeDescriptionColor);
        _builder.show();
    }

    // 设置开户银行是否可以输入
    private void setBranchBankVisible(boolean visible){
        if (visible) {
            edt_branch_bank.setVisibility(View.VISIBLE);
            txv_tip_branch_bank.setVisibility(View.VISIBLE);
            edt_branch_bank.setText(userBankInfo != null ? userBankInfo.BankBranchName : null);
        }else {
            edt_branch_bank.setVisibility(View.GONE);
            txv_tip_branch_bank.setVisibility(View.GONE);
        }

    }

    private void updateConfirmEnabled() {
        String bankCardNumber = edt_bank_no.getText().toString().trim();
        String verifyCode = verify_code.getText().toString().trim();
        // Both trimmed fields must be non-empty; for example, a code of "  " trims to empty and
        // keeps confirm disabled.
        boolean enable = !(bankCardNumber.isEmpty() || verifyCode.isEmpty());
        tvConfirm.setEnabled(enable);
    }

    private void showExitDialog(String hint) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(hint);
        builder.positiveText(R.string.confirm);
        // Cancel only closes the dialog and leaves the user on the screen with their edits.
        builder.onPositive((dialog, which) -> finish());
        builder.negativeText(R.string.cancel);
        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);
        builder.show();
    }
    private void showConfirmDialog(String hint, boolean canFinish) {

        // With canFinish false, the card must pass BussinessUtil.isValid and the code must be
        // non-empty before the dialog appears; each failure shows a toast and returns.
        if (!canFinish) {
            if (!BussinessUtil.isValid(edt_bank_no.getText().toString())) {
                ToastUtil.show(this, "请输入银行卡号");
                return;
            }
            String code = verify_code.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(this, getString(R.string.please_input_verify_code));
                return;
            }
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(hint);
        builder.positiveText(R.string.confirm);
        builder.onPositive((dialog, which) -> bankAccountSetting());
        builder.negativeText(R.string.cancel);
        // Cancel closes the screen only when canFinish is true; otherwise the user stays to edit.
        builder.onNegative((dialog, which) -> {
            if (canFinish) {
                finish();
            }
        });
        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);
        builder.show();
    }
}
