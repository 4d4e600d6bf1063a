/*
 * Connects an AuthActivity to the views inside a given root view: the constructor looks up each
 * required view by id, stores it in the matching field of the activity, and for seven of them
 * installs a click listener that forwards to an activity handler. unbind reverses this and may run
 * only once: it nulls every view field it set on the activity, removes the seven listeners and
 * drops its own references, so the activity no longer holds the view tree.
 */
package cn.fenlador.core.setting.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that null to detect a repeated call.
   */
  private AuthActivity target;

  /**
   * Each of these seven view references is kept only so unbind can remove the click listener
   * installed on that view.
   */
  private View clearUsernameView;

  private View clearIdentityView;

  private View portraitView;

  private View handView;

  private View confirmView;

  private View nextStepView;

  private View selectAuthView;

  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view has another type, so a layout missing any of these ids cannot be bound.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_identity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'et_identity'", EditText.class);
    View view;
    // A view that also gets a click handler is found untyped, cast to the field type separately,
    // remembered in a member field and then given a listener; the description names both field and
    // method so a lookup failure says which one needed it.
    view = Utils.findRequiredView(source, R.id.imgv_clear_username, "field 'imgv_clear_username' and method 'onClearUserName'");
    target.imgv_clear_username = Utils.castView(view, R.id.imgv_clear_username, "field 'imgv_clear_username'", ImageView.class);
    clearUsernameView = view;
    // ButterKnife's debouncing listener ignores further clicks, on any such listener, until the
    // main thread has run a posted re-enable, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearUserName(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgv_clear_identity, "field 'imgv_clear_identity' and method 'onClearIdentity'");
    target.imgv_clear_identity = Utils.castView(view, R.id.imgv_clear_identity, "field 'imgv_clear_identity'", ImageView.class);
    clearIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearIdentity(v);
      }
    });
    target.rlAuthTypeParent = Utils.findRequiredViewAsType(source, R.id.rlAuthTypeParent, "field 'rlAuthTypeParent'", LinearLayout.class);
    target.authType = Utils.findRequiredViewAsType(source, R.id.authType, "field 'authType'", TextView.class);
    // zhimaFengexian is bound as a plain View, with no type cast or check.
    target.zhimaFengexian = Utils.findRequiredView(source, R.id.zhimaFengexian, "field 'zhimaFengexian'");
    target.authName = Utils.findRequiredViewAsType(source, R.id.authName, "field 'authName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait' and method 'onPortraitClick'");
    target.ivPortrait = Utils.castView(view, R.id.ivPortrait, "field 'ivPortrait'", ImageView.class);
    portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPortraitClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHand, "field 'ivHand' and method 'onHandClick'");
    target.ivHand = Utils.castView(view, R.id.ivHand, "field 'ivHand'", ImageView.class);
    handView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHandClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onConfirmClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextstep, "field 'nextstep' and method 'onNextStep'");
    target.nextstep = Utils.castView(view, R.id.nextstep, "field 'nextstep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onNextStep and onSelectAuthClicked take no arguments, so the clicked view is not passed
        // on.
        target.onNextStep();
      }
    });
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    target.llIdCardDesc = Utils.findRequiredViewAsType(source, R.id.ll_id_card_desc, "field 'llIdCardDesc'", LinearLayout.class);
    // ll_auth_select gets a click handler but no activity field, so its view is only reachable
    // through selectAuthView.
    view = Utils.findRequiredView(source, R.id.ll_auth_select, "method 'onSelectAuthClicked'");
    selectAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAuthClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first means a second call finds null and throws instead of
    // touching views that were already released.
    AuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.et_identity = null;
    target.imgv_clear_username = null;
    target.imgv_clear_identity = null;
    target.rlAuthTypeParent = null;
    target.authType = null;
    target.zhimaFengexian = null;
    target.authName = null;
    target.ivPortrait = null;
    target.ivHand = null;
    target.tvConfirm = null;
    target.nextstep = null;
    target.llIdCard = null;
    target.llIdCardDesc = null;

    // The listeners are removed before the references are dropped because each anonymous listener
    // holds the activity; left attached, they would keep it reachable from the views.
    clearUsernameView.setOnClickListener(null);
    clearUsernameView = null;
    clearIdentityView.setOnClickListener(null);
    clearIdentityView = null;
    portraitView.setOnClickListener(null);
    portraitView = null;
    handView.setOnClickListener(null);
    handView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    selectAuthView.setOnClickListener(null);
    selectAuthView = null;
  }
}
