/*
 * Wires WithdrawCashFragment's fields and click handlers from its inflated root view. Each
 * required view is looked up by id and cast to its field type, and three of them also get
 * debounced click listeners that call the fragment's handlers. unbind reverses this by nulling
 * every field and detaching those listeners, and it may run only once.
 */
package cn.fenlador.core.user.fragment.income;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class WithdrawCashFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already released.
     */
    private WithdrawCashFragment target;

    /**
     * The views that received click listeners are kept so unbind can detach them.
     */
    private View bankCardInfoView;
    private View confirmExportMoneyView;
    private View helpView;

    @UiThread
    public WithdrawCashFragment_ViewBinding(final WithdrawCashFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing from the layout, so
        // every listed id must exist in it.
        view = Utils.findRequiredView(source, R.id.llBankCardInfo, "field 'llBankCardInfo' and method 'onClickBankCardInfo'");
        target.llBankCardInfo = Utils.castView(view, R.id.llBankCardInfo, "field 'llBankCardInfo'", LinearLayout.class);
        bankCardInfoView = view;
        // The debouncing listener suppresses rapid repeat clicks, so quick taps open the settings
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBankCardInfo();
            }
        });
        // findRequiredViewAsType does lookup and cast in one step, for fields that need no click
        // listener.
        target.tvDrawCash = Utils.findRequiredViewAsType(source, R.id.tvDrawCash, "field 'tvDrawCash'", TextView.class);
        target.tvFengexian = Utils.findRequiredViewAsType(source, R.id.tvFengexian, "field 'tvFengexian'", TextView.class);
        target.llWithdrawTips = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_tips, "field 'llWithdrawTips'", RelativeLayout.class);
        target.llExportMoneyNum = Utils.findRequiredViewAsType(source, R.id.llExportMoneyNum, "field 'llExportMoneyNum'", RelativeLayout.class);
        target.bankNameTextTitle = Utils.findRequiredViewAsType(source, R.id.bankNameTextTitle, "field 'bankNameTextTitle'", TextView.class);
        target.exportMoneyEditText = Utils.findRequiredViewAsType(source, R.id.exportMoneyEditText, "field 'exportMoneyEditText'", EditText.class);
        target.exportCashTextTitle = Utils.findRequiredViewAsType(source, R.id.exportCashTextTitle, "field 'exportCashTextTitle'", TextView.class);
        // Confirm clicks go to onClick, which still checks canWithdrawToday itself.
        view = Utils.findRequiredView(source, R.id.confirm_export_money, "field 'confirm_export_money' and method 'onClick'");
        target.confirm_export_money = Utils.castView(view, R.id.confirm_export_money, "field 'confirm_export_money'", TextView.class);
        confirmExportMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.tvCanDrawMony = Utils.findRequiredViewAsType(source, R.id.tvCanDrawMony, "field 'tvCanDrawMony'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvHelp, "field 'tvHelp' and method 'onDrawCrashDetailClick'");
        target.tvHelp = Utils.castView(view, R.id.tvHelp, "field 'tvHelp'", TextView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDrawCrashDetailClick();
            }
        });
        target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tvCharm, "field 'tvCharm'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WithdrawCashFragment target = this.target;
        // A second unbind throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBankCardInfo = null;
        target.tvDrawCash = null;
        target.tvFengexian = null;
        target.llWithdrawTips = null;
        target.llExportMoneyNum = null;
        target.bankNameTextTitle = null;
        target.exportMoneyEditText = null;
        target.exportCashTextTitle = null;
        target.confirm_export_money = null;
        target.tvCanDrawMony = null;
        target.tvHelp = null;
        target.tvCharm = null;

        // Listeners are removed so the anonymous handlers, which capture the fragment, no longer
        // keep it reachable through these views.
        bankCardInfoView.setOnClickListener(null);
        bankCardInfoView = null;
        confirmExportMoneyView.setOnClickListener(null);
        confirmExportMoneyView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
