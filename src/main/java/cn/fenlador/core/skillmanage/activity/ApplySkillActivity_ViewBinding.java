/*
 * Binds the views of the skill application screen into an ApplySkillActivity and routes their
 * clicks to that activity's handlers, then undoes all of it on unbind. The constructor looks up
 * each required view by id in the source view and casts it to the field's type. For a clickable
 * view it keeps its own reference and attaches a listener that calls the matching handler on the
 * target. unbind clears the target's fields, detaches each listener and drops the held views; a
 * second call throws. Three views, ivAvatar, txv_change and txv_current, all lead to
 * onEditUserAvatar.
 */
package cn.fenlador.core.skillmanage.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.baselib.view.DrawerItemLayout;
import cn.fenlador.core.R;
import cn.fenlador.core.view.SkillAudioView;

public class ApplySkillActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, which marks this binding
   * as cleared.
   */
  private ApplySkillActivity target;

  /**
   * Each View field below holds a clickable view only so unbind can remove its listener; the last
   * four have no matching field on the activity.
   */
  private View ivAvatarView;

  private View ivCertSampleView;

  private View tvSkillLevelView;

  private View itemVoiceView;

  private View tvGameRoleView;

  private View tvYourselfView;

  private View flSkillImgView;

  private View txvAgreementView;

  private View txvChangeView;

  private View txvCurrentView;

  private View tvSkillConfirmView;

  @UiThread
  public ApplySkillActivity_ViewBinding(ApplySkillActivity target, View source) {
    this.target = target;

    // The description string names the field in the error that the lookup raises when the id is
    // absent from the layout or the view has another type.
    target.tvSkillBriefDesc = Utils.findRequiredViewAsType(source, R.id.tvSkillBriefDesc, "field 'tvSkillBriefDesc'", TextView.class);
    target.ivAvatarSample = Utils.findRequiredViewAsType(source, R.id.ivAvatarSample, "field 'ivAvatarSample'", ImageView.class);
    // Reused for every view that both fills a field and takes a click.
    View view;
    // For views that are bound and clicked, lookup and cast are split so the same untyped View can
    // be kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onEditUserAvatar'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // The listener captures target, so the activity stays reachable from this view until unbind
    // removes it; doClick receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditUserAvatar();
      }
    });
    // The id iv_skill_sample feeds the field ivCertSample; ids and field names differ here, so
    // search by id when the layout changes.
    view = Utils.findRequiredView(source, R.id.iv_skill_sample, "field 'ivCertSample' and method 'onCertSampleImageClick'");
    target.ivCertSample = Utils.castView(view, R.id.iv_skill_sample, "field 'ivCertSample'", ImageView.class);
    ivCertSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCertSampleImageClick();
      }
    });
    target.ivCertImage = Utils.findRequiredViewAsType(source, R.id.iv_skill, "field 'ivCertImage'", ImageView.class);
    // item_skill_level fills tvSkillLevel as a DrawerItemLayout, and its handler is given the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.item_skill_level, "field 'tvSkillLevel' and method 'onSkillLevelClick'");
    target.tvSkillLevel = Utils.castView(view, R.id.item_skill_level, "field 'tvSkillLevel'", DrawerItemLayout.class);
    tvSkillLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkillLevelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_voice, "field 'item_voice' and method 'onAudioClick'");
    target.item_voice = Utils.castView(view, R.id.item_voice, "field 'item_voice'", DrawerItemLayout.class);
    itemVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioClick(p0);
      }
    });
    // item_favorite fills tvGameRole, so the game role row is found under the favorite id.
    view = Utils.findRequiredView(source, R.id.item_favorite, "field 'tvGameRole' and method 'onSkillGameRole'");
    target.tvGameRole = Utils.castView(view, R.id.item_favorite, "field 'tvGameRole'", DrawerItemLayout.class);
    tvGameRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkillGameRole(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYourself, "field 'tvYourself' and method 'onYourselfClick'");
    target.tvYourself = Utils.castView(view, R.id.tvYourself, "field 'tvYourself'", TextView.class);
    tvYourselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYourselfClick(p0);
      }
    });
    target.cl_audio = Utils.findRequiredViewAsType(source, R.id.cl_audio, "field 'cl_audio'", ConstraintLayout.class);
    target.txv_title_skill_img = Utils.findRequiredViewAsType(source, R.id.txv_title_skill_img, "field 'txv_title_skill_img'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_skill_img, "field 'fl_skill_img' and method 'onChangeCertImageClick'");
    target.fl_skill_img = Utils.castView(view, R.id.fl_skill_img, "field 'fl_skill_img'", FrameLayout.class);
    flSkillImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCertImageClick(p0);
      }
    });
    target.txv_title_skill_sample = Utils.findRequiredViewAsType(source, R.id.txv_title_skill_sample, "field 'txv_title_skill_sample'", TextView.class);
    target.viewSkillAudio = Utils.findRequiredViewAsType(source, R.id.view_skill_audio, "field 'viewSkillAudio'", SkillAudioView.class);
    // The remaining four views are looked up only to attach click handlers; the lookup still fails
    // if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.txv_agreement, "method 'openAgreementPage'");
    txvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAgreementPage();
      }
    });
    // txv_change and txv_current call the same onEditUserAvatar as ivAvatar, so three views open
    // one avatar editor.
    view = Utils.findRequiredView(source, R.id.txv_change, "method 'onEditUserAvatar'");
    txvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditUserAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_current, "method 'onEditUserAvatar'");
    txvCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditUserAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkillConfirm, "method 'onSkillUpload'");
    tvSkillConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkillUpload(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplySkillActivity target = this.target;
    // target is cleared right after this check, so any later call lands here and throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of a layout that is going away.
    target.tvSkillBriefDesc = null;
    target.ivAvatarSample = null;
    target.ivAvatar = null;
    target.ivCertSample = null;
    target.ivCertImage = null;
    target.tvSkillLevel = null;
    target.item_voice = null;
    target.tvGameRole = null;
    target.tvYourself = null;
    target.cl_audio = null;
    target.txv_title_skill_img = null;
    target.fl_skill_img = null;
    target.txv_title_skill_sample = null;
    target.viewSkillAudio = null;

    // Each listener is removed before the view reference is dropped, since the listener holds the
    // activity and would keep it alive through the view.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivCertSampleView.setOnClickListener(null);
    ivCertSampleView = null;
    tvSkillLevelView.setOnClickListener(null);
    tvSkillLevelView = null;
    itemVoiceView.setOnClickListener(null);
    itemVoiceView = null;
    tvGameRoleView.setOnClickListener(null);
    tvGameRoleView = null;
    tvYourselfView.setOnClickListener(null);
    tvYourselfView = null;
    flSkillImgView.setOnClickListener(null);
    flSkillImgView = null;
    txvAgreementView.setOnClickListener(null);
    txvAgreementView = null;
    txvChangeView.setOnClickListener(null);
    txvChangeView = null;
    txvCurrentView.setOnClickListener(null);
    txvCurrentView = null;
    tvSkillConfirmView.setOnClickListener(null);
    tvSkillConfirmView = null;
  }
}
