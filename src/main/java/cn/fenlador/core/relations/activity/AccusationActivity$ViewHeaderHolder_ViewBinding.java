/*
 * Binds the header holder's title, two selectable tab rows, their indicator icons, the chat
 * description and the reason label from the header layout. Taps on each row go to the holder's
 * matching handler. The constructor does every lookup at once and fails on any missing id. unbind
 * clears the same fields and both listeners, and it throws if called twice.
 */
package cn.fenlador.core.relations.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class AccusationActivity$ViewHeaderHolder_ViewBinding implements Unbinder {
  
  private AccusationActivity.ViewHeaderHolder target;
  
  /**
   * Row view kept for its listener. It is separate from view, which holds the second row.
   */
  private View personInformationView;
  
  private View view;
  
  @UiThread public AccusationActivity$ViewHeaderHolder_ViewBinding(final AccusationActivity.ViewHeaderHolder target, View source) {
    this.target = target;
    
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    // Each clickable row is fetched as a plain View first, so the same reference can be cast into
    // the field and also given a listener.
    personInformationView = Utils.findRequiredView(source, R.id.rlPersonInformation, "field 'rlPersonInformation' and method 'onPersonInformationClick'");
    target.rlPersonInformation = Utils.castView(personInformationView, R.id.rlPersonInformation, "field 'rlPersonInformation'", RelativeLayout.class);
    // Passes debounced taps to onPersonInformationClick, which switches the activity to the
    // user-material reason set.
    personInformationView.setOnClickListener(new DebouncingOnClickListener() {
      
      @Override public void doClick(View p0) {
        target.onPersonInformationClick(p0);
      }
    });
    target.ivPersonInformation = Utils.findRequiredViewAsType(source, R.id.ivPersonInformation, "field 'ivPersonInformation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlPersonChatInfo, "field 'rlPersonChatInfo' and method 'onPersonChatInfoClick'");
    target.rlPersonChatInfo = Utils.castView(view, R.id.rlPersonChatInfo, "field 'rlPersonChatInfo'", RelativeLayout.class);
    // Passes debounced taps to onPersonChatInfoClick, which switches the activity to the chat
    // reason set and shows the chat description.
    view.setOnClickListener(new DebouncingOnClickListener() {
      
      @Override public void doClick(View p0) {
        target.onPersonChatInfoClick(p0);
      }
    });
    target.tvPersonChatDescription = Utils.findRequiredViewAsType(source, R.id.tvPersonChatDescription, "field 'tvPersonChatDescription'", TextView.class);
    target.ivPersonChatInfo = Utils.findRequiredViewAsType(source, R.id.ivPersonChatInfo, "field 'ivPersonChatInfo'", ImageView.class);
    target.tvReportReason = Utils.findRequiredViewAsType(source, R.id.tvReportReason, "field 'tvReportReason'", TextView.class);
  }
  
  @Override
  @CallSuper public void unbind() {
    AccusationActivity.ViewHeaderHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tvHeaderTitle = null;
    target.rlPersonInformation = null;
    target.ivPersonInformation = null;
    target.rlPersonChatInfo = null;
    target.tvPersonChatDescription = null;
    target.ivPersonChatInfo = null;
    target.tvReportReason = null;
    
    // Both listeners are detached so that the rows no longer reference the holder after unbinding.
    personInformationView.setOnClickListener(null);
    personInformationView = null;
    view.setOnClickListener(null);
    view = null;
  }
}
