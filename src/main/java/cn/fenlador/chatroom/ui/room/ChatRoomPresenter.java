/*
 * Presenter for a voice chat room: it forwards UI actions to the room model from
 * ChatRoomPresenter2 and turns model, message and audio callbacks into calls on the attached view
 * and the optional listeners. onRefresh must run first, since it reads the room ids and registers
 * this object with the model, the message manager and the audio controller; attachView supplies
 * the view that most callbacks use. It keeps a wait queue, the fetched online list, a filtered
 * member list and an online count in step with join, leave, enqueue and seat events. Network calls
 * go into one CompositeDisposable, and onCancel disposes it and drops every reference.
 */
package cn.fenlador.chatroom.ui.room;

import android.text.TextUtils;

import cn.fenlador.baselib.eventbus.entity.UpdateUserInfoEvent;
import cn.fenlador.baselib.net.ApiException;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.audio.AudioVolumeListener;
import cn.fenlador.chatroom.config.ChatRoomPermissions;
import cn.fenlador.chatroom.config.ChatRoomSession;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.im.ChatRoomMemberManager;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.entity.ChatRoomActivityModel;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.entity.ChatRoomSeatInfo;
import cn.fenlador.chatroom.entity.ChatroomUserCardModel;
import cn.fenlador.chatroom.entity.DispatchOrderDataModel;
import cn.fenlador.chatroom.entity.RadioRankModel;
import cn.fenlador.chatroom.entity.local.BlindDateResult;
import cn.fenlador.chatroom.helper.ApiResultObserver;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.helper.ChatRoomUtils;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.im.attachment.RoomSeatFrameAttachment;
import cn.fenlador.chatroom.im.msg.BaseMessage;
import cn.fenlador.chatroom.model.ChatRoomRole;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.model.Section;
import cn.fenlador.chatroom.ui.room.listener.MessageListCallback;
import cn.fenlador.chatroom.ui.room.listener.RoomActionListener;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 直播间UI展示逻辑型类
 */
public class ChatRoomPresenter implements RoomViewContract, RoomActionListener, MessageListCallback, AudioVolumeListener {
    /**
     * Set by attachView and nulled by onCancel; most callbacks call it without a null check, so a
     * view must be attached while the room is live.
     */
    private RoomPresenterView panel;
    /**
     * Null until initRoomInfo runs from onRefresh; every delegating method needs it.
     */
    private RoomModelContract roomManager;
    /**
     * Holds each request made here. After onCancel disposes it, RxJava disposes anything added
     * later at once, so this presenter cannot issue requests again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private String myUserId;
    private String chatroomId;
    private String messageRoomId;
    /**
     * 1-based place of the current user among the queue entries counted by updateQueuePosition; 0
     * means none. It changes only on role reset or a new place.
     */
    private int queuePosition = 0;
    /**
     * Members waiting for a seat; filled by onMemberEnqueued and updateWaitQueue, trimmed by
     * removeSeatMember and onWaitListCleared.
     */
    private List<AudioChatRoomMember> seatMembers = new LinkedList<>();
    /**
     * Replaced by the list each loadOnlineMembers emits, after super managers are taken out of it.
     */
    private List<AudioChatRoomMember> onlineMembers = new LinkedList<>();
    /**
     * Online members for which roomManager.isMemberOnSeat returns true; getMembers hands out this
     * same list, so it changes under the caller.
     */
    private List<AudioChatRoomMember> visibleMembers = new LinkedList<>();
    /**
     * Starts at 1, goes up on join and down on leave, and is overwritten with the fetched list
     * size on each load.
     */
    private int onlineCount = 1;
    private RoomStatusListener roomView;
    private RoomUpdateListener eventListener;
    private SeatListListener guardListener;
    private DispatchOrderListener dispatchListener;
    private ChatRoomRoleListener memberListener;
    private RoomMemberListener seatListener;
    private RoomReloadListener hostListener;
    /**
     * Ids from enqueue events, deduplicated by the set; its size is the host's badge count, reset
     * by clearQueueBadge.
     */
    private Set<String> seatUserIds = new HashSet<>();
    /**
     * Latest user card request, kept so a newer request can cancel it.
     */
    private Disposable userCardSubscription;

    /**
     * Leaves all state unset; onRefresh and attachView fill it in.
     */
    ChatRoomPresenter() {}

    /**
     * Only the host sees the badge; other roles keep the set up to date but show nothing.
     */
    private void refreshHostSeatCount() {
        if (roomManager.getRole() == ChatRoomRole.Host) {
            panel.showQueueBadge(seatUserIds.size());
        }
    }

