/*
 * Binds EditRoomInfoActivity's fields to views in the given layout and attaches debounced click
 * handlers for back and save. unbind clears every bound field and detaches both listeners. The
 * field names and ids here must match the activity's @BindView and @OnClick annotations.
 */
package cn.fenlador.chatroom.ui.tool;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.widget.LimitedEditText;

import com.suke.widget.SwitchButton;

public class EditRoomInfoActivity_ViewBinding implements Unbinder {
  private EditRoomInfoActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View viewBack;
  private View viewSave;

  @UiThread
  public EditRoomInfoActivity_ViewBinding(final EditRoomInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time.
    target.mEdtRoomTitle = Utils.findRequiredViewAsType(source, R.id.edtRoomTitle, "field 'mEdtRoomTitle'", EditText.class);
    target.mEdtNotice = Utils.findRequiredViewAsType(source, R.id.edt_notice, "field 'mEdtNotice'", LimitedEditText.class);
    target.mEdtWelcome = Utils.findRequiredViewAsType(source, R.id.edt_welcome, "field 'mEdtWelcome'", LimitedEditText.class);
    target.layoutOtherSettings = Utils.findRequiredView(source, R.id.layoutOtherSettings, "field 'layoutOtherSettings'");
    target.cl_record = Utils.findRequiredViewAsType(source, R.id.cl_record, "field 'cl_record'", ConstraintLayout.class);
    target.switchUpSeatType = Utils.findRequiredViewAsType(source, R.id.switchUpSeatType, "field 'switchUpSeatType'", SwitchButton.class);
    target.switchRecordCharm = Utils.findRequiredViewAsType(source, R.id.switchRecordCharm, "field 'switchRecordCharm'", SwitchButton.class);
    target.switchUserSendMessageInterval = Utils.findRequiredViewAsType(source, R.id.switchUserSendMessageInterval, "field 'switchUserSendMessageInterval'", SwitchButton.class);
    // layoutUpSeatType is bound here and cleared in unbind like the other fields.
    target.layoutUpSeatType = Utils.findRequiredView(source, R.id.layoutUpSeatType, "field 'layoutUpSeatType'");
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClicked'");
    viewBack = view;
    // The debounced listener means repeated taps trigger onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "method 'onSave'");
    viewSave = view;
    // Save is debounced too, so a double tap cannot send two updates through onSave.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoomInfoActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mEdtRoomTitle = null;
    target.mEdtNotice = null;
    target.mEdtWelcome = null;
    target.layoutOtherSettings = null;
    target.cl_record = null;
    target.switchUpSeatType = null;
    target.switchRecordCharm = null;
    target.switchUserSendMessageInterval = null;
    target.layoutUpSeatType = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
