/*
 * Drives a chat-room screen with a host seat, eight numbered seats (seven performer seats and one
 * boss seat) and a clock showing how long the current dispatch order has run. The presenter pushes
 * seat, mute, control-mode and order updates through the listener methods. Most seat methods check
 * the index against seatViews before touching a view, and many then refresh the gift dialog. Order
 * data reaches updateOrderTimer through onDispatchOrder or onDispatchResult, which starts or stops
 * a once-per-second Handler loop that increments passedSeconds. upSeatStatus, set by the
 * show*Controls methods, decides whether updateMicButton shows the mic button.
 */
package cn.fenlador.chatroom.ui.room.template;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.utils.DateUtil;
import cn.fenlador.baselib.utils.ListUtils;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.entity.DispatchOrderDataModel;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.ui.dispatchorder.DispatchOrderDetailActivity;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForHostDialog;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForUserDialog;
import cn.fenlador.chatroom.ui.room.DispatchOrderListener;
import cn.fenlador.chatroom.ui.room.RoomViewContract;
import cn.fenlador.chatroom.ui.tool.DispatchOrderMonthRateDialog;
import cn.fenlador.chatroom.widget.AlphaButton;
import cn.fenlador.chatroom.widget.AlphaTextView;
import cn.fenlador.chatroom.widget.SeatView;

import java.util.ArrayList;

public class DispatchOrderTemplateFragment extends BaseTemplateFragment implements Handler.Callback, DispatchOrderListener {

    /**
     * Sets an empty Bundle as the arguments, so the fragment is created with arguments even though
     * none are read here.
     */
    public static DispatchOrderTemplateFragment newInstance() {
        Bundle args = new Bundle();
        DispatchOrderTemplateFragment fragment = new DispatchOrderTemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment; the timer runnable therefore updates views on that thread.
     */
    private Handler timerHandler = new Handler();
    private PassedTimeRunnable timerTask = new PassedTimeRunnable();
    /**
     * Seconds shown on the order clock: seeded by startOrderTimer and incremented once per tick by
     * PassedTimeRunnable.
     */
    private int passedSeconds;
    /**
     * Guards startOrderTimer so a second start neither resets the count nor queues a second tick
     * loop; only stopOrderTimer clears it.
     */
    private boolean timerRunning;

    @BindView(R2.id.seatHost) SeatView seatHost;
    @BindView(R2.id.seatFirst) SeatView seatFirst;
    @BindView(R2.id.seatSecond) SeatView seatSecond;
    @BindView(R2.id.seatThird) SeatView seatThird;
    @BindView(R2.id.seatFourth) SeatView seatFourth;
    @BindView(R2.id.seatFifth) SeatView seatFifth;
    @BindView(R2.id.seatSixth) SeatView seatSixth;
    @BindView(R2.id.seatSeventh) SeatView seatSeventh;
    @BindView(R2.id.seatEighth) SeatView seatEighth;
    @BindView(R2.id.txvHostName) TextView txvHostName;
    @BindView(R2.id.tvSuccessRate) TextView tvSuccessRate;
    @BindView(R2.id.tv_total_money) TextView tvOrderScore;
    @BindView(R2.id.tvOrderTimePassed) TextView tvOrderTimePassed;
    @BindView(R2.id.tvShiyin) AlphaTextView tvShiyin;
    @BindView(R2.id.btnUpDownSeat) AlphaTextView btnUpDownSeat;
    @BindView(R2.id.ivOnOrOffMic) AlphaButton ivOnOrOffMic;
    @BindView(R2.id.btnTakeOrder) AlphaButton btnTakeOrder;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_templet_dispatch_order;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Works on a local copy and returns early when no presenter exists, so the listener is
        // only registered once a presenter is present.
        RoomViewContract p = presenter;
        if (p == null) {
            return;
        }
        p.setDispatchOrderListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Seats must be bound before bindRoomInfo, which can start the timer and refresh the
        // gift dialog.
        initSeats();

        initRecyclerView();

        updateToolButton();

        bindRoomInfo();

        tvShiyin.setVisibility(View.VISIBLE);
        btnUpDownSeat.setVisibility(View.GONE);
    }

