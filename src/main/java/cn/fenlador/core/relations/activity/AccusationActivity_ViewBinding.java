/*
 * Binds the activity's reason list and its submit button, and sends debounced button taps to
 * onReportConfirmClick. unbind clears the list field and the listener, and it throws on a repeat
 * call.
 */
package cn.fenlador.core.relations.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class AccusationActivity_ViewBinding implements Unbinder {
  
  private AccusationActivity target;
  
  private View view;
  
  @UiThread public AccusationActivity_ViewBinding(final AccusationActivity target, View source) {
    this.target = target;
    
    target.lvReportReason = Utils.findRequiredViewAsType(source, R.id.lvReportReason, "field 'lvReportReason'", ListView.class);
    // The button has no field of its own, so only its listener is set, and the view is kept just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onReportConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      
      @Override public void doClick(View p0) {
        target.onReportConfirmClick();
      }
    });
  }
  
  @Override
  @CallSuper public void unbind() {
    AccusationActivity target = this.target;
    // target doubles as the bound flag, since unbind nulls it after the first call.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.lvReportReason = null;
    
    view.setOnClickListener(null);
    view = null;
  }
}
