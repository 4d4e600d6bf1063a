/*
 * Binds EditUserInfoActivity's five annotated fields from a source view and wires each one's click
 * to its handler method. unbind reverses this by clearing the activity's fields and detaching
 * every listener.
 */
package cn.fenlador.core.profile.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;
import cn.fenlador.core.view.EditAvatarView;
import cn.fenlador.core.view.UserInfoLinearLayout;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private EditUserInfoActivity target;

  /**
   * The bound views are kept here so their listeners can still be removed after the activity's
   * fields are nulled.
   */
  private View nicknameView;

  private View xingZuoView;

  private View signView;

  private View hobbiesView;

  private View avatarView;

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, and
    // castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.viewNickname, "field 'viewNickname' and method 'onNicknameClick'");
    target.viewNickname = Utils.castView(view, R.id.viewNickname, "field 'viewNickname'", UserInfoLinearLayout.class);
    nicknameView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so one tap starts
    // only one editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNicknameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewXingZuo, "field 'viewXingZuo' and method 'onXingZuoClick'");
    target.viewXingZuo = Utils.castView(view, R.id.viewXingZuo, "field 'viewXingZuo'", UserInfoLinearLayout.class);
    xingZuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXingZuoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSign, "field 'viewSign' and method 'onSignClick'");
    target.viewSign = Utils.castView(view, R.id.viewSign, "field 'viewSign'", UserInfoLinearLayout.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHobbies, "field 'viewHobbies' and method 'onHobbiesClick'");
    target.viewHobbies = Utils.castView(view, R.id.viewHobbies, "field 'viewHobbies'", UserInfoLinearLayout.class);
    hobbiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHobbiesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editViewAvatar, "field 'editViewAvatar' and method 'onAvatarClick'");
    target.editViewAvatar = Utils.castView(view, R.id.editViewAvatar, "field 'editViewAvatar'", EditAvatarView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Handlers such as onSignClick's callback and setAvatarState test these fields for null to
    // detect a cleared binding.
    target.viewNickname = null;
    target.viewXingZuo = null;
    target.viewSign = null;
    target.viewHobbies = null;
    target.editViewAvatar = null;

    // Removing listeners stops the views from holding references to this binding and the activity.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    xingZuoView.setOnClickListener(null);
    xingZuoView = null;
    signView.setOnClickListener(null);
    signView = null;
    hobbiesView.setOnClickListener(null);
    hobbiesView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
