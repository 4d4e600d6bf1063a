/*
 * Drives the general chat-room layout: a room-owner header, one host seat and eight numbered
 * seats, and a bottom bar of queue, seat, mic, gift and rank buttons. initView fills the header
 * from RoomUtils.getRoomInfo(), gives each seat its role and listener, and registers a dice-result
 * callback on the ChatRoomMessageManager singleton, which onDestroy removes. After that, other
 * code calls the overridden view methods with seat indexes and models. Each of these updates one
 * SeatView and, where seating changes, refreshes the gift dialog. upSeatStatus, set by the
 * show*Controls methods, decides what the up/down-seat button does and whether the mic button
 * appears.
 */
package cn.fenlador.chatroom.ui.room.template;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForHostDialog;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForUserDialog;
import cn.fenlador.chatroom.ui.room.ChatRoomMessageManager;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;
import cn.fenlador.chatroom.ui.room.listener.MessageCallback;
import cn.fenlador.chatroom.widget.AlphaButton;
import cn.fenlador.chatroom.widget.AlphaTextView;
import cn.fenlador.chatroom.widget.SeatView;

import java.util.ArrayList;
import java.util.List;

public class GeneralTemplateFragment extends BaseTemplateFragment {

    @BindView(R2.id.masterStatus) View masterStatus;
    @BindView(R2.id.txvHostName) TextView txvHostName;
    @BindView(R2.id.txvRoomPopularity) TextView txvRoomPopularity;
    @BindView(R2.id.tvToPrevRoomWeeklyRevenue) TextView tvToPrevRoomWeeklyRevenue;
    @BindView(R2.id.seatHost) SeatView seatHost;
    @BindView(R2.id.seatFirst) SeatView seatFirst;
    @BindView(R2.id.seatSecond) SeatView seatSecond;
    @BindView(R2.id.seatThird) SeatView seatThird;
    @BindView(R2.id.seatFourth) SeatView seatFourth;
    @BindView(R2.id.seatFifth) SeatView seatFifth;
    @BindView(R2.id.seatSixth) SeatView seatSixth;
    @BindView(R2.id.seatSeventh) SeatView seatSeventh;
    @BindView(R2.id.seatEighth) SeatView seatEighth;
    @BindView(R2.id.btnUpDownSeat) AlphaTextView btnUpDownSeat;
    @BindView(R2.id.ivOnOrOffMic) AlphaButton ivOnOrOffMic;
    @BindView(R2.id.userAvatar) ImageView userAvatar;

    /**
     * Opens the room owner's user card using the cached room info. Clicks that arrive before a
     * presenter is set are ignored.
     */
    @OnClick(R2.id.ll_master_status)
    public void onChatRoomOwnerClick() {
        if (presenter == null) {
            return;
        }
        ChatRoomCreateModel room = RoomUtils.getRoomInfo();
        presenter.loadUserCard(room.RoomOwner.UserId);
    }

    @OnClick(R2.id.btnQueue)
    public void onQueueClicked() {
        presenter.showEnqueueList();
    }

    // 是否申请上麦
    @OnClick(R2.id.btnUpDownSeat)
    public void onUpDownSeatClicked() {
        // SeatUp means the user is not seated: the owner goes straight to the host-seat path, and
        // anyone else requests a performer seat. SeatDown means the user is seated and goes
        // through confirmDownSeat(false). Any other status does nothing.
        if (upSeatStatus == UpSeatButtonStatus.SeatUp) {
            if (RoomUtils.isCurrentRoomOwner()) {
                onHostSeatClicked(seatHost);
            } else {
                requestUpSeatAuto(SeatRole.Performer);
            }
        } else if (upSeatStatus == UpSeatButtonStatus.SeatDown) {
            confirmDownSeat(false);
        }
    }

    @OnClick(R2.id.ivOnOrOffMic)
    public void onMuteClicked() {
        // updateMicButton runs after the toggle so the icon reads the audio controller's new mute
        // state. It only draws while the user is seated.
        this.toggleMute();
        refreshMuteState();
        updateMicButton();
    }

    @OnClick(R2.id.ivGift)
    public void onShowGiftDialog() {
        showGiftDialog();
    }

    @OnClick(R2.id.rlRank)
    public void onShowRankList() {
        openRankList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_templet_general;
    }

