/*
 * Butter Knife binding for SetSkillPriceDialog. The constructor looks up three required views by
 * id into the dialog's fields. It wires the confirm and cancel views to the dialog's confirm() and
 * cancel() through DebouncingOnClickListener, which ignores rapid repeat clicks. unbind reverses
 * this once, and a second call throws IllegalStateException.
 */
package cn.fenlador.core.skillmanage.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class SetSkillPriceDialog_ViewBinding implements Unbinder {
  private SetSkillPriceDialog target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public SetSkillPriceDialog_ViewBinding(final SetSkillPriceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when a view is missing or has another type, and the quoted name
    // appears in the error message.
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rvPrice, "field 'rvPrice'", RecyclerView.class);
    target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tvSkillName, "field 'tvSkillName'", TextView.class);
    target.tvSkillOrderCount = Utils.findRequiredViewAsType(source, R.id.tvSkillOrderCount, "field 'tvSkillOrderCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSkillPriceDialog target = this.target;
    // target is set to null on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPrice = null;
    target.tvSkillName = null;
    target.tvSkillOrderCount = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
