/*
 * Connects RadioTemplateFragment's annotated fields and click handlers to the views in its layout.
 * The constructor binds the base template's views through super, then looks up each required view
 * by id and stores it in the fragment. It attaches debouncing click listeners that call the
 * matching handler method. It keeps its own references to every clickable view so unbind can
 * detach the listeners. unbind nulls the fragment's fields and these references, then lets the
 * base class unbind. A second unbind throws.
 */
package cn.fenlador.chatroom.ui.room.template;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.widget.AlphaButton;
import cn.fenlador.chatroom.widget.AlphaTextView;
import cn.fenlador.chatroom.widget.RadioGuardView;
import cn.fenlador.chatroom.widget.SeatView;

public class RadioTemplateFragment_ViewBinding extends BaseTemplateFragment_ViewBinding {
  private RadioTemplateFragment target;

  /**
   * These hold the six views that got click listeners, because some of them, such as btnQueue,
   * ivGift and llRank, are not stored in any field here.
   */
  private View viewRadioGuard;
  private View viewUpDownSeat;
  private View viewOnOrOffMic;
  private View viewQueue;
  private View viewGift;
  private View viewRank;

  @UiThread
  public RadioTemplateFragment_ViewBinding(RadioTemplateFragment target, View source) {
    // Base-class views are bound first, so fields inherited from BaseTemplateFragment are set
    // before this class's handlers can run.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails with an exception that quotes the description
    // string, so layout mismatches surface at bind time.
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radioGuardView, "field 'radioGuardView' and method 'onShowGuardDialog'");
    target.radioGuardView = Utils.castView(view, R.id.radioGuardView, "field 'radioGuardView'", RadioGuardView.class);
    viewRadioGuard = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the guard
    // list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onShowGuardDialog();
      }
    });
    target.seatHost = Utils.findRequiredViewAsType(source, R.id.seatHost, "field 'seatHost'", SeatView.class);
    target.seatFirst = Utils.findRequiredViewAsType(source, R.id.seatFirst, "field 'seatFirst'", SeatView.class);
    target.seatSecond = Utils.findRequiredViewAsType(source, R.id.seatSecond, "field 'seatSecond'", SeatView.class);
    target.seatThird = Utils.findRequiredViewAsType(source, R.id.seatThird, "field 'seatThird'", SeatView.class);
    target.seatFourth = Utils.findRequiredViewAsType(source, R.id.seatFourth, "field 'seatFourth'", SeatView.class);
    target.txvHostName = Utils.findRequiredViewAsType(source, R.id.txvHostName, "field 'txvHostName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUpDownSeat, "field 'btnUpDownSeat' and method 'onUpDownSeatClicked'");
    target.btnUpDownSeat = Utils.castView(view, R.id.btnUpDownSeat, "field 'btnUpDownSeat'", AlphaTextView.class);
    viewUpDownSeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onUpDownSeatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOnOrOffMic, "field 'ivOnOrOffMic' and method 'onMuteClicked'");
    target.ivOnOrOffMic = Utils.castView(view, R.id.ivOnOrOffMic, "field 'ivOnOrOffMic'", AlphaButton.class);
    viewOnOrOffMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onMuteClicked();
      }
    });
    // btnQueue is only given a click listener here, and no field is assigned.
    view = Utils.findRequiredView(source, R.id.btnQueue, "method 'onQueueClicked'");
    viewQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onQueueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGift, "method 'onShowGiftDialog'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onShowGiftDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRank, "method 'onShowRankList'");
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onShowRankList();
      }
    });
  }

  @Override
  public void unbind() {
    RadioTemplateFragment target = this.target;
    // A second unbind, or one made after the target is gone, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target is cleared first, so the bindings count as released even if a later step fails.
    this.target = null;

    target.tvTotalMoney = null;
    target.radioGuardView = null;
    target.seatHost = null;
    target.seatFirst = null;
    target.seatSecond = null;
    target.seatThird = null;
    target.seatFourth = null;
    target.txvHostName = null;
    target.btnUpDownSeat = null;
    target.ivOnOrOffMic = null;

    // Each listener is removed so the views no longer hold a reference back to the fragment
    // through target.
    viewRadioGuard.setOnClickListener(null);
    viewRadioGuard = null;

    viewUpDownSeat.setOnClickListener(null);
    viewUpDownSeat = null;

    viewOnOrOffMic.setOnClickListener(null);
    viewOnOrOffMic = null;

    viewQueue.setOnClickListener(null);
    viewQueue = null;

    viewGift.setOnClickListener(null);
    viewGift = null;

    viewRank.setOnClickListener(null);
    viewRank = null;

    // The base bindings are released last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
