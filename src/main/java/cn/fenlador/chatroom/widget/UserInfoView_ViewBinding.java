/*
 * Binds UserInfoView's annotated fields by looking up each id in the inflated source view and
 * casting it to the field's type. unbind nulls every field and clears the stored target. A second
 * unbind fails with IllegalStateException.
 */
package cn.fenlador.chatroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.baselib.view.ViewUserAge;
import cn.fenlador.chatroom.R;

public class UserInfoView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect an already cleared
   * binding.
   */
  private UserInfoView target;

  @UiThread
  public UserInfoView_ViewBinding(UserInfoView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type; the quoted text names
    // the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvUserNo = Utils.findRequiredViewAsType(source, R.id.tvUserNo, "field 'tvUserNo'", TextView.class);
    target.txvIdNo = Utils.findRequiredViewAsType(source, R.id.txvIdNo, "field 'txvIdNo'", TextView.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.userAge = Utils.findRequiredViewAsType(source, R.id.userAge, "field 'userAge'", ViewUserAge.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tvUserSign, "field 'tvUserSign'", TextView.class);
    // The layout id rl_user_info maps to the camel-case field rlUserInfo.
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.ivAuth, "field 'ivAuth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvUserNo = null;
    target.txvIdNo = null;
    target.iv_no = null;
    target.userAge = null;
    target.tvFansCount = null;
    target.tvUserSign = null;
    target.rlUserInfo = null;
    target.ivAuth = null;
  }
}
