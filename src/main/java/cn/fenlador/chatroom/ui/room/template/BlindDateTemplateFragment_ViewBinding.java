/*
 * Connects BlindDateTemplateFragment's layout views and click handlers in ButterKnife's style: the
 * constructor fills the fragment's fields from the source view and sets debounced click listeners
 * that call the fragment's @OnClick methods. The base binding runs first, so the base fragment's
 * fields are set before these. Views that carry listeners are also kept in this object's own
 * fields, so unbind can detach them after clearing the fragment's references and before handing
 * off to the base unbind.
 */
package cn.fenlador.chatroom.ui.room.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.widget.AlphaButton;
import cn.fenlador.chatroom.widget.AlphaTextView;
import cn.fenlador.chatroom.widget.SeatView;
import cn.fenlador.chatroom.widget.SectionView;

public class BlindDateTemplateFragment_ViewBinding extends BaseTemplateFragment_ViewBinding {
  private BlindDateTemplateFragment target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners; they are not
   * the fragment's fields.
   */
  private View btnUpDownSeat;
  private View ivOnOrOffMic;

  /**
   * Holds the ll_master_status container that takes owner clicks, not the masterStatus indicator
   * bound into the fragment.
   */
  private View masterStatus;

  private View btnQueue;
  private View ivGift;
  private View rlRank;

  @UiThread
  public BlindDateTemplateFragment_ViewBinding(BlindDateTemplateFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails with an exception naming the field if the layout lacks the id, so
    // each of these views must exist in fragment_templet_blindDate.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.masterStatus = Utils.findRequiredView(source, R.id.masterStatus, "field 'masterStatus'");
    target.txvHostName = Utils.findRequiredViewAsType(source, R.id.txvHostName, "field 'txvHostName'", TextView.class);
    target.txvRoomPopularity = Utils.findRequiredViewAsType(source, R.id.txvRoomPopularity, "field 'txvRoomPopularity'", TextView.class);
    target.tvToPrevRoomWeeklyRevenue = Utils.findRequiredViewAsType(source, R.id.tvToPrevRoomWeeklyRevenue, "field 'tvToPrevRoomWeeklyRevenue'", TextView.class);
    target.sectionView = Utils.findRequiredViewAsType(source, R.id.sectionView, "field 'sectionView'", SectionView.class);
    target.seatHost = Utils.findRequiredViewAsType(source, R.id.seatHost, "field 'seatHost'", SeatView.class);
    target.seatFirst = Utils.findRequiredViewAsType(source, R.id.seatFirst, "field 'seatFirst'", SeatView.class);
    target.seatSecond = Utils.findRequiredViewAsType(source, R.id.seatSecond, "field 'seatSecond'", SeatView.class);
    target.seatThird = Utils.findRequiredViewAsType(source, R.id.seatThird, "field 'seatThird'", SeatView.class);
    target.seatFourth = Utils.findRequiredViewAsType(source, R.id.seatFourth, "field 'seatFourth'", SeatView.class);
    target.seatFifth = Utils.findRequiredViewAsType(source, R.id.seatFifth, "field 'seatFifth'", SeatView.class);
    target.seatSixth = Utils.findRequiredViewAsType(source, R.id.seatSixth, "field 'seatSixth'", SeatView.class);
    target.seatSeventh = Utils.findRequiredViewAsType(source, R.id.seatSeventh, "field 'seatSeventh'", SeatView.class);
    target.seatEighth = Utils.findRequiredViewAsType(source, R.id.seatEighth, "field 'seatEighth'", SeatView.class);

    // This view both fills a field and takes a click handler, so it is found once, cast to the
    // field's type, and also kept here for unbind.
    View viewUpDownSeat = Utils.findRequiredView(source, R.id.btnUpDownSeat, "field 'btnUpDownSeat' and method 'onUpDownSeatClicked'");
    target.btnUpDownSeat = Utils.castView(viewUpDownSeat, R.id.btnUpDownSeat, "field 'btnUpDownSeat'", AlphaTextView.class);
    btnUpDownSeat = viewUpDownSeat;
    // The debouncing listener lets through only one click in a short window, so a double tap calls
    // onUpDownSeatClicked once.
    viewUpDownSeat.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpDownSeatClicked();
      }
    });

    View viewMute = Utils.findRequiredView(source, R.id.ivOnOrOffMic, "field 'ivOnOrOffMic' and method 'onMuteClicked'");
    target.ivOnOrOffMic = Utils.castView(viewMute, R.id.ivOnOrOffMic, "field 'ivOnOrOffMic'", AlphaButton.class);
    ivOnOrOffMic = viewMute;
    viewMute.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClicked();
      }
    });

    // Only a click handler is bound here; the fragment has no field for this view.
    masterStatus = Utils.findRequiredView(source, R.id.ll_master_status, "method 'onChatRoomOwnerClick'");
    masterStatus.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatRoomOwnerClick();
      }
    });

    btnQueue = Utils.findRequiredView(source, R.id.btnQueue, "method 'onQueueClicked'");
    btnQueue.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueueClicked();
      }
    });

    ivGift = Utils.findRequiredView(source, R.id.ivGift, "method 'onShowGiftDialog'");
    ivGift.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowGiftDialog();
      }
    });

    rlRank = Utils.findRequiredView(source, R.id.rlRank, "method 'onShowRankList'");
    rlRank.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowRankList();
      }
    });
  }

  @Override
  public void unbind() {
    BlindDateTemplateFragment target = this.target;
    // A second unbind fails here because target was cleared the first time.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.masterStatus = null;
    target.txvHostName = null;
    target.txvRoomPopularity = null;
    target.tvToPrevRoomWeeklyRevenue = null;
    target.sectionView = null;
    target.seatHost = null;
    target.seatFirst = null;
    target.seatSecond = null;
    target.seatThird = null;
    target.seatFourth = null;
    target.seatFifth = null;
    target.seatSixth = null;
    target.seatSeventh = null;
    target.seatEighth = null;
    target.btnUpDownSeat = null;
    target.ivOnOrOffMic = null;

    // Listeners are removed after the fragment's fields are nulled and before super.unbind, so the
    // detached views no longer hold references back to the fragment.
    btnUpDownSeat.setOnClickListener(null);
    btnUpDownSeat = null;
    ivOnOrOffMic.setOnClickListener(null);
    ivOnOrOffMic = null;

    masterStatus.setOnClickListener(null);
    masterStatus = null;

    btnQueue.setOnClickListener(null);
    btnQueue = null;
    ivGift.setOnClickListener(null);
    ivGift = null;
    rlRank.setOnClickListener(null);
    rlRank = null;

    super.unbind();
  }
}