    protected void initSeats() {
        // Holds only the eight numbered seats. List index 0 is seatFirst, bound as seat 1, so the
        // list index is the seat number minus one; the host seat is kept apart in hostSeat.
        seatViews = new ArrayList<>(8);
        seatHost.setNeedShowHostName(false);
        seatHost.bindRole(SeatRole.ANCHOR, 0);
        hostSeat = seatHost;
        seatEighth.setBossSeatNeedProgress(false);
        seatFirst.bindRole(SeatRole.Performer, 1);
        seatSecond.bindRole(SeatRole.Performer, 2);
        seatThird.bindRole(SeatRole.Performer, 3);
        seatFourth.bindRole(SeatRole.Performer, 4);
        seatFifth.bindRole(SeatRole.Performer, 5);
        seatSixth.bindRole(SeatRole.Performer, 6);
        seatSeventh.bindRole(SeatRole.Performer, 7);
        seatEighth.bindRole(SeatRole.Boss, 8);

        seatViews.add(seatFirst);
        seatViews.add(seatSecond);
        seatViews.add(seatThird);
        seatViews.add(seatFourth);
        seatViews.add(seatFifth);
        seatViews.add(seatSixth);
        seatViews.add(seatSeventh);
        seatViews.add(seatEighth);

        // Host seat icon clicks go to onHostSeatClicked; charm clicks on the host seat are
        // ignored.
        seatHost.setSeatClickedListener(new SeatView.SeatClickListener() {
            @Override
            public void onIconClick(SeatView seatView) {
                onHostSeatClicked(seatHost);
            }

            @Override
            public void onCharmClick(SeatView seatView) {
            }
        });

        // Every numbered seat shares the one seatClickListener; it receives the clicked SeatView
        // to tell seats apart.
        for (SeatView seatView : seatViews) {
            seatView.setSeatClickedListener(seatClickListener);
        }

        // Clears the host seat only if it is occupied, which also resets the host name label and
        // refreshes the gift dialog.
        resetHostSeat();
    }

    public void stopOrderTimer() {
        // Clears the flag before removing the pending tick so a later startOrderTimer can run
        // again; "- -" is shown while no order is active.
        timerRunning = false;
        timerHandler.removeCallbacks(timerTask);
        tvOrderTimePassed.setText("- -");
    }

    @Override
    public void lockSeatView(int index) {
        // Indices at or beyond the list size are ignored rather than throwing.
        if (ListUtils.isNotEmpty(seatViews) && seatViews.size() > index) {
            seatViews.get(index).lock();
        }
    }

    @Override
    public void unmuteSeatView(int index) {
        if (ListUtils.isNotEmpty(seatViews) && seatViews.size() > index) {
            seatViews.get(index).setMuted(false);
        }

        // Refreshes the mic icon after changing the seat, but updateMicButton only acts while
        // upSeatStatus is SeatDown.
        updateMicButton();
    }

    @Override
    public void showSeatViewIdle(int index) {
        if (ListUtils.isNotEmpty(seatViews) && seatViews.size() > index) {
            seatViews.get(index).showIdle();
        }
    }

