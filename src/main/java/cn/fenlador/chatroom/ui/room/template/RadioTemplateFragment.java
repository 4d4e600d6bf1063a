/*
 * Drives a radio-style room layout with one host seat, four guest seats, a top-three guard strip
 * and a weekly income label. The presenter calls back through SeatListListener to bind, reset,
 * lock, mute and animate seats, and to switch between host, guest, plain-user and queue control
 * sets. These switches set upSeatStatus and onHostSeat, which decide what the up/down-seat button
 * and the mic button do. Button taps go through click handlers to presenter requests, chat-room
 * API calls or dialogs. Seat changes usually end with refreshGiftDialog, so the gift picker
 * matches who is seated.
 */
package cn.fenlador.chatroom.ui.room.template;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.api.ChatRoomCommandApi;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.entity.ChatRoomSeatInfo;
import cn.fenlador.chatroom.entity.RadioRankModel;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForHostDialog;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForUserDialog;
import cn.fenlador.chatroom.ui.guard.RadioGuardInfoDialog;
import cn.fenlador.chatroom.ui.guard.RadioGuardListActivity;
import cn.fenlador.chatroom.ui.guard.RadioSelectSeatDialog;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;
import cn.fenlador.chatroom.ui.room.SeatListListener;
import cn.fenlador.chatroom.widget.AlphaButton;
import cn.fenlador.chatroom.widget.AlphaTextView;
import cn.fenlador.chatroom.widget.RadioGuardView;
import cn.fenlador.chatroom.widget.SeatView;

import java.util.ArrayList;
import java.util.List;

public class RadioTemplateFragment extends BaseTemplateFragment implements SeatListListener, Handler.Callback {
    @BindView(R2.id.tv_total_money) TextView tvTotalMoney;
    @BindView(R2.id.radioGuardView) RadioGuardView radioGuardView;

    @BindView(R2.id.seatHost) SeatView seatHost;
    @BindView(R2.id.seatFirst) SeatView seatFirst;
    @BindView(R2.id.seatSecond) SeatView seatSecond;
    @BindView(R2.id.seatThird) SeatView seatThird;
    @BindView(R2.id.seatFourth) SeatView seatFourth;
    @BindView(R2.id.txvHostName) TextView txvHostName;
    @BindView(R2.id.btnUpDownSeat) AlphaTextView btnUpDownSeat;
    @BindView(R2.id.ivOnOrOffMic) AlphaButton ivOnOrOffMic;

    /**
     * Colors for the first three guard-rank entries in order. updateRadioRank stops at three, so
     * indices 0 to 2 are the only ones read.
     */
    private final int[] seatColors = {R.color.color_FFFFE952, R.color.color_FF9DDFFE, R.color.color_FFFFA063};

    public static RadioTemplateFragment newInstance() {
        Bundle args = new Bundle();
        RadioTemplateFragment fragment = new RadioTemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_templet_radio;
    }

    @Override
    protected void initView() {
        // The base view is set up before the income label and seats. The rank strip starts empty
        // through updateRadioRank(null) until the presenter delivers data.
        super.initView();

        // showWeeklyIncome also asks the presenter to load the guard rank when a presenter exists.
        showWeeklyIncome(RoomUtils.getRoomInfo().WeeklyTotalIncome, RoomUtils.getRoomInfo().ToPrevRoomWeeklyRevenue);

        // 管理麦位
        initSeats();

        initRecyclerView();
        updateToolButton();

        // 排行榜
        updateRadioRank(null);
    }

