/*
 * Binds the footer holder's views from the inflated footer layout and connects the block-user row
 * to the holder's click handler. unbind reverses both steps and may run only once.
 */
package cn.fenlador.core.relations.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;
import cn.fenlador.core.view.autofittextview.DynamicLinearlayout;

public class AccusationActivity$ViewFooterHolder_ViewBinding implements Unbinder {
  
  /**
   * Holder that receives the bound views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private AccusationActivity.ViewFooterHolder target;
  
  /**
   * Kept only so that unbind can detach the click listener it installed.
   */
  private View view;
  
  @UiThread public AccusationActivity$ViewFooterHolder_ViewBinding(final AccusationActivity.ViewFooterHolder target, View source) {
    this.target = target;
    
    target.etReportMoreContent = Utils.findRequiredViewAsType(source, R.id.etReportMoreContent, "field 'etReportMoreContent'", EditText.class);
    target.dllReportReason = Utils.findRequiredViewAsType(source, R.id.dllReportReason, "field 'dllReportReason'", DynamicLinearlayout.class);
    // The row is looked up once and stored because it both fills a field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.rlPullUserBlack, "field 'rlPullUserBlack' and method 'onPullUserBlackClick'");
    target.rlPullUserBlack = Utils.castView(view, R.id.rlPullUserBlack, "field 'rlPullUserBlack'", RelativeLayout.class);
    // The debouncing listener drops rapid repeat taps before passing the tap on to
    // onPullUserBlackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      
      @Override public void doClick(View p0) {
        target.onPullUserBlackClick(p0);
      }
    });
    target.rbCheckUserBlack = Utils.findRequiredViewAsType(source, R.id.rbCheckUserBlack, "field 'rbCheckUserBlack'", RadioButton.class);
  }
  
  @Override
  @CallSuper public void unbind() {
    AccusationActivity.ViewFooterHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.etReportMoreContent = null;
    target.dllReportReason = null;
    target.rlPullUserBlack = null;
    target.rbCheckUserBlack = null;
    
    view.setOnClickListener(null);
    view = null;
  }
}