    /**
     * 电台房间守护麦位
     */
    private void loadGuardSeats() {
        // Radio rooms only, and only with a room user id; the fetched seats go to guardListener as
        // a picker and are dropped if none is set.
        if (RoomUtils.getRoomTemplate() == RoomTemplate.Radio) {
            String roomUserId = RoomUtils.getCurrentRoomUserId();
            if (TextUtils.isEmpty(roomUserId)) return;

            disposables.add(ChatRoomApi.getUserGuardSeat(roomUserId)
                    .subscribeWith(new ApiSubscriber<List<ChatRoomSeatInfo>>() {

                        @Override
                        public void onSuccess(List<ChatRoomSeatInfo> seats) {
                            if (guardListener != null) {
                                guardListener.showGuardSeatPicker(seats);
                            }
                        }
                    }));
        }
    }

    /**
     * Reads the current user and room ids from shared state once; later changes to the room info
     * are not seen until the next onRefresh.
     */
    private void initRoomInfo() {
        roomManager = ChatRoomPresenter2.getInstance();
        myUserId = ChatRoomUserUtils.getCurrentUserId();
        ChatRoomCreateModel model = RoomUtils.getRoomInfo();
        chatroomId = model.ChatroomId;
        messageRoomId = model.MessageRoomId;
    }

    /**
     * 更新排麦人数
     */
    private void updateQueuePosition() {
        // Host sees the whole queue size. An enqueued user counts only entries in the same seat
        // role (every entry in Blind_Date) and stops at themselves. Example: queue [A Performer, B
        // Guest, me Performer] with my role Performer gives A=1, B skipped, me=2, so queuePosition
        // becomes 2. The listener is told only when the place changes, and queuePosition stays as
        // it was if the user is not found.
        if (roomManager.getRole() == ChatRoomRole.Host) {
            panel.showQueueSize(seatMembers.size());
        } else if (roomManager.getRole() == ChatRoomRole.Enqueue) {
            int index = 0;
            for (AudioChatRoomMember member : seatMembers) {
                if (RoomUtils.getRoomTemplate() == RoomTemplate.Blind_Date ||
                        member.seatRole == ChatRoomPresenter2.getInstance().getSeatRole()) {
                    index++;

                    if (ChatRoomUtils.isCurrentUser(member.UserId)) {
                        if (queuePosition != index) {
                            queuePosition = index;

                            if (panel.isActive()) {
                                panel.showQueuePosition(index);
                            }
                            if (memberListener != null) memberListener.onQueuePositionChanged(index);
                        }
                        break;
                    }
                }
            }
        } else {
            // Other roles reset the place to 0, and only when a role listener is set to hear it.
            if (memberListener != null) {
                queuePosition = 0;
                memberListener.onQueuePositionChanged(0);
            }
        }
    }

    /**
     * 加载直播间活动
     */
    public void loadActivities(String position) {
        // The position string selects which activities the server returns; onRefresh asks for
        // "ROOM_RIGHT".
        disposables.add(ChatRoomApi.getChatroomActivity(chatroomId, position)
                .subscribeWith(new ApiSubscriber<List<ChatRoomActivityModel>>() {

                    @Override
                    protected void onSuccess(List<ChatRoomActivityModel> data) {
                        panel.showActivities(data);
                    }
                }));
    }

    @Override
    public void leaveSeat() {
        // Only Host and Guest leave. Operators pass their own id to cancelPresider, and the rest
        // leave their seat. Enqueue and User do nothing.
        if (roomManager.getRole() == ChatRoomRole.Host ||
                roomManager.getRole() == ChatRoomRole.Guest) {
            if (RoomUtils.isCurrentUserOperator()) {
                cancelPresider(myUserId);
            } else {
                requestLeaveSeat();
            }
        }
    }

    /**
     * Roles other than Enqueue and Host get no list.
     */
    @Override
    public void showEnqueueList() {
        if (roomManager.getRole() == ChatRoomRole.Enqueue) {
            panel.showEnqueueListForUser();
        } else if (roomManager.getRole() == ChatRoomRole.Host) {
            panel.showEnqueueListForHost();
        }
    }

    @Override
    public void showRechargePrompt() {
        RoomUtils.showRechargePrompt(panel.getContext());
    }

    @Override
    public void clearQueueBadge() {
        // Clears the ids first, so the host badge then shows 0.
        seatUserIds.clear();
        refreshHostSeatCount();
    }

    @Override
    public void onPresiderLeft() {
        // Runs only while the panel is active and had a host, whose seat is cleared. The panel is
        // used without a null check, so a view must be attached.
        if (!panel.isActive() || !panel.resetHostSeat()) {
            return;
        }
        // In Radio rooms the seated user is warned, the seats are cleared through the model and
        // the guard rank is blanked.
        if (RoomUtils.getRoomTemplate() == RoomTemplate.Radio) {
            if (roomManager.isUserOnSeat(ChatRoomUserUtils.getCurrentUserId())) {
                ToastUtils.showToastResId(R.string.tip_radio_host_leave_seat);    // 提示
            }
            roomManager.kickOffSeat(chatroomId);

            if (guardListener != null) {
                guardListener.updateRadioRank(null);
            }
        }

        // Loads members only when a RoomMemberListener is set, unlike onHostSeatEmpty.
        reloadOnlineMembers(false);
    }

