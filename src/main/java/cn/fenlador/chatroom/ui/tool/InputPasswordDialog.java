/*
 * Four-digit password dialog that checks entered digits against a stored MD5 hash as soon as the
 * fourth digit is typed. A match notifies the listener and closes the dialog. A mismatch clears
 * the input and shows an error so the user can retry.
 */
package cn.fenlador.chatroom.ui.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.utils.MD5Util;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.widget.PasswordEditText;

public class InputPasswordDialog extends BaseDialogFragment {

  @BindView(R2.id.et_password)
  PasswordEditText mEtPassword;
  @BindView(R2.id.tv_error_notice)
  TextView mTvErrorNotice;

  /**
   * Holds the expected hash, compared as a string with MD5Util.getMD5 of the input, not the plain
   * password.
   */
  private String password;
  private OnPasswordMatchListener listener;

  public static InputPasswordDialog newInstance(String password, OnPasswordMatchListener listener) {
    Bundle args = new Bundle();
    InputPasswordDialog fragment = new InputPasswordDialog();
    fragment.setPassword(password);
    fragment.setListener(listener);
    fragment.setArguments(args);
    return fragment;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setListener(OnPasswordMatchListener listener) {
    this.listener = listener;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_input_password;
  }

  @Override
  protected void initView() {
    // Once four digits are entered, compare their MD5 with the stored hash
    mEtPassword.addTextChangedListener(s -> {
      // The check runs only at exactly four characters; shorter input is ignored.
      if (!TextUtils.isEmpty(s) && s.length() == 4) {
        if (TextUtils.equals(password, MD5Util.getMD5(s))) {
          // The dialog's dismiss listener is cleared before dismissing. A match is then reported
          // only through onPasswordMatched. listener must be non-null here.
          setOnDismissListener(null);
          listener.onPasswordMatched();
          dismiss();
        } else {
          // Resetting the field to empty lets the user type four new digits, which triggers a
          // fresh comparison.
          mEtPassword.setPassword("", 4);
          mTvErrorNotice.setText(R.string.error_pwd_input_again);
        }
      }
    });
  }

  @Override
  protected int windowFlag() {
    return 2;
  }

  public interface OnPasswordMatchListener {
    void onPasswordMatched();
  }
}
