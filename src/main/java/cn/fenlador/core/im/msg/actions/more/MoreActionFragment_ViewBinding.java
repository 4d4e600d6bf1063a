/*
 * Points the panel field of MoreActionFragment at its view in the inflated layout, and clears the
 * field again on unbind. The lookup is required, so a layout without that id fails as soon as the
 * binding is built. unbind may run only once per binding.
 */
package cn.fenlador.core.im.msg.actions.more;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class MoreActionFragment_ViewBinding implements Unbinder {
  private MoreActionFragment target;

  @UiThread
  public MoreActionFragment_ViewBinding(MoreActionFragment target, View source) {
    this.target = target;

    target.moreActionPanel = Utils.findRequiredViewAsType(source, R.id.moreActionPanel, "field 'moreActionPanel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreActionPanel = null;
  }
}