    /**
     * The arguments are an empty Bundle; the header and seats read their data from RoomUtils and
     * the presenter.
     */
    public static GeneralTemplateFragment newInstance() {
        Bundle args = new Bundle();
        GeneralTemplateFragment fragment = new GeneralTemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Order matters. Seats must be bound and seatViews filled before any seat update arrives,
        // and the last step of initSeats reads upSeatStatus.
        super.initView();
        bindRoomOwnerHeader();
        initSeats();
        initRecyclerView();
        updateToolButton();
        listenForSkewerResults();
    }

    @Override
    public void onDestroy() {
        // The manager is a singleton, so the anonymous callback is cleared here. That callback
        // holds this fragment and its seats, and without this step later dice messages would reach
        // destroyed views.
        ChatRoomMessageManager.getInstance().setRockSkewerListener(null);
        super.onDestroy();
    }

    private void bindRoomOwnerHeader() {
        ChatRoomCreateModel roomModel = RoomUtils.getRoomInfo();

        ChatImageHelper.displaySmallCircle(roomModel.RoomOwner.Avatar, this.userAvatar);
        this.txvHostName.setText(roomModel.RoomOwner.NickName);

        // Uses the same showWeeklyIncome that later updates call, so the header and live refreshes
        // format popularity the same way.
        showWeeklyIncome(roomModel.WeeklyTotalIncome, roomModel.ToPrevRoomWeeklyRevenue);
    }

    /**
     * 初始化麦位
     */
    private void initSeats() {
        // seatViews holds only the eight non-host seats in display order, so list index i is the
        // seat bound with number i + 1 (index 0 is seatFirst, index 7 is seatEighth). The host
        // seat is reached through hostSeat instead.
        this.seatViews = new ArrayList<>(8);
        this.seatHost.bindRole(SeatRole.ANCHOR,0);
        this.hostSeat = this.seatHost;

        seatFirst.bindRole(SeatRole.Performer, 1);
        seatSecond.bindRole(SeatRole.Performer, 2);
        seatThird.bindRole(SeatRole.Performer, 3);
        seatFourth.bindRole(SeatRole.Performer, 4);
        seatFifth.bindRole(SeatRole.Performer, 5);
        seatSixth.bindRole(SeatRole.Performer, 6);
        seatSeventh.bindRole(SeatRole.Performer, 7);
        // The eighth seat is a Boss seat in every template except Personal, where it is one more
        // performer seat.
        if (RoomTemplate.realTemplateOf(RoomUtils.getRoomInfo().TemplateId) == RoomTemplate.Personal) {
            seatEighth.bindRole(SeatRole.Performer, 8);
        }
        else {
            seatEighth.bindRole(SeatRole.Boss, 8);
        }

        this.seatViews.add(seatFirst);
        this.seatViews.add(seatSecond);
        this.seatViews.add(seatThird);
        this.seatViews.add(seatFourth);
        this.seatViews.add(seatFifth);
        this.seatViews.add(seatSixth);
        this.seatViews.add(seatSeventh);
        this.seatViews.add(seatEighth);

        // The host seat gets its own listener: an icon tap takes the host-seat path, and a charm
        // tap goes to confirmClearCrystal. The eight other seats share the base seatClickListener.
        this.seatHost.setSeatClickedListener(new SeatView.SeatClickListener() {
            @Override
            public void onIconClick(SeatView view) {
                onHostSeatClicked(seatHost);
            }

            @Override
            public void onCharmClick(SeatView view) {
                confirmClearCrystal(view);
            }
        });

        for (SeatView seat : this.seatViews) {
            seat.setSeatClickedListener(seatClickListener);
        }

        // Draws the up/down button for whatever upSeatStatus holds at this point, before any
        // show*Controls call arrives.
        updateUpDownSeatButton();
    }

    /**
     * 接收摇筛子消息
     */
    private void listenForSkewerResults() {
        ChatRoomMessageManager.getInstance().setRockSkewerListener(new MessageCallback() {
            @Override
            public void onReceiveWithTag(String roomId, String msg) {
                // The string passed first is used as a user id to find the seat, and a message for
                // someone not on a seat is dropped. A tagged message shows the dice, onReceive
                // hides them, and onReceiveList shows a result list.
                SeatView seat = findSeatByUserId(roomId);
                if(seat != null) {
                    seat.showSkewer(msg);
                }
            }

            @Override
            public void onReceive(String number) {
                SeatView seat = findSeatByUserId(number);
                if(seat != null) {
                    seat.hideSkewer();
                }
            }

            @Override
            public void onReceiveList(String number, List<String> list) {
                SeatView seat = findSeatByUserId(number);
                if(seat != null) {
                    seat.showGameResult(list);
                }
            }
        });
    }
    