    protected void initSeats() {
        // Only the four guest seats go into seatViews; the host seat is kept apart in hostSeat. A
        // list index is therefore one less than the role index: index 0 is seatFirst with role
        // index 1.
        seatViews = new ArrayList<>(8);

        // 主持位
        seatHost.setNeedShowHostName(false);
        seatHost.bindRole(SeatRole.ANCHOR, 0);
        hostSeat = seatHost;

        // The roles run Gold, Silver, Bronze, Bronze.
        seatFirst.bindRole(SeatRole.Gold, 1);
        seatSecond.bindRole(SeatRole.Silver, 2);
        seatThird.bindRole(SeatRole.Bronze, 3);
        seatFourth.bindRole(SeatRole.Bronze, 4);

        seatViews.add(seatFirst);
        seatViews.add(seatSecond);
        seatViews.add(seatThird);
        seatViews.add(seatFourth);

        // 绑定点击事件
        seatHost.setSeatClickedListener(new SeatView.SeatClickListener() {
            @Override
            public void onIconClick(SeatView seatView) {
                onHostSeatClicked(seatHost);
            }

            @Override
            public void onCharmClick(SeatView seatView) {

            }
        });
        for (SeatView seatView : seatViews) {
            seatView.setSeatClickedListener(seatClickListener);
        }

        // This clears the host name only if the seat was occupied; a fresh empty seat is left as
        // it is.
        resetHostSeat();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // With no presenter, no seat-list listener is registered and the presenter's seat
        // callbacks never reach this fragment.
        if (presenter == null) {
            return;
        }

        presenter.setSeatListListener(this);
    }

    @Override
    public void showWeeklyIncome(String weeklyTotalIncome, String toPrevWeeklyRevenue) {
        // Only the total income is shown. Each refresh of it also triggers a guard-rank reload
        // through the presenter.
        tvTotalMoney.setText(ResourceUtils.getString(R.string.room_popularity_num, weeklyTotalIncome));
        if (presenter != null) {
            presenter.loadGuardRank();
        }
    }

    @Override
    public void updateRadioRank(List<RadioRankModel> modelList) {
        // A null or empty list clears the strip rather than leaving stale guards.
        if (modelList == null || modelList.isEmpty()) {
            radioGuardView.setGuards(null);
            return;
        }

        List<RadioGuardView.RadioGuardItem> guardItems = new ArrayList<>(modelList.size());

        int count = 0;
        // Each model's Avatar becomes the item's text, colored by its position. For example, five
        // models give three items colored with seatColors[0], [1] and [2], and the rest are
        // dropped.
        for (RadioRankModel model : modelList) {
            RadioGuardView.RadioGuardItem guardItem = new RadioGuardView.RadioGuardItem();
            guardItem.text = model.Avatar;
            guardItem.color = seatColors[count];
            guardItems.add(guardItem);
            count++;

            // The count is checked after it is incremented, so exactly three items are built
            // before the loop breaks.
            if (count >= 3) {
                break;
            }
        }

        radioGuardView.setGuards(guardItems);
    }

    @OnClick(R2.id.radioGuardView)
    public void onShowGuardDialog() {
        // An empty current-room user id is treated as no host, as in onUpDownSeatClicked, and the
        // tap is ignored.
        if (TextUtils.isEmpty(RoomUtils.getCurrentRoomUserId())) {
            return;
        }

        RadioGuardListActivity.start(getContext());
    }

    @OnClick(R2.id.llRank)
    public void onShowRankList() {
        openRankList();
    }

    @Override
    public boolean resetHostSeat() {
        // Returns false when there was nothing to clear. Otherwise it resets the seat, restores
        // the placeholder name and returns true.
        if (!seatHost.isOccupied()) {
            return false;
        }

        seatHost.reset();
        txvHostName.setText(R.string.host_seat_radio);

        refreshGiftDialog();

        return true;
    }

    @Override
    public void bindHostSeatView(SeatModel seatModel) {
        seatHost.bindSeatModel(seatModel);
        // The host's nickname is shown through the radio name format, and the gift picker is
        // refreshed for the new host.
        txvHostName.setText(ResourceUtils.getString(R.string.format_host_name_radio, seatModel.getNickName()));

        refreshGiftDialog();
    }

    @Override
    public void showSeatViewIdle(int index) {
        // Indices outside the guest list are ignored instead of throwing.
        if (!isValidSeatIndex(index)) {
            return;
        }

        seatViews.get(index).showIdle();
    }

    @Override
    public void resetSeatView(int seatIndex) {
        if (!isValidSeatIndex(seatIndex)) {
            return;
        }

        seatViews.get(seatIndex).reset();
        // Clearing the selected guest seat also drops selectedSeatIndex.
        if (selectedSeatIndex == seatIndex) selectedSeatIndex = -1;

        refreshGiftDialog();
    }

