/*
 * Points each view field of VoiceActionFragment at its view in the inflated layout by id and type,
 * and sets them all back to null on unbind. Every lookup is required, so a layout missing any of
 * these ids, or holding a view of another class under one, fails when the binding is built rather
 * than on first use. The fragment may use these fields only between building this binding and
 * calling unbind, so any code that runs later, such as timers or recorder callbacks, must not
 * reach them.
 */
package cn.fenlador.core.im.msg.actions.voice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class VoiceActionFragment_ViewBinding implements Unbinder {
  private VoiceActionFragment target;

  @UiThread
  public VoiceActionFragment_ViewBinding(VoiceActionFragment target, View source) {
    this.target = target;

    // Each lookup is independent, so the order of these calls does not matter. A new bound field
    // needs both a line here and a matching null line in unbind.
    target.ivVoiceBorder = Utils.findRequiredViewAsType(source, R.id.ivVoiceBorder, "field 'ivVoiceBorder'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.ivPlayer, "field 'ivPlayer'", ImageView.class);
    target.tvVoiceTip = Utils.findRequiredViewAsType(source, R.id.tvVoiceTip, "field 'tvVoiceTip'", TextView.class);
    target.ivVoiceRightAw = Utils.findRequiredViewAsType(source, R.id.ivVoiceRightAw, "field 'ivVoiceRightAw'", ImageView.class);
    target.ivVoiceLeftAw = Utils.findRequiredViewAsType(source, R.id.ivVoiceLeftAw, "field 'ivVoiceLeftAw'", ImageView.class);
    target.flPlayContainer = Utils.findRequiredViewAsType(source, R.id.flPlayContainer, "field 'flPlayContainer'", FrameLayout.class);
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.ivPlayIcon, "field 'ivPlayIcon'", ImageView.class);
    target.ivDeleteIcon = Utils.findRequiredViewAsType(source, R.id.ivDeleteIcon, "field 'ivDeleteIcon'", ImageView.class);
    target.flDeleteContainer = Utils.findRequiredViewAsType(source, R.id.flDeleteContainer, "field 'flDeleteContainer'", FrameLayout.class);
    target.llVoiceOperatorPanel = Utils.findRequiredViewAsType(source, R.id.llVoiceOperatorPanel, "field 'llVoiceOperatorPanel'", RelativeLayout.class);
    target.tvVoiceCancel = Utils.findRequiredViewAsType(source, R.id.tvVoiceCancel, "field 'tvVoiceCancel'", TextView.class);
    target.tvVoiceSend = Utils.findRequiredViewAsType(source, R.id.tvVoiceSend, "field 'tvVoiceSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceActionFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be garbage collected while the fragment object lives on;
    // after this any access to them throws NullPointerException.
    target.ivVoiceBorder = null;
    target.ivVoice = null;
    target.ivPlayer = null;
    target.tvVoiceTip = null;
    target.ivVoiceRightAw = null;
    target.ivVoiceLeftAw = null;
    target.flPlayContainer = null;
    target.ivPlayIcon = null;
    target.ivDeleteIcon = null;
    target.flDeleteContainer = null;
    target.llVoiceOperatorPanel = null;
    target.tvVoiceCancel = null;
    target.tvVoiceSend = null;
  }
}
