/*
 * Links each ChangePhoneBindActivity view field to the view with the matching id in the layout,
 * failing if one is missing or has the wrong type. The code and confirm views also get click
 * listeners that call onVerifyCode and onConfirm. unbind clears the fields, removes those two
 * listeners and releases the target.
 */
package cn.fenlador.core.setting.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class ChangePhoneBindActivity_ViewBinding implements Unbinder {
  private ChangePhoneBindActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View viewVerifyCode;

  private View viewConfirm;

  @UiThread
  public ChangePhoneBindActivity_ViewBinding(final ChangePhoneBindActivity target, View source) {
    this.target = target;

    View view;
    target.layoutOldPhone = Utils.findRequiredViewAsType(source, R.id.layoutOldPhone, "field 'layoutOldPhone'", LinearLayout.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.account_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.tvNewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvNewPhoneNumber, "field 'tvNewPhoneNumber'", TextView.class);
    target.mNewPhone = Utils.findRequiredViewAsType(source, R.id.account_newphone_et, "field 'mNewPhone'", EditText.class);
    // The view is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'mVerifyCode' and method 'onVerifyCode'");
    target.mVerifyCode = Utils.castView(view, R.id.get_verify_code, "field 'mVerifyCode'", TextView.class);
    viewVerifyCode = view;
    // DebouncingOnClickListener drops repeated clicks that arrive together, so one tap sends one
    // code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyCode();
      }
    });
    target.mCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onConfirm'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneBindActivity target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutOldPhone = null;
    target.mPhoneTv = null;
    target.tvNewPhoneNumber = null;
    target.mNewPhone = null;
    target.mVerifyCode = null;
    target.mCode = null;
    target.mConfirm = null;

    // Listeners are removed before the stored views are let go, so the views no longer call back
    // into the released activity.
    viewVerifyCode.setOnClickListener(null);
    viewVerifyCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