    @Override
    public void lockSeatView(int index) {
        // The index must be a valid guest index from 0 to 3; here it goes straight to
        // seatViews.get.
        seatViews.get(index).lock();
    }

    @Override
    public void playHostSeatEmotion(String emotionUrl, ChatRoomGame game) {
        seatHost.playEmotion(emotionUrl, game);
    }

    @Override
    public void playSeatEmotion(int seatIndex, String emotionUrl, ChatRoomGame game) {
        // The index must be a valid guest index from 0 to 3, as it is used directly.
        seatViews.get(seatIndex).playEmotion(emotionUrl, game);
    }

    @Override
    public void updateSeatCharm(ChatRoomRoundCharmModel.UserCharmInfoModel userCharmInfoModel) {
        // Charm updates for users not found on a seat are dropped.
        SeatView seatView = findSeatByUserId(userCharmInfoModel.UserId);
        if (seatView == null) {
            return;
        }

        // 设置魅力值
        if (ChatRoomPresenter2.getInstance().isCharmRecording()) {
            seatView.setCharm(userCharmInfoModel.getCurrentCharm());
        } else {
            seatView.setCharm(0L);
        }
    }

    @Override
    public void showHostControls() {
        // 设置主持位
        onHostSeat = true;
        // SeatDown must be set before updateMicButton, which shows the mic button only in that
        // state.
        upSeatStatus = UpSeatButtonStatus.SeatDown;
        btnQueue.setVisibility(View.VISIBLE);
        // The host sees the queue button with the host queue icon and no text.
        btnQueue.setBackgroundResource(R.drawable.icon_chatroom_host_queue);
        btnQueue.setText("");
        updateMicButton();
        // For the host, the up/down button shows the leave icon, and a tap confirms leaving the
        // seat through the SeatDown branch.
        btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_leave_mic);
    }

    @Override
    public void showEnqueueListForHost() {
        EnqueueListForHostDialog.newInstance(presenter).show(getFragmentManager());
    }

    @Override
    public void bindSeatView(SeatModel seatModel, int seatIndex, boolean skipRefresh) {
        if (!isValidSeatIndex(seatIndex)) {
            return;
        }

        // The index is range-checked first, so out-of-range bindings are ignored.
        seatViews.get(seatIndex).bindSeatModel(seatModel);

        // 判断麦位是否是自己
        boolean self = ChatRoomUserUtils.isCurrentUser(seatModel.getUserId());
        // selectedSeatIndex follows the current user's own seat, and resetSeatView clears it
        // again.
        if (self) {
            selectedSeatIndex = seatIndex;
        }

        // With skipRefresh set, the layout refresh is left to the caller.
        if (!skipRefresh) {
            refreshGiftDialog();
        }
    }

    @Override
    public void showUserControls() {
        // 设置上下麦状态
        onHostSeat = false;
        // In SeatUp state updateMicButton returns early, so the mic button stays hidden until a
        // seat is taken.
        upSeatStatus = UpSeatButtonStatus.SeatUp;
        btnQueue.setVisibility(View.GONE);
        ivOnOrOffMic.setVisibility(View.GONE);
        btnUpDownSeat.setVisibility(View.VISIBLE);
        btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_wait_mic);
    }

    @Override
    public void showEnqueueListForUser() {
        // 显示排麦列表
        EnqueueListForUserDialog.newInstance(presenter).show(getFragmentManager());
    }

    @Override
    public void showEnqueueControls() {
        // While queued, the up/down and mic buttons are hidden and only the queue button with the
        // queue icon is shown.
        ivOnOrOffMic.setVisibility(View.GONE);
        btnUpDownSeat.setVisibility(View.GONE);
        btnQueue.setVisibility(View.VISIBLE);
        btnQueue.setBackgroundResource(R.drawable.audio_chat_room_queue);
    }

    @Override
    public void refreshRewardGuests() {
        refreshGiftDialog();
    }

    @Override
    public void unmuteSeatView(int index) {
        if (!isValidSeatIndex(index)) {
            return;
        }

        seatViews.get(index).setMuted(false);
        updateMicButton();
    }

    @Override
    public void setOwnerOnline(boolean online) {
    }

    @Override
    public void showGuestControls() {
        // Set before updateMicButton so the mic button is shown.
        upSeatStatus = UpSeatButtonStatus.SeatDown;

        btnQueue.setVisibility(View.GONE);
        updateMicButton();
        btnUpDownSeat.setVisibility(View.VISIBLE);
        btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_leave_mic);
    }

    @OnClick(R2.id.btnUpDownSeat)
    public void onUpDownSeatClicked() {
        // In SeatUp state the checks run in order. A presiding user takes the host seat. With no
        // host, a toast is shown and nothing is requested. Otherwise a seat is requested with role
        // UNKNOWN. In SeatDown state, leaving is confirmed instead, and any other status is
        // ignored.
        if (this.upSeatStatus == UpSeatButtonStatus.SeatUp) {
            // 自己是否为主持人
            if (RoomUtils.isCurrentUserPresiding()) {
                onHostSeatClicked(seatHost);
                return;
            }

            // 是否存在主持人
            if (TextUtils.isEmpty(RoomUtils.getCurrentRoomUserId())) {
                ToastUtils.showToastResId(R.string.tip_no_host);
                return;
            }

            requestUpSeatAuto(SeatRole.UNKNOWN);
        } else if (this.upSeatStatus == UpSeatButtonStatus.SeatDown) {
            confirmDownSeat(false);
        }
    }

    @Override
    public void muteSeatView(int index) {
        if (!isValidSeatIndex(index)) {
            return;
        }

        seatViews.get(index).setMuted(true);
        updateMicButton();
    }

    @OnClick(R2.id.ivOnOrOffMic)
    public void onMuteClicked() {
        // The mute is toggled first, then the mute state is refreshed. Only after that does
        // updateMicButton read the audio controller's state to pick the icon.
        toggleMute();
        refreshMuteState();
        updateMicButton();
    }

    private void updateMicButton() {
        // Only a seated user (SeatDown) gets the mic button; in other states its visibility is
        // left as it was.
        if (upSeatStatus != UpSeatButtonStatus.SeatDown) {
            return;
        }

        // 是否禁麦
        ivOnOrOffMic.setVisibility(View.VISIBLE);
        boolean mute = RoomUtils.getAudioController().isMute();
        int muteIcon = mute ? R.drawable.icon_chatroom_speak_mute : R.drawable.icon_chatroom_speak_notmute;
        ivOnOrOffMic.setBackgroundResource(muteIcon);
    }

    @OnClick(R2.id.btnQueue)
    public void onQueueClicked() {
        presenter.showEnqueueList();
    }

    @OnClick(R2.id.ivGift)
    public void onShowGiftDialog() {
        showGiftDialog();
    }

    @Override
    public void showGuardSeatPicker(List<ChatRoomSeatInfo> infoList) {
        // The picker opens only while a host occupies the host seat.
        if (!hostSeat.isOccupied()) {
            return;
        }

        RadioSelectSeatDialog.newInstance(infoList, new RadioSelectSeatDialog.SeatSelectListener() {
            @Override
            public void onSeatOwnedSelected(SeatRole seat) {
                // In the Radio template an owned seat is requested straight from the command API,
                // with the seat type and -1. The subscription is passed to register. Other
                // templates go through presenter.requestAnySeat.
                if (RoomUtils.getRoomTemplate() == RoomTemplate.Radio) {
                    register(ChatRoomCommandApi.speakRequest(RoomUtils.getChatroomId(), seat.getSeatType(), -1)
                            .subscribeWith(new ApiSubscriber<>()));

                    return;
                }

                presenter.requestAnySeat(seat);
            }

            @Override
            public void onSeatBuySelected(SeatRole seat) {
                // Buying first shows the guard info dialog, and its confirmation forwards user id,
                // role and autoOpen to presenter.buyGuardSeat.
                RadioGuardInfoDialog.newInstance(seat, (userId, role, autoOpen) -> {
                    presenter.buyGuardSeat(userId, role, autoOpen);
                }).show(getFragmentManager());
            }
        }).show(getFragmentManager());
    }
}
