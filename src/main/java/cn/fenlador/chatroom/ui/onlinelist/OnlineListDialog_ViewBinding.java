/*
 * Binds the txvTitle TextView of an OnlineListDialog by looking it up as a required view in the
 * source view, and unbind releases it again.
 */
package cn.fenlador.chatroom.ui.onlinelist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;

public class OnlineListDialog_ViewBinding implements Unbinder {
  private OnlineListDialog target;

  @UiThread
  public OnlineListDialog_ViewBinding(OnlineListDialog target, View source) {
    this.target = target;

    target.txvTitle = Utils.findRequiredViewAsType(source, R.id.txvTitle, "field 'txvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineListDialog target = this.target;
    // The target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txvTitle = null;
  }
}