    @Override
    public void onBecameGuest() {
        if (panel.isActive()) {
            panel.showGuestControls();
        }

        if (memberListener != null) {
            memberListener.onRoleChanged(ChatRoomRole.Guest);
        }
    }

    @Override
    public void onMessageListLoaded(List<BaseMessage> messages) {
        if (panel != null) {
            // Hands the panel its own ArrayList copy, not the caller's list.
            ArrayList<BaseMessage> array = new ArrayList<>(messages);
            panel.onMessagesReceived(array);
        }
    }

    public void requestLeaveSeat() {
        roomManager.leaveSeat();
    }

    @Override
    public void clearCharm(String uid, String role) {
        // An empty uid sends no request; the server's reply is ignored.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        disposables.add(ChatRoomApi.clearChatroomCharm(uid, role)
                .subscribeWith(new ApiSubscriber<String>() {

                    @Override
                    protected void onSuccess(String data) {

                    }
                }));
    }

    @Override
    public void onHostSeatEmpty() {
        // Same gate as onPresiderLeft, but without kicking anyone off seats, and the member reload
        // runs even without a RoomMemberListener.
        if (!panel.isActive() || !panel.resetHostSeat()) {
            return;
        }
        if (RoomUtils.getRoomTemplate() == RoomTemplate.Radio) {
            if (roomManager.isUserOnSeat(ChatRoomUserUtils.getCurrentUserId())) {
                ToastUtils.showToastResId(R.string.tip_radio_host_leave_seat);    // 提示
            }

            if (guardListener != null) {
                guardListener.updateRadioRank(null);
            }
        }
        loadOnlineMembers(false);
    }

    @Override
    public void onBecameHost() {
        if (panel.isActive()) {
            panel.showHostControls();
        }
    }

    @Override
    public void onBecameEnqueued() {
        if (panel.isActive()) {
            panel.showEnqueueControls();
        }
        if (memberListener != null) {
            memberListener.onRoleChanged(ChatRoomRole.Enqueue);
        }
    }

    @Override
    public void updateRoomLockStatus(boolean isLock) {
        if (roomView != null) {
            roomView.updateRoomLockStatus(isLock);
        }
    }

    @Override
    public void onBecameUser() {
        if (panel.isActive()) {
            panel.showUserControls();
        }

        if (memberListener != null) {
            memberListener.onRoleChanged(ChatRoomRole.User);
        }
    }

    @Override
    public void onGiftListLoaded() {
        if (hostListener != null) {
            hostListener.reload();
        }
    }

    /**
     * Disposes pending requests before nulling fields, so no callback from them reaches the
     * cleared view or listeners; the model and message manager stop calling back here.
     */
    @Override
    public void onCancel() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        if (RoomUtils.getAudioController() != null) {
            RoomUtils.getAudioController().setVolumeListener(null);
        }
        ChatRoomMessageManager.getInstance().setRoomCallback(null);
        ChatRoomMessageManager.getInstance().setRoomListener(null);
        if (roomManager != null) roomManager.detachRoomListener();
        seatMembers.clear();
        onlineMembers.clear();
        visibleMembers.clear();
        seatUserIds.clear();
        roomView = null;
        panel = null;
        eventListener = null;
        guardListener = null;
        dispatchListener = null;
        memberListener = null;
        seatListener = null;
        hostListener = null;
    }

    @Override
    public void cancelSeatRequest() {
        // Thin pass-throughs to the model follow; they all need onRefresh to have set roomManager.
        roomManager.cancelSeatRequest();
    }

    @Override
    public void openSeat(int seatIndex) {
        roomManager.openSeat(seatIndex);
    }

    @Override
    public void showSeatLocked(int seatIndex) {
        panel.lockSeatView(seatIndex);
    }

    @Override
    public void speakReject(String userId) {
        roomManager.speakReject(userId);
    }

    @Override
    public void setRoomAttachmentListener(RoomAttachmentListener listener) {
        // Registered on the message manager directly rather than kept here; onCancel clears it.
        ChatRoomMessageManager.getInstance().setRoomCallback(listener);
    }

    @Override
    public void reloadRoomInfo(String roomId) {
        roomManager.reloadRoomInfo(roomId);
    }

    @Override
    public void cancelPresider(String userId) {
        roomManager.cancelPresider(userId);
    }

    public void requestAnchorSeat(String userId) {
        roomManager.setPresider(userId);
    }

    @Override public void stopSeatCountdown(int seatNo) {
        roomManager.stopSeatCountdown(seatNo);
    }

    /**
     * The flag is forwarded as the fromServer argument of loadOnlineMembers. Nothing happens without
     * a seatListener.
     */
    @Override public void reloadOnlineMembers(boolean fromServer) {
        if (seatListener != null) {
            loadOnlineMembers(fromServer);
        }
    }

    @Override public void unmuteSeat(int seatNo) {
        roomManager.unmuteSeat(seatNo);
    }

    @Override public void showRoomTitle(String content) {
        // roomView is used without a null check, unlike most roomView calls.
        roomView.updateRoomTitle(content);
    }

    @Override public List<AudioChatRoomMember> getMembers() {
        return visibleMembers;
    }

    @Override public void requestAnySeat(SeatRole role) {
        // Passes -1 as the seat number, as joinQueue does; requestSeat still applies its
        // permission and template checks.
        requestSeat(role, -1);
    }

    @Override public void clearSeatSelection(int seatIndex) {
        if (eventListener != null) {
            eventListener.onSeatSelectionCleared(seatIndex);
        }
    }

    @Override public void muteSeat(int seatNo) {
        roomManager.muteSeat(seatNo);
    }

    @Override public void setRoomStatusListener(RoomStatusListener listener) {
        roomView = listener;
    }

    @Override public void selectUser(String userId, int seatIndex) {
        roomManager.selectUser(userId, seatIndex);
    }

    @Override public void onSeatsApplied() {
        // Tolerates a detached view.
        if (panel != null) {
            panel.refreshRewardGuests();
        }
    }

    /**
     * The uid is passed on as text.
     */
    @Override public void onUserSpeaking(int uid) {
        // Needs an attached panel, since only isActive is checked.
        if (panel.isActive()) {
            panel.showUserSpeaking(String.valueOf(uid));
        }
    }

    @Override
    public void setRoomUpdateListener(RoomUpdateListener listener) {
        eventListener = listener;
    }

    @Override
    public void kickOutUser(String uid) {
        // Kicks through the API, then from the message room on both success and failure, so the
        // member leaves the message room even if the API call fails.
        disposables.add(ChatRoomApi.kickOutUser(chatroomId, uid)
                .subscribeWith(new ApiSubscriber<Boolean>() {

                    @Override
                    protected void onSuccess(Boolean ignored) {
                        removeKickedUser(uid);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        removeKickedUser(uid);
                    }
                }));
    }

    private void removeKickedUser(String uid) {
        // Reason "kick_out" is sent with the kick; the result is ignored.
        disposables.add(RoomUtils.kickMember(messageRoomId, uid, "kick_out")
                .subscribeWith(new ApiResultObserver<Boolean>() {
                }));
    }

    /**
     * 从麦上人群中移除指定人员
     */
    private void removeSeatMember(String uid) {
        // Removes only the first entry with this id; break right after remove stops the for-each
        // before its iterator sees the changed list and throws ConcurrentModificationException.
        // Nothing is announced if the id is absent.
        boolean hasExist = false;
        for (AudioChatRoomMember member : seatMembers) {
            if (TextUtils.equals(uid, member.UserId)) {
                hasExist = true;
                seatMembers.remove(member);
                break;
            }
        }

        if (!hasExist) {
            return;
        }

        if (memberListener != null) {
            memberListener.onMemberListChanged();
        }

        updateQueuePosition();
    }

    @Override public void onMemberDequeued(AudioChatRoomMember entity) {
        // 无论什么模板都从做需要清除麦上用户
        seatUserIds.remove(entity.UserId);
        // Badge and queue are updated in turn; removeSeatMember also recomputes the queue place.
        refreshHostSeatCount();
        removeSeatMember(entity.UserId);
    }

    @Override public void onMemberEnqueued(AudioChatRoomMember member) {
        // The set ignores a repeated id, but seatMembers gets a second entry for it.
        seatUserIds.add(member.UserId);
        refreshHostSeatCount();
        seatMembers.add(member);
        if (memberListener != null) {
            memberListener.onMemberListChanged();
        }

        updateQueuePosition();
    }

    @Override public void onMemberJoinedRoom(AudioChatRoomMember member) {
        // Panel needs no active check here, only an attached view.
        if (RoomUtils.isRoomOwner(member.UserId)) {
            panel.setOwnerOnline(true);
        }

        // Both an async reload and an immediate add happen; the reload later rebuilds
        // visibleMembers and the count from the server list. Example: count 3 goes to 4 at once,
        // then to the fetched size.
        reloadOnlineMembers(false);
        addVisibleMember(member);

        if (roomView != null) {
            roomView.updateOnlineCount(++onlineCount);
        }
    }

    private void removeVisibleMember(String uid) {
        boolean hasExist = false;
        // Removes only the first match and stops there, as removeSeatMember does.
        for (AudioChatRoomMember member : this.visibleMembers) {
            if (TextUtils.equals(uid, member.UserId)) {
                hasExist = true;
                visibleMembers.remove(member);
                break;
            }
        }

        if (!hasExist) {
            return;
        }

        if (memberListener != null) {
            memberListener.onMemberListChanged();
        }
    }

    private void addVisibleMember(AudioChatRoomMember member) {
        // Only members the model reports as on a seat are kept; there is no duplicate check.
        if (!roomManager.isMemberOnSeat(member)) {
            return;
        }
        visibleMembers.add(member);

        if (memberListener != null) {
            memberListener.onMemberListChanged();
        }
    }

    @Override public void onMemberTempMuteChanged(AudioChatRoomMember member) {
        // Passed straight to the member list listener, if any.
        if (seatListener != null) {
            seatListener.updateMember(member);
        }
    }

    @Override public void onWaitListCleared(String seatType) {
        // Iterator.remove lets entries go mid-loop; each entry needs a non-null seatRole whose
        // seat type string is compared with seatType.
        for (Iterator<AudioChatRoomMember> iterator = seatMembers.iterator(); iterator.hasNext(); ) {
            AudioChatRoomMember next = iterator.next();
            SeatRole seatRole = next.seatRole;
            if (seatRole.getSeatType().equals(seatType)) {
                iterator.remove();
            }
        }
        if (memberListener != null) {
            memberListener.onMemberListChanged();
        }

        updateQueuePosition();
    }

    @Override
    public void attachView(RoomPresenterView view) {
        // Replays the recent messages so a newly attached view starts with the backlog.
        panel = view;

        panel.onMessagesReceived(ChatRoomMessageManager.getInstance().getRecentMessages());
    }

    @Override public void showSeatMuted(int seatIndex) {
        panel.muteSeatView(seatIndex);
    }

    @Override public void onMemberLeftRoom(AudioChatRoomMember entity) {
        // Mirror of onMemberJoinedRoom: the owner flag, queue and visible list are cleared, and
        // the count drops by one only when roomView is set.
        if (RoomUtils.isRoomOwner(entity.UserId)) {
            panel.setOwnerOnline(false);
        }
        reloadOnlineMembers(false);
        removeVisibleMember(entity.UserId);
        removeSeatMember(entity.UserId);
        if (roomView != null) {
            --onlineCount;
            roomView.updateOnlineCount(onlineCount);
        }
    }

    @Override public void showSeatUnmuted(int seatIndex) {
        panel.unmuteSeatView(seatIndex);
    }

    @Override public void lockSeat(int seatIndex) {
        roomManager.lockSeat(seatIndex);
    }

    @Override public void onWeeklyIncomeUpdated(String weeklyTotalIncome, String toPrevWeeklyRevenue) {
        // Needs an attached panel.
        panel.showWeeklyIncome(weeklyTotalIncome, toPrevWeeklyRevenue);
    }

    @Override public void onDispatchOrderStatus(String roomId, String dispatchOrderId, String status) {
        if (dispatchListener != null) {
            dispatchListener.onDispatchResult(roomId, dispatchOrderId, status);
        }
    }

    @Override public void assignUserSeat(String userId, SeatRole role, int seatNo) {
        roomManager.assignUserSeat(userId, role, seatNo);
    }

    @Override
    public void cancelSelection(String toUid, int seatNo) {
        roomManager.cancelSelection(toUid, seatNo);
    }

    @Override public void startSeatCountdown(int seatIndex, int seconds) {
        roomManager.startSeatCountdown(seatIndex, seconds);
    }

    @Override public void changeSection(Section section) {
        roomManager.setSection(section);
    }

    @Override public void buyGuardSeat(String userId, SeatRole seatType, boolean isLock) {
        // The purchase runs through the model, not ChatRoomApi directly, and is tracked with the
        // other requests.
        disposables.add(roomManager.buyGuardSeat(userId, seatType, isLock)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ignored) {
                        // Posts an event on success so other screens reload the user's info.
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        RoomUtils.showRadioSeatTip(true, isLock);    // 提示
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        // An ApiException with code "8050" opens the recharge prompt; other
                        // ApiException codes show nothing, and other errors show the failure tip.
                        if (t instanceof ApiException) {
                            if (TextUtils.equals("8050", ((ApiException) t).getCode())) {
                                showRechargePrompt();
                            }
                        } else {
                            RoomUtils.showRadioSeatTip(false, isLock);    // 提示
                        }
                    }
                }));
    }

    @Override public void showSeatGameResult(int seatIndex, String emotionUrl, ChatRoomGame game) {
        panel.playSeatEmotion(seatIndex, emotionUrl, game);
    }

    @Override public void onHostSeatOccupied(SeatModel seat) {
        // Binds the host seat, then refreshes the guard rank (Radio only) and the members.
        if (panel.isActive()) {
            panel.bindHostSeatView(seat);
        }
        loadGuardRank();
        loadOnlineMembers(false);
    }

    @Override
    public void onSeatOccupied(SeatModel seat, int seatIndex, boolean skipRefresh) {
        // A null seat is ignored; otherwise its occupant leaves the wait queue and visible list
        // before the view binds the seat.
        if (seat == null) {
            return;
        }
        removeSeatMember(seat.getUserId());
        removeVisibleMember(seat.getUserId());
        if (panel.isActive()) {
            panel.bindSeatView(seat, seatIndex, skipRefresh);
        }
        if (seatListener != null) {
            seatListener.refreshMember(seat.getUserId());
        }
    }

    @Override public void showSeatReset(int seatIndex) {
        panel.resetSeatView(seatIndex);
    }

    @Override public void onSeatVacated(AudioChatRoomMember member, int seatIndex) {
        // The seat goes idle; a returned member, if given, may rejoin the visible list.
        if (panel.isActive()) {
            panel.showSeatViewIdle(seatIndex);
        }

        if (member != null) {
            addVisibleMember(member);

            if (seatListener != null) {
                seatListener.refreshMember(member.UserId);
            }
        }
    }

    @Override public void onSeatCountdownStarted(int seatIndex, int seconds) {
        // Countdown callbacks reach the panel with no active check.
        panel.startSeatProgress(seatIndex, seconds);
    }

    @Override public void showSection(Section section, int messageType) {
        if (eventListener != null) {
            eventListener.onSectionSelected(section, messageType);
        }
    }

    @Override public void showSeatSelection(int seatIndex, String selectedUserId, int selectedIndex) {
        if (eventListener != null) {
            eventListener.onSeatSelected(seatIndex, selectedUserId, selectedIndex);
        }
    }

    @Override public void onSeatCountdownChanged(int seatIndex, int seconds) {
        panel.updateSeatProgress(seatIndex, seconds);
    }

    @Override
    public void loadUserCard(String uid) {
        // Skipped with no view, an empty uid or the current user's own id.
        if (panel == null) {
            return;
        }
        if (TextUtils.isEmpty(uid) || ChatRoomUserUtils.isCurrentUser(uid)) {
            return;
        }

        if (userCardSubscription != null && !userCardSubscription.isDisposed()) {
            // CompositeDisposable.remove also disposes, so an older pending card request is
            // cancelled and only the newest reply shows.
            disposables.remove(userCardSubscription);
        }
        userCardSubscription = ChatRoomApi
                .getChatroomUserCard(uid)
                .subscribeWith(new ApiSubscriber<ChatroomUserCardModel>() {

                    @Override
                    protected void onSuccess(ChatroomUserCardModel model) {
                        // panel is read when the reply arrives; onCancel's disposal stops replies
                        // after the view is dropped.
                        panel.showUserCard(model);
                    }
                });
        disposables.add(userCardSubscription);
    }

    @Override public void showBlindDateResult(BlindDateResult value) {
        if (eventListener != null) {
            eventListener.onBlindDateResult(value);
        }
    }

    @Override public void onSeatRequestRejected(AudioChatRoomMember member) {
        // A rejected request leaves the wait queue and updates the queue place.
        removeSeatMember(member.UserId);
    }

    @Override public void clearWaitList(String seatType) {
        roomManager.clearWaitList(seatType);
    }

    @Override public void acceptSeatRequest(String ownerId, SeatRole guest) {
        // The model takes the role first and the owner id second.
        roomManager.acceptSeatRequest(guest, ownerId);
    }

    @Override public void publishSelection(String toUid, int seatNo) {
        roomManager.publishSelection(toUid, seatNo);
    }

    @Override public void setSeatListListener(SeatListListener listener) {
        guardListener = listener;
    }

    @Override public void setChatRoomRoleListener(ChatRoomRoleListener listener) {
        // Setting a listener replays the current state: the queue place if enqueued and known,
        // then the role. Null just clears it.
        memberListener = listener;
        if (memberListener == null) {
            return;
        }

        if (roomManager.getRole() == ChatRoomRole.Enqueue) {
            if (queuePosition > 0) {
                memberListener.onQueuePositionChanged(queuePosition);
            }
        }
        memberListener.onRoleChanged(roomManager.getRole());
    }

    /**
     * 加载房间内的用户列表信息
     */
    public void loadOnlineMembers(boolean fromServer) {
        // fromServer is passed to the member manager; the list it emits becomes onlineMembers and
        // is changed in place below.
        disposables.add(ChatRoomMemberManager.getInstance()
                .getMembers(fromServer)
                .subscribeWith(new ApiResultObserver<List<AudioChatRoomMember>>() {

                    @Override
                    public void onNext(List<AudioChatRoomMember> members) {
                        onlineMembers = members;
                        visibleMembers.clear();

                        // Whether the room owner is in the fetched list.
                        boolean isMaster = false;
                        for (Iterator<AudioChatRoomMember> iterator = onlineMembers.iterator(); iterator.hasNext(); ) {
                            AudioChatRoomMember next = iterator.next();
                            // The owner check comes before the super manager filter, so an owner
                            // who is a super manager still counts as present.
                            if (RoomUtils.isRoomOwner(next.UserId)) {
                                isMaster = true;
                            }

                            // Super managers are dropped from onlineMembers and so from the count.
                            // Example: 5 fetched with 1 super manager gives onlineCount 4.
                            if (next.isSuperManager()) {
                                iterator.remove();
                                continue;
                            }

                            if (roomManager.isMemberOnSeat(next)) {
                                visibleMembers.add(next);
                            }
                        }

                        onlineCount = onlineMembers.size();
                        if (roomView != null) {
                            roomView.updateOnlineCount(onlineCount);
                        }

                        // The count is also written to the shared room info; the panel is used
                        // without a null check, so a view must still be attached.
                        RoomUtils.getRoomInfo().setOnlineUserCount(onlineCount);
                        panel.setOwnerOnline(isMaster);

                        // 通知 房间列表的展示
                        if (seatListener != null) {
                            seatListener.updateMembers(onlineMembers);
                        }
                    }
                }));
    }

    /**
     * 房间守护
     */
    @Override
    public void loadGuardRank() {
        RoomTemplate template = RoomUtils.getRoomTemplate();
        // Non-Radio rooms and an empty room user id send nothing.
        if (template != RoomTemplate.Radio) {
            return;
        }

        String roomUserId = RoomUtils.getCurrentRoomUserId();
        if (TextUtils.isEmpty(roomUserId)) return;

        disposables.add(ChatRoomApi.getHostGuardList(roomUserId)
                .subscribeWith(new ApiSubscriber<List<RadioRankModel>>() {

                    @Override
                    protected void onSuccess(List<RadioRankModel> data) {
                        if (guardListener != null) {
                            guardListener.updateRadioRank(data);
                        }
                    }
                }));
    }

    @Override
    public void loadDispatchOrderData() {
        // Only Dispatch_ORDER rooms with a room user id fetch the monthly data.
        if (RoomUtils.getRoomTemplate() == RoomTemplate.Dispatch_ORDER) {
            String roomUserId = RoomUtils.getCurrentRoomUserId();
            if (TextUtils.isEmpty(roomUserId)) return;

            disposables.add(ChatRoomApi.getChatroomMonthDispatchOrderData(roomUserId)
                    .subscribeWith(new ApiSubscriber<DispatchOrderDataModel>() {

                        @Override
                        public void onSuccess(DispatchOrderDataModel data) {
                            if (dispatchListener != null) {
                                dispatchListener.onDispatchOrder(data);
                            }
                        }
                    }));
        }
    }

    @Override public void setDispatchOrderListener(DispatchOrderListener listener) {
        dispatchListener = listener;
    }

    @Override public void setReloadListener(RoomReloadListener listener) {
        hostListener = listener;
    }

    @Override public void requestSeat(SeatRole seatType, int seatNo) {
        // Roles that ChatRoomPermissions.canSendMessage rejects cannot request seats.
        if (!ChatRoomPermissions.canSendMessage(roomManager.getRole())) {
            return;
        }

        // ANCHOR seats the current user as presider; Radio rooms open the guard seat picker,
        // ignoring seatNo; the rest go to changeSeatRoleAt.
        if (seatType == SeatRole.ANCHOR) {
            requestAnchorSeat(myUserId);
        } else if (RoomUtils.getRoomTemplate() == RoomTemplate.Radio) {
            loadGuardSeats();
        } else {
            changeSeatRoleAt(seatType, seatNo);
        }
    }

    public void changeSeatRoleAt(SeatRole type, int id) {
        // UNKNOWN opens the guard seat picker, which does nothing outside Radio rooms.
        if (type == SeatRole.UNKNOWN) {
            loadGuardSeats();
        } else {
            RoomTemplate selfModel = RoomUtils.getRoomTemplate();
            // Play and Blind_Date rooms always request a Performer seat, whatever type was given.
            type = selfModel == RoomTemplate.Play || selfModel == RoomTemplate.Blind_Date ? SeatRole.Performer : type;

            roomManager.requestSeat(type, id);
        }
    }

    @Override public void setRoomMemberListener(RoomMemberListener listener) {
        // Setting a listener triggers a server-side member load; a null listener loads nothing.
        seatListener = listener;

        reloadOnlineMembers(true);
    }

    @Override public List<AudioChatRoomMember> getQueueMembers(boolean isMaster) {
        List<AudioChatRoomMember> entries;
        // With isMaster the live queue is returned; otherwise a new list is filtered by the same
        // rule as updateQueuePosition.
        if (isMaster) {
            entries = seatMembers;
        } else {
            entries = new LinkedList<>();
            AudioChatRoomMember member;
            for (Iterator<AudioChatRoomMember> iterator = seatMembers.iterator(); iterator.hasNext(); ) {
                member = iterator.next();
                RoomTemplate model = RoomUtils.getRoomTemplate();
                boolean isValid = model == RoomTemplate.Blind_Date || member.seatRole == ChatRoomPresenter2.getInstance().getSeatRole();
                if (isValid) {
                    entries.add(member);
                }
            }
        }
        return entries;
    }

    @Override public void updateBackground(String backgroundUrl) {
        // An empty url goes straight to the view; otherwise the file is downloaded first and the
        // url, not the file, is passed on. roomView is used without a null check.
        if (TextUtils.isEmpty(backgroundUrl)) {
            roomView.onBackgroundUpdated(backgroundUrl);
        } else {
            disposables.add(ChatImageHelper
                    .downloadFile(backgroundUrl)
                    .subscribeWith(new ApiResultObserver<File>() {

                        @Override
                        public void onNext(File file) {
                            roomView.onBackgroundUpdated(backgroundUrl);
                        }
                    }));
        }
    }

    @Override public void onCharmCleared(String userId) {
        if (panel != null) {
            panel.resetSeatCharm(userId);
        }
    }

    @Override
    public void showGameResult(String emotionUrl, ChatRoomGame game) {
        panel.playHostSeatEmotion(emotionUrl, game);
    }

    @Override public void onCharmUpdated(ChatRoomRoundCharmModel.UserCharmInfoModel userCharmInfo) {
        if (userCharmInfo == null) return;
        if (panel != null) {
            panel.updateSeatCharm(userCharmInfo);
        }
    }

    @Override public void updateSeatFrame(RoomSeatFrameAttachment model) {
        panel.showSeatFrame(model);
    }

    @Override public void joinQueue(SeatRole seatType) {
        changeSeatRoleAt(seatType, -1);
    }

    @Override public void clearRoom() {
        roomManager.clearRoom();
    }

    @Override public void showEmptyView() {

    }

    @Override public void leaveRoom() {
        // Nothing happens unless room info is ready. This request is not added to disposables, so
        // onCancel does not stop it, and the session is exited on completion, error or failure.
        if (RoomUtils.isRoomInfoReady()) {
            roomManager.leaveRoomAsync().subscribe(new ApiSubscriber<Boolean>() {
                @Override
                public void onComplete() {
                    ChatRoomSession.exitChatRoom();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    ChatRoomSession.exitChatRoom();
                }

                @Override
                protected void onFailure(Throwable t) {
                    ChatRoomSession.exitChatRoom();
                }
            });
        }
    }

    @Override public void toggleCollect() {
        // The current collected flag picks collect or uncollect. The callback gets success first
        // and the requested state second: uncollect failing gives (false, false).
        if (RoomUtils.getRoomInfo().isCollect()) {
            disposables.add(ChatRoomApi.unCollectChatRoom(chatroomId)
                    .subscribeWith(new ApiSubscriber<Boolean>() {

                        @Override
                        public void onSuccess(Boolean ignored) {
                            RoomUtils.setCollected(false);
                            if (roomView != null) {
                                roomView.onCollectExecComplete(true, false);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (roomView != null) {
                                roomView.onCollectExecComplete(false, false);
                            }
                        }
                    }));
        } else {
            disposables.add(ChatRoomApi.collectChatRoom(chatroomId)
                    .subscribeWith(new ApiSubscriber<Boolean>() {

                        @Override
                        public void onSuccess(Boolean ignored) {
                            RoomUtils.setCollected(true);
                            if (roomView != null) {
                                roomView.onCollectExecComplete(true, true);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (roomView != null) {
                                roomView.onCollectExecComplete(false, true);
                            }
                        }
                    }));
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void updateWaitQueue(List<AudioChatRoomMember> members) {
        // Skips the update when both the old and new queues are empty, so listeners hear nothing.
        if (seatMembers.isEmpty() && (members == null || members.isEmpty())) return;

        // Replaces the queue wholesale; a null list just empties it.
        seatMembers.clear();
        if (members != null) {
            seatMembers.addAll(members);
        }
        if (memberListener != null) {
            memberListener.onMemberListChanged();
        }

        updateQueuePosition();
    }

    @Override
    public void onRefresh() {
        // Does nothing until room info is ready, since initRoomInfo reads it.
        if (!RoomUtils.isRoomInfoReady()) {
            return;
        }
        // Ids and the model must be set before registering and loading, because the callbacks and
        // requests use them.
        initRoomInfo();
        roomManager.setRoomListener(this);
        loadOnlineMembers(true);
        ChatRoomMessageManager.getInstance().setRoomListener(this);
        // Expects an audio controller to exist; onCancel checks for null, this does not.
        RoomUtils.getAudioController().setVolumeListener(this);
        loadActivities("ROOM_RIGHT");
    }

}
