/*
 * Connects the fragment's annotated view fields and click methods to views in the inflated layout,
 * and undoes that wiring on unbind. The constructor lets the base binding run first, then looks up
 * each required view by id; a missing view or a wrong type fails at bind time instead of later.
 * Views that receive clicks are also kept in fields so unbind can remove their listeners. Each
 * click goes through a DebouncingOnClickListener, which drops repeat clicks arriving in quick
 * succession before forwarding to the fragment.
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
import cn.fenlador.chatroom.widget.SeatView;

public class DispatchOrderTemplateFragment_ViewBinding extends BaseTemplateFragment_ViewBinding {
    /**
     * Set in the constructor and nulled in unbind; its null state is what marks the bindings as
     * cleared.
     */
    private DispatchOrderTemplateFragment target;

    /**
     * Each of these holds a view that was given a click listener, so unbind can remove that
     * listener.
     */
    private View view3116;
    private View view3359;
    private View view3107;
    private View view3118;
    private View view3469;
    private View view3343;
    private View view3463;
    private View view3457;
    private View view3801;

    @UiThread
    public DispatchOrderTemplateFragment_ViewBinding(DispatchOrderTemplateFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails if the id is absent from the layout or the view is not of the given
        // class.
        target.seatHost = Utils.findRequiredViewAsType(source, R.id.seatHost, "field 'seatHost'", SeatView.class);
        target.seatFirst = Utils.findRequiredViewAsType(source, R.id.seatFirst, "field 'seatFirst'", SeatView.class);
        target.seatSecond = Utils.findRequiredViewAsType(source, R.id.seatSecond, "field 'seatSecond'", SeatView.class);
        target.seatThird = Utils.findRequiredViewAsType(source, R.id.seatThird, "field 'seatThird'", SeatView.class);
        target.seatFourth = Utils.findRequiredViewAsType(source, R.id.seatFourth, "field 'seatFourth'", SeatView.class);
        target.seatFifth = Utils.findRequiredViewAsType(source, R.id.seatFifth, "field 'seatFifth'", SeatView.class);
        target.seatSixth = Utils.findRequiredViewAsType(source, R.id.seatSixth, "field 'seatSixth'", SeatView.class);
        target.seatSeventh = Utils.findRequiredViewAsType(source, R.id.seatSeventh, "field 'seatSeventh'", SeatView.class);
        target.seatEighth = Utils.findRequiredViewAsType(source, R.id.seatEighth, "field 'seatEighth'", SeatView.class);
        target.txvHostName = Utils.findRequiredViewAsType(source, R.id.txvHostName, "field 'txvHostName'", TextView.class);
        target.tvSuccessRate = Utils.findRequiredViewAsType(source, R.id.tvSuccessRate, "field 'tvSuccessRate'", TextView.class);
        // The field tvOrderScore is bound to the view with id tv_total_money.
        target.tvOrderScore = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvOrderScore'", TextView.class);
        target.tvOrderTimePassed = Utils.findRequiredViewAsType(source, R.id.tvOrderTimePassed, "field 'tvOrderTimePassed'", TextView.class);

        // One lookup serves both the field and the click handler; castView then checks the found
        // view against AlphaTextView.
        View v_tvShiyin = Utils.findRequiredView(source, R.id.tvShiyin, "field 'tvShiyin' and method 'onShiyinClick'");
        target.tvShiyin = Utils.castView(v_tvShiyin, R.id.tvShiyin, "field 'tvShiyin'", AlphaTextView.class);
        view3801 = v_tvShiyin;
        v_tvShiyin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShiyinClick();
            }
        });

        View v_btnUpDownSeat = Utils.findRequiredView(source, R.id.btnUpDownSeat, "field 'btnUpDownSeat' and method 'onUpDownSeatClicked'");
        target.btnUpDownSeat = Utils.castView(v_btnUpDownSeat, R.id.btnUpDownSeat, "field 'btnUpDownSeat'", AlphaTextView.class);
        view3118 = v_btnUpDownSeat;
        v_btnUpDownSeat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpDownSeatClicked();
            }
        });

        View v_ivOnOrOffMic = Utils.findRequiredView(source, R.id.ivOnOrOffMic, "field 'ivOnOrOffMic' and method 'onMuteClicked'");
        target.ivOnOrOffMic = Utils.castView(v_ivOnOrOffMic, R.id.ivOnOrOffMic, "field 'ivOnOrOffMic'", AlphaButton.class);
        view3359 = v_ivOnOrOffMic;
        v_ivOnOrOffMic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMuteClicked();
            }
        });

        // btnTakeOrder is bound as AlphaButton, matching the field type declared in the fragment.
        View v_btnTakeOrder = Utils.findRequiredView(source, R.id.btnTakeOrder, "field 'btnTakeOrder' and method 'onTakeOrderClick'");
        target.btnTakeOrder = Utils.castView(v_btnTakeOrder, R.id.btnTakeOrder, "field 'btnTakeOrder'", AlphaButton.class);
        view3116 = v_btnTakeOrder;
        v_btnTakeOrder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTakeOrderClick();
            }
        });

        // The views from here on are only click targets: they get no field in the fragment, just a
        // listener that forwards to its method.
        view3469 = Utils.findRequiredView(source, R.id.ll_order, "method 'onOrderRateInfoClick'");
        view3469.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOrderRateInfoClick();
            }
        });
        view3457 = Utils.findRequiredView(source, R.id.llRank, "method 'onRankClick'");
        view3457.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRankClick();
            }
        });
        view3107 = Utils.findRequiredView(source, R.id.btnQueue, "method 'onQueueClicked'");
        view3107.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQueueClicked();
            }
        });
        view3343 = Utils.findRequiredView(source, R.id.ivGift, "method 'onShowGiftDialog'");
        view3343.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowGiftDialog();
            }
        });
        view3463 = Utils.findRequiredView(source, R.id.ll_dispatch_order_time, "method 'onShowDispatchOrder'");
        view3463.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowDispatchOrder();
            }
        });

    }

    @Override
    public void unbind() {
        // Reads the target into a local first; a second unbind finds it null and throws.
        DispatchOrderTemplateFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before clearing fields means a failure partway through still leaves
        // the binding marked as cleared.
        this.target = null;

        target.seatHost = null;
        target.seatFirst = null;
        target.seatSecond = null;
        target.seatThird = null;
        target.seatFourth = null;
        target.seatFifth = null;
        target.seatSixth = null;
        target.seatSeventh = null;
        target.seatEighth = null;
        target.txvHostName = null;
        target.tvSuccessRate = null;
        target.tvOrderScore = null;
        target.tvOrderTimePassed = null;
        target.tvShiyin = null;
        target.btnUpDownSeat = null;
        target.ivOnOrOffMic = null;
        target.btnTakeOrder = null;
        // Removing each listener drops the views' references to the anonymous listeners, which
        // hold the fragment.
        view3801.setOnClickListener(null);
        view3801 = null;
        view3118.setOnClickListener(null);
        view3118 = null;
        view3359.setOnClickListener(null);
        view3359 = null;
        view3116.setOnClickListener(null);
        view3116 = null;
        view3469.setOnClickListener(null);
        view3469 = null;
        view3457.setOnClickListener(null);
        view3457 = null;
        view3107.setOnClickListener(null);
        view3107 = null;
        view3343.setOnClickListener(null);
        view3343 = null;
        view3463.setOnClickListener(null);
        view3463 = null;

        // The base binding is cleared last, after this class has released its own fields and
        // listeners.
        super.unbind();
    }
}
