/*
 * Connects the five bound fields of a RewardAllAnimationView to views in the inflated layout, and
 * releases them again. The constructor looks up each field as a required view of the stated type
 * in source, and unbind sets them all back to null.
 */
package cn.fenlador.chatroom.ui.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;

public class RewardAllAnimationView_ViewBinding implements Unbinder {
  private RewardAllAnimationView target;

  @UiThread
  public RewardAllAnimationView_ViewBinding(RewardAllAnimationView target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a required view is missing from the
    // layout.
    target.tvM1 = Utils.findRequiredViewAsType(source, R.id.tv_m1, "field 'tvM1'", TextView.class);
    target.tvM2 = Utils.findRequiredViewAsType(source, R.id.tv_m2, "field 'tvM2'", TextView.class);
    target.tvM3 = Utils.findRequiredViewAsType(source, R.id.tv_m3, "field 'tvM3'", TextView.class);
    target.ivLiwu = Utils.findRequiredViewAsType(source, R.id.iv_liwu, "field 'ivLiwu'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAllAnimationView target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvM1 = null;
    target.tvM2 = null;
    target.tvM3 = null;
    target.ivLiwu = null;
    target.banner = null;
  }
}
