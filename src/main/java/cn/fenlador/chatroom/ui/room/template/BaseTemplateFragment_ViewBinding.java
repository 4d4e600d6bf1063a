/*
 * Binds views from an inflated layout onto a BaseTemplateFragment's fields, wires click handlers,
 * and reverses both on unbind. The constructor looks up each required view by id, casting it where
 * the fragment field is typed. Five views get a DebouncingOnClickListener that forwards to a
 * fragment method. Those five views are also kept in this object's own fields so unbind can detach
 * their listeners. unbind works only once: it clears the target first and throws
 * IllegalStateException on any later call.
 */
package cn.fenlador.chatroom.ui.room.template;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.baselib.view.banner.RecyclerViewBanner;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.widget.AlphaButton;

public class BaseTemplateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null state is what marks the bindings as already cleared.
   */
  private BaseTemplateFragment target;

  /**
   * Held only so unbind can remove the click listener. incAnnouncement, ivChat and iv_emoji have
   * no fragment field, so these references are the only handle on them.
   */
  private View ivToolView;
  private View btnNewMsgComingView;
  private View incAnnouncementView;
  private View ivChatView;
  private View ivEmojiView;

  @UiThread
  public BaseTemplateFragment_ViewBinding(final BaseTemplateFragment target, View source) {
    this.target = target;

    // The findRequiredView calls fail when the id is absent from source, so the layout must
    // contain every id used here.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    target.ilBottom = Utils.findRequiredView(source, R.id.ilBottom, "field 'ilBottom'");
    View view;
    // The message names both the field and the click method, so a missing-view error points at
    // both.
    view = Utils.findRequiredView(source, R.id.ivTool, "field 'ivTool' and method 'onToolOrEmojiClicked'");
    target.ivTool = Utils.castView(view, R.id.ivTool, "field 'ivTool'", AlphaButton.class);
    ivToolView = view;
    // ButterKnife's debouncing listener ignores repeated clicks in quick succession, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onToolOrEmojiClicked();
      }
    });
    target.btnQueue = Utils.findRequiredViewAsType(source, R.id.btnQueue, "field 'btnQueue'", AlphaButton.class);
    target.txvNotifyCount = Utils.findRequiredViewAsType(source, R.id.txvNotifyCount, "field 'txvNotifyCount'", TextView.class);
    target.rcvRoomMsgList = Utils.findRequiredViewAsType(source, R.id.rcvRoomMsgList, "field 'rcvRoomMsgList'", RecyclerView.class);
    target.ivSkewer = Utils.findRequiredViewAsType(source, R.id.ivSkewer, "field 'ivSkewer'", ImageView.class);
    target.ivHitEgg = Utils.findRequiredViewAsType(source, R.id.ivHitEgg, "field 'ivHitEgg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_new_msg_coming, "field 'btnNewMsgComing' and method 'onScrollToBottom'");
    target.btnNewMsgComing = Utils.castView(view, R.id.btn_new_msg_coming, "field 'btnNewMsgComing'", Button.class);
    btnNewMsgComingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onScrollToBottom();
      }
    });
    target.bannerActivity = Utils.findRequiredViewAsType(source, R.id.banner_activity, "field 'bannerActivity'", RecyclerViewBanner.class);
    // No fragment field receives this view; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.incAnnouncement, "method 'onAnnouncementClicked'");
    incAnnouncementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAnnouncementClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChat, "method 'onChatClicked'");
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "method 'onEmojiClicked'");
    ivEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEmojiClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind hit the throw above instead of
    // touching views already released.
    this.target = null;

    target.clRoot = null;
    target.ilBottom = null;
    target.ivTool = null;
    target.btnQueue = null;
    target.txvNotifyCount = null;
    target.rcvRoomMsgList = null;
    target.ivSkewer = null;
    target.ivHitEgg = null;
    target.btnNewMsgComing = null;
    target.bannerActivity = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would otherwise keep it reachable through the view.
    ivToolView.setOnClickListener(null);
    ivToolView = null;
    btnNewMsgComingView.setOnClickListener(null);
    btnNewMsgComingView = null;
    incAnnouncementView.setOnClickListener(null);
    incAnnouncementView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    ivEmojiView.setOnClickListener(null);
    ivEmojiView = null;
  }
}