    @Override
    public void setOwnerOnline(boolean online) {
        // Green ring when the owner is online, gray when not.
        masterStatus.setBackgroundResource(online ?
                R.drawable.audio_shape_stroke_green :
                R.drawable.audio_shape_stroke_gray);
    }

    @Override
    public void unmuteSeatView(int number) {
        // number is a seatViews index from 0 to 7, not the seat number, so the host seat is not
        // reachable here. An index outside that range throws IndexOutOfBoundsException.
        this.seatViews.get(number).setMuted(false);
        updateMicButton();
    }

    @Override
    public void showGuestControls() {
        // The status is set before updateMicButton, which only shows the mic while the status is
        // SeatDown. Unlike the host, guests lose the queue button.
        upSeatStatus = UpSeatButtonStatus.SeatDown;
        btnQueue.setVisibility(View.GONE);

        updateMicButton();
        this.btnUpDownSeat.setVisibility(View.VISIBLE);
        this.btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_leave_mic);
        updateSkewerButton();
    }

    /**
     * 设置上麦按钮为下麦
     */
    @Override
    public void showHostControls() {
        // The host keeps the queue button, shown with the host icon and no label; the rest mirrors
        // showGuestControls.
        onHostSeat = true;
        upSeatStatus = UpSeatButtonStatus.SeatDown;

        btnQueue.setVisibility(View.VISIBLE);
        btnQueue.setBackgroundResource(R.drawable.icon_chatroom_host_queue);
        btnQueue.setText("");

        updateMicButton();
        btnUpDownSeat.setVisibility(View.VISIBLE);
        btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_leave_mic);
        updateSkewerButton();
    }

    @Override
    public void showEnqueueListForHost() {
        EnqueueListForHostDialog.newInstance(presenter).show(getFragmentManager());
    }

    /**
     * 设置上麦按钮为申请上麦
     */
    @Override
    public void showUserControls() {
        // An unseated user gets the request-seat icon and no mic button. When free seating is on,
        // a non-owner sees no up/down button at all, the same rule updateUpDownSeatButton applies.
        onHostSeat = false;
        upSeatStatus = UpSeatButtonStatus.SeatUp;
        btnQueue.setVisibility(View.GONE);

        ivOnOrOffMic.setVisibility(View.GONE);
        btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_wait_mic);
        if (RoomUtils.isFreeSeatEnabled() && !RoomUtils.isCurrentRoomOwner()) {
            btnUpDownSeat.setVisibility(View.GONE);
        } else {
            btnUpDownSeat.setVisibility(View.VISIBLE);
        }
        hideSkewerButton();
    }

    @Override
    public boolean resetHostSeat() {
        // Returns true only when the host seat held someone and was cleared, so the caller can
        // tell whether anything changed. The gift dialog is refreshed only in that case.
        if (seatHost.isOccupied()) {
            seatHost.reset();
            refreshGiftDialog();
            return true;
        }
        return false;
    }

    @Override
    public void showEnqueueListForUser() {
        EnqueueListForUserDialog.newInstance(presenter).show(getFragmentManager());
    }

    @Override
    public void showEnqueueControls() {
        // Enqueue state: the mic and up/down buttons are hidden and the queue button takes the
        // plain queue icon, while upSeatStatus is left unchanged.
        this.ivOnOrOffMic.setVisibility(View.GONE);
        this.btnUpDownSeat.setVisibility(View.GONE);
        btnQueue.setVisibility(View.VISIBLE);
        btnQueue.setBackgroundResource(R.drawable.audio_chat_room_queue);
    }


    @Override
    public void showWeeklyIncome(String weeklyTotalIncome, String toPrevWeeklyRevenue) {
        // 房间热度
        txvRoomPopularity.setText(ResourceUtils.getString(R.string.room_popularity_num, weeklyTotalIncome));
        // TextUtils.isEmpty treats null like an empty string, so a missing comparison hides the
        // line instead of showing a blank.
        if (TextUtils.isEmpty(toPrevWeeklyRevenue)) {
            tvToPrevRoomWeeklyRevenue.setVisibility(View.GONE);
        } else {
            tvToPrevRoomWeeklyRevenue.setVisibility(View.VISIBLE);
            tvToPrevRoomWeeklyRevenue.setText(toPrevWeeklyRevenue);
        }
    }

    @Override
    public void resetSeatView(int seatIndex) {
        // seatIndex is a seatViews index from 0 to 7, as in unmuteSeatView.
        this.seatViews.get(seatIndex).reset();
        // Clears the selection only when the current user's own seat is reset.
        if (selectedSeatIndex == seatIndex) {
            selectedSeatIndex = -1;
        }
        refreshGiftDialog();
    }

    @Override
    public void refreshRewardGuests() {
        refreshGiftDialog();
    }

    @Override
    public void playHostSeatEmotion(String emotionUrl, ChatRoomGame game) {
        seatHost.playEmotion(emotionUrl, game);
    }

    @Override
    public void showSeatViewIdle(int number) {
        this.seatViews.get(number).showIdle();
    }

    @Override
    public void playSeatEmotion(int seatIndex, String emotionUrl, ChatRoomGame game) {
        this.seatViews.get(seatIndex).playEmotion(emotionUrl, game);
    }

    @Override
    public void bindHostSeatView(SeatModel model) {
        seatHost.bindSeatModel(model);
        refreshGiftDialog();
    }

    @Override
    public void muteSeatView(int number) {
        this.seatViews.get(number).setMuted(true);
        updateMicButton();
    }

    @Override
    public void bindSeatView(SeatModel model, int seatIndex, boolean skipRefresh) {
        // When the bound user is the current user, selectedSeatIndex records that seat so
        // resetSeatView can clear it later. skipRefresh lets a caller that binds several seats
        // skip the gift refresh for each one.
        this.seatViews.get(seatIndex).bindSeatModel(model);
        if (ChatRoomUserUtils.isCurrentUser(model.getUserId())) {
            selectedSeatIndex = seatIndex;
        }

        if (!skipRefresh) {
            refreshGiftDialog();
        }
    }

    @Override
    public void lockSeatView(int number) {
        // Same index rule as the other seat methods: 0 to 7 over the non-host seats only.
        this.seatViews.get(number).lock();
    }

    @Override
    public void updateSeatCharm(ChatRoomRoundCharmModel.UserCharmInfoModel charmInfo) {
        SeatView view = null;
        String uid = charmInfo.UserId;
        // Tries the host seat first, then the other seats by user id; a user on no seat is
        // ignored.
        if (this.hostSeat != null && TextUtils.equals(hostSeat.getUserId(), uid)) {
            view = this.hostSeat;
        }
        else {
            view = findSeatByUserId(uid);
        }
        if (view == null) {
            return;
        }
        // Charm is shown only while the presenter's charm recording is on. Otherwise the seat is
        // forced to 0, so a charm of 120 still displays 0.
        if (ChatRoomPresenter2.getInstance().isCharmRecording()) {
            view.setCharm(charmInfo.getCurrentCharm());
        }
        else {
            view.setCharm(0L);
        }
    }

    private void updateMicButton() {
        // Only a seated user (SeatDown) gets the mic button. For any other status the button is
        // left untouched, which is why showUserControls hides it itself.
        if (this.upSeatStatus != UpSeatButtonStatus.SeatDown) {
            return;
        }

        this.ivOnOrOffMic.setVisibility(View.VISIBLE);
        boolean hasBanned = RoomUtils.getAudioController().isMute();
        ivOnOrOffMic.setBackgroundResource(hasBanned ?
                R.drawable.icon_chatroom_speak_mute :
                R.drawable.icon_chatroom_speak_notmute);
    }

    private void updateUpDownSeatButton() {
        // The button is visible by default. Only the SeatUp branch can hide it, and only for a
        // non-owner when free seating is enabled.
        btnUpDownSeat.setVisibility(View.VISIBLE);
        if (upSeatStatus == UpSeatButtonStatus.SeatUp) {
            btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_wait_mic);
            if (RoomUtils.isFreeSeatEnabled() && !RoomUtils.isCurrentRoomOwner()) {
                btnUpDownSeat.setVisibility(View.GONE);
            }
        } else {
            btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_leave_mic);
        }
    }
}
