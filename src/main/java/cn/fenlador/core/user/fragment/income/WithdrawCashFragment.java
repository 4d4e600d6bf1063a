/*
 * Withdrawal screen. initData decides whether today is an allowed withdraw day with withdrawals
 * open, then separately loads the bound bank card and the revenue balance through UserApi. The
 * balance fills maxWithdrawAmount, which checkAndWithdraw needs before it will submit. The confirm
 * button is gated by canWithdrawToday both in initData and in the text watcher. A valid amount
 * goes to submitWithdraw, and bank-card binding events arriving on the main thread reload the card
 * label.
 */
package cn.fenlador.core.user.fragment.income;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.DateUtil;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.entity.diamond.BindWithdrawAccountEvent;
import cn.fenlador.core.entity.user.UserBankModel;
import cn.fenlador.core.cache.AppSettingManager;
import cn.fenlador.core.cache.SpanUtils2;
import cn.fenlador.core.cache.FloatConvertUtils;
import cn.fenlador.core.user.activity.WithdrawCashSettingActivity;
import cn.fenlador.core.webpage.WebViewActivity;
import cn.fenlador.res.ApiConstants;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawCashFragment extends BaseFragment  {

    /**
     * Implemented by the host to react after a withdrawal request returns true.
     */
    public interface WithdrawSuccessListener {
        void onWithdrawSuccess();
    }

    public static WithdrawCashFragment newInstance(){
        return new WithdrawCashFragment();
    }

    @BindView(R2.id.tvDrawCash) TextView tvDrawCash;
    @BindView(R2.id.tvFengexian) TextView tvFengexian;
    @BindView(R2.id.ll_withdraw_tips)
    RelativeLayout llWithdrawTips;
    @BindView(R2.id.llExportMoneyNum)
    RelativeLayout llExportMoneyNum;
    @BindView(R2.id.bankNameTextTitle)
    TextView bankNameTextTitle;
    @BindView(R2.id.exportMoneyEditText)
    EditText exportMoneyEditText;
    @BindView(R2.id.exportCashTextTitle)
    TextView exportCashTextTitle;
    @BindView(R2.id.confirm_export_money)
    TextView confirm_export_money;
    @BindView(R2.id.llBankCardInfo)
    LinearLayout llBankCardInfo;
    @BindView(R2.id.tvCanDrawMony)
    TextView tvCanDrawMony;
    @BindView(R2.id.tvHelp)
    TextView tvHelp;
    @BindView(R2.id.tvCharm)
    TextView tvCharm;

    /**
     * Withdrawable cash parsed from RevenueCashAmount; it stays null until the balance request
     * succeeds, and checkAndWithdraw does nothing while it is null.
     */
    private Double maxWithdrawAmount;

    /**
     * Computed once in initData and read by the text watcher and click handler; it is not
     * recomputed while the screen stays open.
     */
    private boolean canWithdrawToday;

    /**
     * Optional host callback set through setWithdrawListener; null means nobody is notified.
     */
    private WithdrawSuccessListener withdrawListener;


    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void parseIntent(Bundle bundle) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdrawcash;
    }


    @Override
    protected void initData() {
        // A closed withdrawal takes priority over the day check. Otherwise an allowed day enables
        // the button, and any other day lists the allowed weekdays with the button disabled.
        canWithdrawToday = isWithdrawDay() && !AppSettingManager.isWithdrawClosed();
        if (AppSettingManager.isWithdrawClosed()) {
            confirm_export_money.setText(getString(R.string.withdraw_closed));
            confirm_export_money.setEnabled(false);
        }else if (canWithdrawToday) {
            confirm_export_money.setText("确认提现");
            confirm_export_money.setEnabled(true);
        }else {
            confirm_export_money.setText(buildWithdrawTimeText());
            confirm_export_money.setEnabled(false);
        }
        // Both requests run whatever the button state, so the balance and card show even on days
        // when withdrawing is blocked.
        loadBankInfo();
        loadBalance();
    }

    @Override
    protected void initView() {
        exportMoneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is disabled when withdrawing is blocked, the field is empty, or the
                // value's integer part is zero, so "0.5" counts as zero. The range and
                // multiple-of-ten checks wait until the click.
                if (!canWithdrawToday || TextUtils.isEmpty(s) || FloatConvertUtils.parseFloat(s.toString()).intValue() == 0) {
                    confirm_export_money.setEnabled(false);
                } else {
                    confirm_export_money.setEnabled(true);
                }
            }
        });
        exportCashTextTitle.setVisibility(View.VISIBLE);
        exportMoneyEditText.setEnabled(true);

        // This fixed text states the same minimum of 100 and multiple-of-10 rules that
        // checkAndWithdraw enforces.
        exportCashTextTitle.setText("不足100元不可提现; 提现金额为10的倍数，如110，220，1330。提现金额中将有部分作为税费扣除, 剩余金额将会转入您的银行卡中。每个提现日,只能提现一次哦。");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindWithdrawAccountEvent(BindWithdrawAccountEvent event) {
        if (event != null) {
            String accountType = event.accountType;
            if (accountType != null) {
                // Only BankCard bindings reload the card label; null events, null types and other
                // account types are ignored.
                if ("BankCard".equals(accountType)) {
                    loadBankInfo();
                }
            }
        }
    }

    @OnClick({R2.id.confirm_export_money})
    public void onClick() {
        // The click is ignored on blocked days even if the button was enabled some other way.
        if (canWithdrawToday) {
            checkAndWithdraw();
        }
    }

    @OnClick(R2.id.llBankCardInfo)
    public void onClickBankCardInfo() {
        WithdrawCashSettingActivity.start(getContext());
    }

    @OnClick({R2.id.tvHelp})
    public void onDrawCrashDetailClick() {
        WebViewActivity.startWebViewActivity(getActivity(), ApiConstants.StaticWeb.Charm_Help.getUrl(), true);
    }

    @SuppressLint("SetTextI18n")
    protected void showBankInfo(UserBankModel model) {
        if (model != null) {
            // A null model leaves the previous label in place; otherwise the card number is filled
            // into the bank_card string resource.
            bankNameTextTitle.setText(ResourceUtils.getString(R.string.bank_card, model.BankCardNo));
        }
    }


    private void loadBankInfo() {
        register(UserApi.getUserBankInfo()
                .compose(RxSchedulers.<UserBankModel>ioToMain())
                .subscribeWith(new ApiSubscriber<UserBankModel>() {
                    @Override
                    public void onNext(UserBankModel model) {
                        showBankInfo(model);
                    }
                }));
    }


    private void showBalance(DiamondBalanceBean balanceBean) {
        llWithdrawTips.setVisibility(View.VISIBLE);
        tvHelp.setText("晶石使用帮助");
        // RevenueBalance goes through Long.parseLong, so it must be a whole-number string.
        tvCharm.setText(String.format(getString(R.string.charm_count), "" + Long.parseLong(balanceBean.RevenueBalance)));
        maxWithdrawAmount = Double.parseDouble(balanceBean.RevenueCashAmount);
        String str = String.format("折合 %1$s", "￥" + maxWithdrawAmount);
        // substring(3) skips the three-character prefix before the currency sign, so only the
        // "￥amount" part is highlighted. For example, 250.0 gives "折合 ￥250.0" with "￥250.0"
        // colored.
        SpannableString spannableString = SpanUtils2.highlightText(str, str.substring(3), ContextCompat.getColor(getContext(), R.color.guanfang_kefu), 0);
        tvCanDrawMony.setText(spannableString);
        // Either way the field is cleared; a non-zero amount also becomes the hint, so the user
        // sees the maximum as a placeholder.
        if (maxWithdrawAmount - 0.0 == 0) {
            exportMoneyEditText.setText("");
        } else {
            exportMoneyEditText.setText("");
            exportMoneyEditText.setHint("" + "￥" + maxWithdrawAmount);
        }
    }

    /**
     * Only a non-null result updates the views; errors fall through to ApiSubscriber's own
     * handling.
     */
    private void loadBalance() {
        register(UserApi.getUserAccount()
                .compose(RxSchedulers.<DiamondBalanceBean>ioToMain())
                .subscribeWith(new ApiSubscriber<DiamondBalanceBean>() {
                    @Override
                    public void onNext(DiamondBalanceBean model) {
                        super.onNext(model);
                        if (model != null) {
                            showBalance(model);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    /**
     * Maps each configured day number from 1 to 7 onto the week string array and joins the names
     * with "、". For example, days "1" and "3" give the first and third entries.
     */
    private String buildWithdrawTimeText() {
        String[] weeks = getResources().getStringArray(R.array.week);
        StringBuilder builder = new StringBuilder();
        List<String> weekdays = getWithdrawWeekdays();
        try {
            for (String weekday : weekdays) {
                builder.append(weeks[Integer.valueOf(weekday) - 1]).append("、");
            }
        } catch (Exception e) {
            // If any entry is non-numeric or out of range, the loop stops and the seventh name is
            // appended after whatever was already built.
            builder.append(weeks[6]).append("、");
        }
        // Drops the trailing separator; with no configured days the text is empty.
        String weekText = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        return getString(R.string.get_cash_time, weekText);
    }


    /**
     * While the request runs, a loading dialog is shown through the fragment manager.
     */
    private void submitWithdraw(Integer amount) {
        register(UserApi.userCharmWithdraw(amount)
                .compose(RxSchedulers.<Boolean>ioToMain())
                .compose(RxSchedulers.<Boolean>rxLoadingDialog(getFragmentManager()))
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean model) {
                        super.onNext(model);
                        // A false result shows nothing. On true the toast appears, but the
                        // listener call and the balance reload both happen only when a listener is
                        // set.
                        if (model) {
                            ToastUtil.show(getString(R.string.withdraw_success));
                            if (withdrawListener != null) {
                                withdrawListener.onWithdrawSuccess();
                                loadBalance();
                            }
                        }
                    }
                }));
    }

    public void setWithdrawListener(WithdrawSuccessListener listener) {
        this.withdrawListener = listener;
    }

    /**
     * Compares each configured day string with DateUtil.getTodayInWeek by exact equality, so both
     * must use the same numbering; an empty list means no day qualifies.
     */
    private boolean isWithdrawDay() {
        List<String> weekdays = getWithdrawWeekdays();
        String todayInWeek = DateUtil.getTodayInWeek();
        for (String weekday : weekdays) {
            if (weekday.equals(todayInWeek)) {
                return true;
            }
        }
        return false;
    }

    private void checkAndWithdraw() {
        // Nothing happens when the field is empty or the balance has not loaded yet.
        if(TextUtils.isEmpty(exportMoneyEditText.getText()) || maxWithdrawAmount == null){
            return;
        }
        // Integer.parseInt accepts only whole numbers, so an entry such as "150.5" throws
        // NumberFormatException here.
        Integer exportMoney = Integer.parseInt(exportMoneyEditText.getText().toString());

        // The checks run in order and stop at the first failure: below 100, then not a multiple of
        // 10, then above the balance. For example, 150 fails the second check, and 200 against a
        // balance of 180.5 fails the third.
        if (exportMoney < 100f) {
            ToastUtil.show(getContext(), "输入金额小于100元");
        } else if (exportMoney % 10 != 0) {
            ToastUtil.show(getContext(), "您输入的金额不是10的倍数,请重新输入");
        } else if (exportMoney > maxWithdrawAmount) {
            ToastUtil.show(getContext(), "提现金额不能超过最大值");
        } else {
            submitWithdraw(exportMoney);
        }
    }


    /**
     * The single source of allowed weekdays, shared by isWithdrawDay and buildWithdrawTimeText.
     */
    private List<String> getWithdrawWeekdays() {
        return AppSettingManager.getWithdrawDays();
    }
}