    @Override
    public void showGuestControls() {
        // Guest mode (on a seat, not host): the queue and take-order buttons are hidden and
        // leave-mic replaces the audition button.
        upSeatStatus = UpSeatButtonStatus.SeatDown;
        btnQueue.setVisibility(View.GONE);
        updateMicButton();
        tvShiyin.setVisibility(View.GONE);
        btnUpDownSeat.setVisibility(View.VISIBLE);
        btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_leave_mic);
        btnTakeOrder.setVisibility(View.GONE);
    }

    @Override
    public void showHostControls() {
        // Host mode is the same as guest mode except onHostSeat is set and the queue button stays
        // visible with the host queue icon and no text.
        onHostSeat = true;
        upSeatStatus = UpSeatButtonStatus.SeatDown;
        btnQueue.setVisibility(View.VISIBLE);
        btnQueue.setBackgroundResource(R.drawable.icon_chatroom_host_queue);
        btnQueue.setText("");
        updateMicButton();
        tvShiyin.setVisibility(View.GONE);
        btnUpDownSeat.setVisibility(View.VISIBLE);
        btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_leave_mic);
        btnTakeOrder.setVisibility(View.GONE);
    }

    @Override
    public void resetSeatView(int seatIndex) {
        if (ListUtils.isNotEmpty(seatViews) && seatViews.size() > seatIndex) {
            SeatView seatView = seatViews.get(seatIndex);
            seatView.reset();
        }
        // If the reset seat was the one recorded as the current user's, the selection is cleared
        // so the gift dialog no longer targets it.
        if (selectedSeatIndex == seatIndex) {
            selectedSeatIndex = -1;
        }

        refreshGiftDialog();
    }

    @Override
    public void showWeeklyIncome(String weeklyTotalIncome, String toPrevWeeklyRevenue) {
        tvOrderScore.setText(ResourceUtils.getString(R.string.room_popularity_num, weeklyTotalIncome));
    }

    protected void bindRoomInfo() {
        // Reads the cached room info; onDispatchOrder shows the order state and also writes the
        // order data back through RoomUtils.setDispatchOrder.
        ChatRoomCreateModel roomInfo = RoomUtils.getRoomInfo();
        onDispatchOrder(roomInfo.DispatchOrder);
        showWeeklyIncome(roomInfo.WeeklyTotalIncome, roomInfo.ToPrevRoomWeeklyRevenue);
    }

    @Override
    public void refreshRewardGuests() {
        refreshGiftDialog();
    }

    /**
     * Parses a possibly fractional seconds string: "125.7" floors to 125, is shown at once, and
     * each later tick adds one. A null or unparseable value makes parseFloat throw, and the clock
     * starts from 0. If the timer is already running, the new value is ignored.
     */
    public void startOrderTimer(String elapsedSeconds) {
        if (timerRunning) {
            return;
        }

        try {
            passedSeconds = (int) Math.floor(Float.parseFloat(elapsedSeconds));
        } catch (Exception e) {
            passedSeconds = 0;
        }
        tvOrderTimePassed.setText(DateUtil.getHourMinuteSecondTime(passedSeconds));
        timerRunning = true;
        // Removing any pending tick before posting keeps at most one tick loop queued.
        timerHandler.removeCallbacks(timerTask);
        timerHandler.postDelayed(timerTask, 1000);
    }

    private void updateOrderTimer(String orderId, String passedSeconds) {
        // A null or empty order id means no current order, so the clock stops; otherwise it starts
        // from the given seconds.
        if (TextUtils.isEmpty(orderId)) {
            stopOrderTimer();
        } else {
            startOrderTimer(passedSeconds);
        }
    }

    @Override
    public void playHostSeatEmotion(String emotionUrl, ChatRoomGame game) {
        seatHost.playEmotion(emotionUrl, game);
    }

    @Override
    public void playSeatEmotion(int seatIndex, String emotionUrl, ChatRoomGame game) {
        seatViews.get(seatIndex).playEmotion(emotionUrl, game);
    }

    @Override
    public void bindHostSeatView(SeatModel info) {
        seatHost.bindSeatModel(info);
        txvHostName.setText(ResourceUtils.getString(R.string.format_host_name, info.getNickname()));
        refreshGiftDialog();
    }

    @Override
    public void bindSeatView(SeatModel info, int seatIndex, boolean skipRefresh) {
        if (ListUtils.isNotEmpty(seatViews) && seatViews.size() > seatIndex) {
            seatViews.get(seatIndex).bindSeatModel(info);
        }
        // Records the seat index when the seat belongs to the current user. skipRefresh lets a
        // caller binding several seats defer the gift dialog refresh.
        if (ChatRoomUserUtils.isCurrentUser(info.getUserId())) {
            selectedSeatIndex = seatIndex;
        }
        if (!skipRefresh) {
            refreshGiftDialog();
        }
    }

    @Override
    public void muteSeatView(int position) {
        if (ListUtils.isNotEmpty(seatViews) && seatViews.size() > position) {
            seatViews.get(position).setMuted(true);
        }

        updateMicButton();
    }

    @Override
    public void onDispatchOrder(DispatchOrderDataModel data) {
        // Null data is ignored, leaving the rate, clock and stored order unchanged.
        if(data != null){
            tvSuccessRate.setText(data.SuccessRate);
            updateOrderTimer(data.CurrentOrderId, data.PassedSeconds);
            RoomUtils.setDispatchOrder(data);
        }
    }

    @Override
    public void updateSeatCharm(ChatRoomRoundCharmModel.UserCharmInfoModel rankinfo) {

    }

    @Override
    public void onDispatchResult(String roomId, String currentOrderId, String type) {
        // Only type "1" keeps the order id; any other type clears it and stops the clock. For type
        // "1" the clock starts at 0 unless it is already running, in which case it keeps counting.
        // The user then leaves the seat through the presenter.
        RoomUtils.setCurrentOrderId("1".equals(type) ? currentOrderId : null);
        updateOrderTimer("1".equals(type) ? currentOrderId : null, "0");
        RoomViewContract p = presenter;
        if (p != null) {
            p.leaveSeat();
        }
    }

    @Override
    public void setOwnerOnline(boolean online) {
        // no-op
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the self-reposting runnable stops touching views once the
        // fragment is destroyed.
        timerHandler.removeCallbacks(timerTask);
    }

    @Override
    public boolean resetHostSeat() {
        // Returns false and changes nothing when the host seat is empty; otherwise it resets the
        // seat, restores the default host label and returns true.
        if (!seatHost.isOccupied()) {
            return false;
        }
        seatHost.reset();
        txvHostName.setText(R.string.host_seat);
        refreshGiftDialog();
        return true;
    }

    private void updateMicButton() {
        // Only SeatDown status, set by guest and host controls, shows the mic button;
        // showUserControls hides it itself.
        if (upSeatStatus != UpSeatButtonStatus.SeatDown) {
            return;
        }
        ivOnOrOffMic.setVisibility(View.VISIBLE);
        // The icon follows the audio controller's current mute state, not a value stored in this
        // fragment.
        boolean isMuted = RoomUtils.getAudioController().isMute();
        ivOnOrOffMic.setBackgroundResource(isMuted ? R.drawable.icon_chatroom_speak_mute : R.drawable.icon_chatroom_speak_notmute);
    }

    @Override
    public void showEnqueueListForHost() {
        EnqueueListForHostDialog.newInstance(presenter).show(getFragmentManager());
    }

    @Override
    public void showUserControls() {
        onHostSeat = false;
        upSeatStatus = UpSeatButtonStatus.SeatUp;
        btnQueue.setVisibility(View.GONE);
        ivOnOrOffMic.setVisibility(View.GONE);
        tvShiyin.setVisibility(View.VISIBLE);
        btnUpDownSeat.setVisibility(View.GONE);
        btnTakeOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEnqueueListForUser() {
        EnqueueListForUserDialog.newInstance(presenter).show(getFragmentManager());
    }

    @Override
    public void showEnqueueControls() {
        ivOnOrOffMic.setVisibility(View.GONE);
        btnUpDownSeat.setVisibility(View.GONE);
        tvShiyin.setVisibility(View.GONE);
        btnQueue.setVisibility(View.VISIBLE);
        btnQueue.setBackgroundResource(R.drawable.audio_chat_room_queue);
        btnTakeOrder.setVisibility(View.GONE);
    }

    @OnClick(R2.id.tvShiyin)
    public void onShiyinClick() {// 我要试音
        requestUpSeatAuto(SeatRole.Performer);
    }

    @OnClick(R2.id.btnUpDownSeat)
    public void onUpDownSeatClicked() {// 下麦
        // Has an effect only while the user is on a seat.
        if (upSeatStatus == UpSeatButtonStatus.SeatDown) {
            confirmDownSeat(false);
        }
    }

    @OnClick(R2.id.ivOnOrOffMic)
    public void onMuteClicked() {// 开麦，禁麦
        // Toggles first so refreshMuteState and the icon both read the new mute state.
        toggleMute();
        refreshMuteState();
        updateMicButton();
    }

    @OnClick(R2.id.llRank)
    public void onRankClick() {
        openRankList();
    }

    @OnClick(R2.id.btnQueue)
    public void onQueueClicked() {
        presenter.showEnqueueList();
    }

    @OnClick(R2.id.ivGift)
    public void onShowGiftDialog() {// 送礼
        showGiftDialog();
    }

    @OnClick(R2.id.ll_order)
    public void onOrderRateInfoClick() {// 接单记录
        DispatchOrderMonthRateDialog.newInstance().show(getFragmentManager());
    }

    @OnClick(R2.id.btnTakeOrder)
    public void onTakeOrderClick() {// 我要接单
        // Taking an order requests the boss seat, while auditioning requests a performer seat.
        requestUpSeatAuto(SeatRole.Boss);
    }

    @OnClick(R2.id.ll_dispatch_order_time)
    public void onShowDispatchOrder() {
        // Opens the order details only for operators, and only while a current order id is stored.
        if (!RoomUtils.isCurrentUserOperator()) {
            return;
        }
        String currentOrderId = RoomUtils.getCurrentOrderId();
        if (!TextUtils.isEmpty(currentOrderId)) {
            DispatchOrderDetailActivity.start(getContext(), RoomUtils.getChatroomId());
        }
    }

    /**
     * Each run reposts itself one second later, so the loop continues until removeCallbacks runs
     * in stopOrderTimer or onDestroy. The count advances once per tick, so any delay in running a
     * tick is not made up.
     */
    private class PassedTimeRunnable implements Runnable {

        @Override
        public void run() {
            ++passedSeconds;
            tvOrderTimePassed.setText(DateUtil.getHourMinuteSecondTime(passedSeconds));
            timerHandler.postDelayed(timerTask, 1000);
        }
    }
}
