/*
 * Connects WithdrawCashSettingActivity's annotated fields to their views by id, and its bank item,
 * code button and confirm button to its handler methods. The constructor fills every field and
 * sets the three click listeners. unbind clears the fields and listeners, and a second call
 * throws. The three view fields exist only so that unbind can remove those listeners.
 */
package cn.fenlador.core.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;
import cn.fenlador.baselib.view.DrawerItemLayout;
import cn.fenlador.core.R;

/**
 * Holds the bound activity until unbind, which uses a null target to detect a repeated call.
 */
public class WithdrawCashSettingActivity_ViewBinding implements Unbinder {
  private WithdrawCashSettingActivity target;

  /**
   * Kept so that unbind can detach this view's click listener.
   */
  private View itemBankSelectView;

  private View getVerifyCodeView;

  private View tvConfirmView;

  @UiThread
  public WithdrawCashSettingActivity_ViewBinding(final WithdrawCashSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.kpsRoot = Utils.findRequiredViewAsType(source, R.id.kps_root, "field 'kpsRoot'", KPSwitchFSPanelLinearLayout.class);
    target.slRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'slRoot'", ScrollView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", DrawerItemLayout.class);
    target.item_account = Utils.findRequiredViewAsType(source, R.id.item_account, "field 'item_account'", DrawerItemLayout.class);
    // The view is found once, then cast for the field and reused for the listener, so both refer
    // to the same instance.
    view = Utils.findRequiredView(source, R.id.item_bank_select, "field 'item_bank_select' and method 'onSelectBank'");
    target.item_bank_select = Utils.castView(view, R.id.item_bank_select, "field 'item_bank_select'", DrawerItemLayout.class);
    itemBankSelectView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another, so a
    // quick double tap opens one bank dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectBank();
      }
    });
    target.edt_bank_no = Utils.findRequiredViewAsType(source, R.id.edt_bank_no, "field 'edt_bank_no'", EditText.class);
    target.edt_branch_bank = Utils.findRequiredViewAsType(source, R.id.edt_branch_bank, "field 'edt_branch_bank'", EditText.class);
    target.txv_tip_branch_bank = Utils.findRequiredViewAsType(source, R.id.txv_tip_branch_bank, "field 'txv_tip_branch_bank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'get_verify_code' and method 'getVerifyCode'");
    target.get_verify_code = Utils.castView(view, R.id.get_verify_code, "field 'get_verify_code'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    target.verify_code = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verify_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", Button.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick's id check can match tvConfirm.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawCashSettingActivity target = this.target;
    // A second call throws instead of failing on the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kpsRoot = null;
    target.slRoot = null;
    target.item_name = null;
    target.item_account = null;
    target.item_bank_select = null;
    target.edt_bank_no = null;
    target.edt_branch_bank = null;
    target.txv_tip_branch_bank = null;
    target.get_verify_code = null;
    target.verify_code = null;
    target.tvConfirm = null;

    // Removing the listeners drops the lambdas' reference to the target before the view fields are
    // cleared.
    itemBankSelectView.setOnClickListener(null);
    itemBankSelectView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
