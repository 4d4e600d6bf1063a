/*
 * Bottom-anchored, full-width chat input dialog with no dim. On open it focuses the field and
 * shows the keyboard. It forwards typed text, dismissal and start events to an OnInputListener.
 * Sending is refused with a hint when RoomUtils says messages can't be sent.
 */
package cn.fenlador.chatroom.ui.tool;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.utils.KeyBoardUtil;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.widget.AlphaButton;

public class InputDialog extends BaseDialogFragment {

  @BindView(3224)
  EditText mEtChat;
  @BindView(3139)
  AlphaButton mBtnSend;

  protected OnInputListener listener;

  @Override
  protected int getLayoutId() {
    return R.layout.layout_input;
  }

  public void setListener(OnInputListener listener) {
    this.listener = listener;
  }

  @Override
  protected void initView() {
    // The send button is wired here in code rather than through an annotation.
    mBtnSend.setOnClickListener(view -> onConfirm());

    // Focus the input and open the keyboard once the UI thread is idle
    Looper.myQueue().addIdleHandler(() -> {
      mEtChat.requestFocus();
      KeyBoardUtil.showKeyBoard(mEtChat);
      return false;
    });
  }

  protected void onConfirm() {
    // When sending is blocked, the user sees the reason and the typed text is kept.
    if (!RoomUtils.canSendMessage()) {
      ToastUtils.showToast(RoomUtils.getSendMessageHint());
      return;
    }

    // The text is cleared only after a listener has received it. With no listener, the input stays
    // in place.
    if (listener != null) {
      listener.onConfirm(mEtChat.getText().toString());
      mEtChat.setText("");
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The keyboard is hidden and the listener told before the reference is dropped. After
    // dismissal no further callbacks reach the old listener.
    super.onDismiss(dialog);
    KeyBoardUtil.hideKeyBoard(mEtChat);
    if (listener != null) {
      listener.onDismiss();
    }
    listener = null;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (listener != null) {
      listener.onStart();
    }
  }

  @Override
  protected float dimAmount() {
    return 0.0f;
  }

  @Override
  protected boolean needSetFullWidth() {
    return true;
  }

  @Override
  protected int gravity() {
    return Gravity.BOTTOM;
  }

  @Override
  protected int windowFlag() {
    return 2;
  }

  public interface OnInputListener {
    void onConfirm(String message);

    void onDismiss();

    void onStart();
  }
}
