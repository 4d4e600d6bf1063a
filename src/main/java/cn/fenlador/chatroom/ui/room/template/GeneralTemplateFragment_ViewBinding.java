/*
 * Connects GeneralTemplateFragment's view fields and click methods to the inflated layout, on top
 * of the base template binding that super handles. The constructor looks up each view by id, casts
 * the typed ones, and attaches debounced click listeners that call the fragment's @OnClick
 * methods; unbind undoes all of this once. The six clickable views are kept in fields because
 * unbind must detach their listeners after clearing the fragment's own fields.
 */
package cn.fenlador.chatroom.ui.room.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.widget.AlphaButton;
import cn.fenlador.chatroom.widget.AlphaTextView;
import cn.fenlador.chatroom.widget.SeatView;

public class GeneralTemplateFragment_ViewBinding extends BaseTemplateFragment_ViewBinding {
    /**
     * Set to null by unbind; a second unbind sees this and throws.
     */
    private GeneralTemplateFragment target;

    private View viewUpDownSeat;
    private View viewMute;
    private View viewMasterStatus;
    private View viewQueue;
    private View viewGift;
    private View viewRank;

    @UiThread
    public GeneralTemplateFragment_ViewBinding(final GeneralTemplateFragment target, View source) {
        // The base binding runs first and binds the base template's fields from the same source
        // view.
        super(target, source);
        this.target = target;

        // findRequiredView throws an IllegalStateException naming the quoted field when the layout
        // lacks the id, so a missing view fails here rather than on first use.
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
        target.masterStatus = Utils.findRequiredView(source, R.id.masterStatus, "field 'masterStatus'");
        target.txvHostName = Utils.findRequiredViewAsType(source, R.id.txvHostName, "field 'txvHostName'", TextView.class);
        target.txvRoomPopularity = Utils.findRequiredViewAsType(source, R.id.txvRoomPopularity, "field 'txvRoomPopularity'", TextView.class);
        target.tvToPrevRoomWeeklyRevenue = Utils.findRequiredViewAsType(source, R.id.tvToPrevRoomWeeklyRevenue, "field 'tvToPrevRoomWeeklyRevenue'", TextView.class);
        target.seatHost = Utils.findRequiredViewAsType(source, R.id.seatHost, "field 'seatHost'", SeatView.class);
        target.seatFirst = Utils.findRequiredViewAsType(source, R.id.seatFirst, "field 'seatFirst'", SeatView.class);
        target.seatSecond = Utils.findRequiredViewAsType(source, R.id.seatSecond, "field 'seatSecond'", SeatView.class);
        target.seatThird = Utils.findRequiredViewAsType(source, R.id.seatThird, "field 'seatThird'", SeatView.class);
        target.seatFourth = Utils.findRequiredViewAsType(source, R.id.seatFourth, "field 'seatFourth'", SeatView.class);
        target.seatFifth = Utils.findRequiredViewAsType(source, R.id.seatFifth, "field 'seatFifth'", SeatView.class);
        target.seatSixth = Utils.findRequiredViewAsType(source, R.id.seatSixth, "field 'seatSixth'", SeatView.class);
        target.seatSeventh = Utils.findRequiredViewAsType(source, R.id.seatSeventh, "field 'seatSeventh'", SeatView.class);
        target.seatEighth = Utils.findRequiredViewAsType(source, R.id.seatEighth, "field 'seatEighth'", SeatView.class);
        // The button is found once as a plain View for the listener and then cast for the typed
        // field. castView throws if the view is not an AlphaTextView.
        viewUpDownSeat = Utils.findRequiredView(source, R.id.btnUpDownSeat, "field 'btnUpDownSeat' and method 'onUpDownSeatClicked'");
        target.btnUpDownSeat = Utils.castView(viewUpDownSeat, R.id.btnUpDownSeat, "field 'btnUpDownSeat'", AlphaTextView.class);
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
        // handled the current one, so a double tap does not request or leave a seat twice.
        viewUpDownSeat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpDownSeatClicked();
            }
        });
        viewMute = Utils.findRequiredView(source, R.id.ivOnOrOffMic, "field 'ivOnOrOffMic' and method 'onMuteClicked'");
        target.ivOnOrOffMic = Utils.castView(viewMute, R.id.ivOnOrOffMic, "field 'ivOnOrOffMic'", AlphaButton.class);
        viewMute.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMuteClicked();
            }
        });
        // This view is needed only for its click, so no fragment field is set; the same holds for
        // the queue, gift and rank views below.
        viewMasterStatus = Utils.findRequiredView(source, R.id.ll_master_status, "method 'onChatRoomOwnerClick'");
        viewMasterStatus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChatRoomOwnerClick();
            }
        });
        viewQueue = Utils.findRequiredView(source, R.id.btnQueue, "method 'onQueueClicked'");
        viewQueue.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQueueClicked();
            }
        });
        viewGift = Utils.findRequiredView(source, R.id.ivGift, "method 'onShowGiftDialog'");
        viewGift.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShowGiftDialog();
            }
        });
        viewRank = Utils.findRequiredView(source, R.id.rlRank, "method 'onShowRankList'");
        viewRank.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShowRankList();
            }
        });
    }

    @Override
    public void unbind() {
        GeneralTemplateFragment target = this.target;
        // Calling unbind a second time throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these references lets the old view hierarchy be collected while the fragment
        // object lives on.
        target.userAvatar = null;
        target.masterStatus = null;
        target.txvHostName = null;
        target.txvRoomPopularity = null;
        target.tvToPrevRoomWeeklyRevenue = null;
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

        // Each listener captures target, so it is detached to stop the views keeping the fragment
        // reachable.
        viewUpDownSeat.setOnClickListener(null);
        viewUpDownSeat = null;
        viewMute.setOnClickListener(null);
        viewMute = null;
        viewMasterStatus.setOnClickListener(null);
        viewMasterStatus = null;
        viewQueue.setOnClickListener(null);
        viewQueue = null;
        viewGift.setOnClickListener(null);
        viewGift = null;
        viewRank.setOnClickListener(null);
        viewRank = null;

        // The base binding clears its own fields last.
        super.unbind();
    }
}
