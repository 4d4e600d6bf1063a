/*
 * Connects UserFeedbackActivity's three view fields to views found in the given source view, and
 * clears them on unbind. The constructor looks up each view with Utils.findRequiredViewAsType,
 * passing a field description for its error message. unbind drops the target reference first, so a
 * second call throws IllegalStateException.
 */
package cn.fenlador.core.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.core.R;
import cn.fenlador.core.view.autofittextview.DynamicLinearlayout;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared.
   */
  private UserFeedbackActivity target;

  @UiThread
  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target, View source) {
    this.target = target;

    target.mEtCallbackContent = Utils.findRequiredViewAsType(source, R.id.yonghufankui_content_et, "field 'mEtCallbackContent'", EditText.class);
    target.mDlPhotoChooiceLayout = Utils.findRequiredViewAsType(source, R.id.dl_phone_chooice, "field 'mDlPhotoChooiceLayout'", DynamicLinearlayout.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mBtnConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds its views after unbinding.
    target.mEtCallbackContent = null;
    target.mDlPhotoChooiceLayout = null;
    target.mBtnConfirm = null;
  }
}
