/*
 * Connects the loading dialog's two view fields to views in its inflated layout and later clears
 * them. The constructor looks up each view by id and type and fails if one is missing. unbind may
 * run once; a second call throws IllegalStateException.
 */
package cn.fenlador.chatroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatRoomLoadingDialog_ViewBinding implements Unbinder {
  private ChatRoomLoadingDialog target;

  @UiThread
  public ChatRoomLoadingDialog_ViewBinding(ChatRoomLoadingDialog target, View source) {
    this.target = target;

    target.txvLoadingTip = Utils.findRequiredViewAsType(source, R.id.txvLoadingTip, "field 'txvLoadingTip'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomLoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txvLoadingTip = null;
    target.ivLoading = null;
  }
}
