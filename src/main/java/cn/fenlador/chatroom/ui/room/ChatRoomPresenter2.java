/*
 * Keeps the client-side state of one audio chat room in a process-wide singleton: the seat list
 * and the seat models built from it, the presiding (master) seat, the local user's role and seat,
 * admins, charm values and guard counts. Room state arrives through loadRoomInfo and
 * applyRoomInfo, which fetch the members and hand them to applyRoomInfoWithMembers and applySeats;
 * these push only the seats that changed to the RoomActionListener. IM seat messages update single
 * seats through applySeatMessage and the clear, mute, open and countdown handlers. Seat and
 * section commands send a request and change nothing locally until the server's message comes
 * back. init must run before setRoomListener or any request, and reset disposes every pending
 * request. After each room-info result, and after each failed load that is not the room-closed
 * case, an 8-second timer is re-armed, so room info keeps being polled while the room is open.
 */
package cn.fenlador.chatroom.ui.room;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.fenlador.baselib.net.ApiException;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.api.ChatRoomCommandApi;
import cn.fenlador.chatroom.audio.AudioEventListener;
import cn.fenlador.chatroom.config.ChatRoomSession;
import cn.fenlador.chatroom.config.ChatRoomState;
import cn.fenlador.chatroom.config.EmojiUnlockHelper;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.entity.ChatRoomAdminModel;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.entity.ChatRoomEmojiModel;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.entity.ChatRoomHostModel;
import cn.fenlador.chatroom.entity.ChatRoomInfoModel;
import cn.fenlador.chatroom.entity.ChatRoomNoticeModel;
import cn.fenlador.chatroom.entity.ChatRoomPaidEmojiModel;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.entity.ChatRoomSeatModel;
import cn.fenlador.chatroom.entity.DispatchOrderDataModel;
import cn.fenlador.chatroom.entity.gift.ChatRoomGiftModel;
import cn.fenlador.chatroom.entity.local.BlindDateResult;
import cn.fenlador.chatroom.data.GiftRepository;
import cn.fenlador.chatroom.helper.ApiResultObserver;
import cn.fenlador.chatroom.helper.ChatRoomUtils;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.im.attachment.RoomGuardUserEnterOrExitAttachment;
import cn.fenlador.chatroom.im.attachment.RoomSeatFrameAttachment;
import cn.fenlador.chatroom.im.msg.ImageMessage;
import cn.fenlador.chatroom.im.msg.RoomMessageFactory;
import cn.fenlador.chatroom.message.ChatRoomMessage2;
import cn.fenlador.chatroom.im.ChatRoomMemberManager;
import cn.fenlador.chatroom.model.ChatRoomRole;
import cn.fenlador.chatroom.model.MemberRole;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.model.Section;
import cn.fenlador.chatroom.ui.room.listener.RoomActionListener;
import cn.fenlador.chatroom.ui.room.listener.TextCallback;

import com.fenlador.music.MusicPlayerManager;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Serves the room view through RoomModelContract and listens for audio events; setRoomListener
 * registers it with the audio controller. The only instance comes from getInstance, and init and
 * reset start and end its use for one room.
 */
public class ChatRoomPresenter2 implements RoomModelContract, AudioEventListener {

    /**
     * The local user's place in the room: User by default, Host on the master seat, Guest on a
     * regular seat and Enqueue in the wait queue. Every change goes through setRoleAndMember, so
     * audio and the view follow the role.
     */
    private ChatRoomRole role = ChatRoomRole.User;
    /**
     * Creator is set in init for the room owner. addAdmin and removeAdmin switch it between
     * RoomManager and Normal, and setMemberRole reacts to each change.
     */
    private MemberRole myMemberRole;
    /**
     * The seat role the local user queued for. onSeatTypeUpdated compares its seat type with the
     * type whose wait list was cleared.
     */
    private SeatRole mySeatRole;
    /**
     * The last SeatModel built for each seat index. applySeats skips a seat whose new model equals
     * the stored one, so the view only hears about changes. setRoomListener clears it so that the
     * first load repaints every seat.
     */
    private SparseArray<SeatModel> seatMembers = new SparseArray<>();
    /**
     * The index of the local user's regular seat, or -1 when the user holds none. Set in
     * updateAudioState and reset to -1 by clearSeat, clearSeatMember and init.
     */
    private int mySeatIndex = -1;

    /**
     * The model of the master seat. Its user id is what getPresidingUserId and isPresidingUser
     * compare against.
     */
    private SeatModel currentMember;
    /**
     * The server's seat list, taken from the room info. Methods read it with
     * seatList.get(seatIndex), so a seat's position in the list is treated as its seat index.
     */
    private List<ChatRoomSeatModel> seatList;
    private String roomId;
    private String currentUserId;

    /**
     * Whether updateGuestAudio has started audio. It keeps start and stop from running twice as
     * the role moves between seated and unseated states.
     */
    private boolean audioActive = false;
    private RoomTemplate template = RoomTemplate.Play;
    private List<ChatRoomHostModel> hostList;
    /**
     * Seat indexes that findEmptySeat reserved for a pending accept or assign request. This keeps
     * two requests from picking the same free seat before the server fills it.
     */
    private Set<Integer> busySeats = new HashSet<>();
    /**
     * Current-round charm per user id, filled by loadRoundCharm and updateCharm and read when seat
     * models are built.
     */
    private Map<String, ChatRoomRoundCharmModel.UserCharmInfoModel> charmInfoMap = new ConcurrentHashMap<>();
    private RoomActionListener view;
    /**
     * When false and charm is tracked, reloadRoomInfo loads the round charm before the room info.
     */
    private boolean roundCharmLoaded = false;
    private Map<String, ChatRoomAdminModel> adminMap = new ConcurrentHashMap<>();
    /**
     * User id to the value reported by the guard list or by guard enter messages. getGuardCount
     * reads it.
     */
    private Map<String, Integer> guardCountMap = new ConcurrentHashMap<>();
    /**
     * False until the first applyRoomInfoWithMembers, which then pushes the master seat even if it
     * equals the stored one.
     */
    private boolean roomInfoLoaded = false;
    private List<AudioChatRoomMember> robotList = new ArrayList<>();
    private ChatRoomNoticeModel notice;
    private String roomName = "";
    /**
     * Upper bound for seat indexes in isSeatIndexInvalid. It starts at 8 and is replaced by the
     * size of the server's seat list.
     */
    private int seatCount = 8;
    /**
     * The pending one-shot poll timer. resetPollTimer disposes it before arming a new one.
     */
    private Disposable pollTimer;
    private String inputDraft = "";
    private TextCallback pageListener;
    private ChatRoomCreateModel createModel;
    /**
     * Owns every request and the poll timer. It is created in init and disposed in reset.
     */
    private CompositeDisposable subscriptions;

    private ChatRoomInfoModel roomInfo;
    private List<ChatRoomEmojiModel> emojiList;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ChatRoomPresenter2 instance;

    private ChatRoomPresenter2() {
    }

    /**
     * 获取守护数量
     *
     * @param userId       用户id
     * @return             守护数量
     */
    public int getGuardCount(String userId) {
        // Guard counts are only loaded for the Radio template while someone presides (see
        // loadGuardList). Any other case answers 0 without reading the map, and a user with no
        // entry also gets 0.
        if (template != RoomTemplate.Radio || TextUtils.isEmpty(getPresidingUserId())) {
            return 0;
        }
        Integer count = guardCountMap.get(userId);
        return count == null ? 0 : count;
    }

    /**
     * Removes the admin from the admin map and from the create model's AdminList. If it is the
     * local user, the member role drops back to Normal. createModel is read without a null check,
     * so init must have run.
     */
    public void removeAdmin(String userId) {
        adminMap.remove(userId);
        List<String> raList = createModel.AdminList;
        if (raList != null && !raList.isEmpty()) {
            for (String id : raList) {
                if (TextUtils.equals(id, userId)) {
                    // break follows the removal right away, so the for-each iterator never
                    // advances over the changed list. Only the first matching id is removed.
                    raList.remove(id);
                    break;
                }
            }
        }

        // Going back to Normal makes setMemberRole ask the view to load dispatch order data.
        if (ChatRoomUserUtils.isCurrentUser(userId)) {
            setMemberRole(MemberRole.Normal);
        }
        if (view != null) {
            view.reloadOnlineMembers(false);
        }
    }

    /**
     * 聊天输入框里未发送的文字
     */
    public String getInputDraft() {
        // The unsent chat text kept across view changes. reset clears it back to "".
        return inputDraft;
    }

    public void setInputDraft(String text) {
        inputDraft = text;
    }


    private int findSeatIndex(String userId) {
        // Scans the list and returns the seat's own index from its model, not the list position;
        // -1 means the user holds no regular seat. Unlike isOnSeat, this expects seatList to be
        // non-null.
        for (ChatRoomSeatModel seat : seatList) {
            if (TextUtils.equals(userId, seat.UserId)) {
                return seat.getSeatIndex();
            }
        }

        return -1;
    }

    /**
     * 我的坐席位置
     *
     * @return 位置数字，主持位为"master"
     */
    public String getMySeatLabel() {
        // This label is what userLeave sends. The presiding user gets "master"; anyone else gets
        // mySeatIndex as text, for example "3" on seat 3 or "-1" when not seated.
        if (isPresidingUser(currentUserId)) {
            return "master";
        }
        return String.valueOf(mySeatIndex);
    }

    /**
     * 用户是否在麦上
     *
     * @param userId 用户id
     * @return 如果用户在麦上，返回true
     */
    private boolean isOnSeat(final String userId) {
        // A list that is missing or empty means no room info yet, so nobody counts as seated. The
        // master seat is not in this list.
        if (seatList == null || seatList.isEmpty()) {
            return false;
        }
        for (ChatRoomSeatModel seat : seatList) {
            if (TextUtils.equals(userId, seat.UserId)) {
                return true;
            }
        }

        return false;
    }

    public List<AudioChatRoomMember> getRobotList() {
        return robotList;
    }

    private boolean isSeated(String userId) {
        // Same question as isOnSeat, answered through findSeatIndex. This needs seatList to be
        // loaded.
        return findSeatIndex(userId) != -1;
    }

    /**
     * 房间模版
     *
     * @return 模版类型
     */
    public RoomTemplate getTemplate() {
        return template;
    }

    /**
     * 上麦类型
     *
     * @return 上麦类型
     */
    public String getUpSeatType() {
        // Read straight from the create model, so this is only valid between init and reset.
        return createModel.UpSeatType;
    }

    public boolean isRoomLoaded() {
        // True from the first applyRoomInfo until reset clears roomInfo.
        return roomInfo != null;
    }

    /**
     * 魅力值记录是否开启
     *
     * @return true被开启 false未被开启
     */
    public boolean isCharmRecording() {
        // Charm recording is on only when the flag is exactly the string "1"; a missing create
        // model counts as off.
        return createModel != null && TextUtils.equals(createModel.IsRecordCharm, "1");
    }

    /**
     * 位置是否在有效范围内
     *
     * @param seatIndex 位置上号
     * @return true无效, false有效
     */
    private boolean isSeatIndexInvalid(final int seatIndex) {
        // With seatCount 8, indexes 0 to 7 pass. Both -1 (the "no seat" value) and 8 are rejected.
        return seatIndex < 0 || seatIndex >= seatCount;
    }

    /**
     * 离开并关闭房间
     */
    @Override
    public void clearRoom() {
        // Does nothing until room info is ready. Otherwise it sends userLeave and then
        // closeChatRoom in order through concat.
        if (!RoomUtils.isRoomInfoReady()) {
            return;
        }
        // Guests are allowed again before leaving, the same step leaveRoomAsync takes.
        ChatRoomState.getInstance().setGuestAllowed(true);
        subscriptions.add(io.reactivex.Flowable.concat(ChatRoomCommandApi.userLeave(roomId, getMySeatLabel()),
                ChatRoomApi.closeChatRoom(roomId))
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    // exitChatRoom runs on failure, on error and on completion. The local session
                    // therefore always ends once the chain stops, even when a request fails.
                    @Override
                    protected void onFailure(Throwable e) {
                        ChatRoomSession.exitChatRoom();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ChatRoomSession.exitChatRoom();
                    }

                    @Override
                    public void onComplete() {
                        ChatRoomSession.exitChatRoom();
                    }
                }));
    }

    @Override
    public void detachRoomListener() {
        // Later results still update fields, but every view call is skipped while view is null.
        view = null;
    }

    /**
     * 该用户是否在麦上
     *
     * @param userId 用户id
     * @return 在麦为true, 不在麦false
     */
    @Override
    public boolean isUserOnSeat(final String userId) {
        // Only regular seats count; a user who holds just the master seat answers false.
        return isOnSeat(userId);
    }

    /**
     * 结束发言
     */
    @Override
    public void leaveSeat() {
        // Release own seat
        subscriptions.add(ChatRoomCommandApi.speakFinished(roomId, mySeatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * Sends the presideSet command only. The master seat changes locally when the server's seat
     * message arrives.
     */
    @Override
    public void setPresider(String userId) {
        // 设置主持
        subscriptions.add(ChatRoomCommandApi.presideSet(roomId, userId, -1)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * 重置麦位
     *
     * @param seatIndex 麦位上号
     */
    public void clearSeat(int seatIndex) {
        // Applies a server-side seat clear to the local model without sending a request. The seat
        // loses its user and is marked not open.
        if (isSeatIndexInvalid(seatIndex)) {
            return;
        }

        // 清空信息
        seatList.get(seatIndex).UserId = null;
        seatList.get(seatIndex).setIsOpen(false);

        // If it was the local user's seat, the role drops to User, which stops audio in
        // updateGuestAudio, and mySeatIndex returns to -1.
        if (seatIndex == mySeatIndex) {
            setRole(ChatRoomRole.User);
            mySeatIndex = -1;
        }

        if (view != null) {
            view.showSeatReset(seatIndex);
        }
    }

    /**
     * Sends the reject command only; the waiter leaves the queue locally through
     * handleSelectedMember.
     */
    @Override
    public void speakReject(String userId) {
        // 拒绝上麦
        subscriptions.add(ChatRoomCommandApi.speakReject(roomId, userId)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * 取消现在的上麦请求
     */
    @Override
    public void cancelSeatRequest() {
        // 取消上麦
        subscriptions.add(ChatRoomCommandApi.cancelSpeakRequest(roomId)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * Called when the wait list for one seat type is cleared. A local user queued for that same
     * type goes back to User and sees the apply-failed toast. The view is told in every case.
     */
    public void onSeatTypeUpdated(String upSeatType) {
        if (getRole() == ChatRoomRole.Enqueue && getSeatRole().getSeatType().equals(upSeatType)) {
            setRole(ChatRoomRole.User);
            ToastUtils.showToastResId(R.string.apply_failed);
        }
        if (view != null) {
            view.onWaitListCleared(upSeatType);
        }
    }

    /**
     * 设置聊天室背景图片
     *
     * @param backgroundImg 背景图片
     */
    public void setBackgroundImg(String backgroundImg) {
        // Stores the new image on the create model so later readers see it, then tells the view.
        createModel.BackgroundImg = backgroundImg;
        if (view != null) {
            view.updateBackground(backgroundImg);
        }
    }

    public SeatRole getSeatRole() {
        return mySeatRole;
    }

    @Override
    public ChatRoomRole getRole() {
        return role;
    }

    /**
     * 麦位取消分配
     *
     * @param seatIndex 麦位id
     */
    private void releaseSeatIndex(int seatIndex) {
        // busySeats is a Set, so the int is boxed and removed as an element. Removing an index
        // that was never reserved does nothing.
        busySeats.remove(seatIndex);
    }

    @Override
    public void reloadRoomInfo(String chatroomId) {
        // When charm is tracked but not loaded yet, the charm request runs first and then chains
        // into loadRoomInfo, so seats are built with charm values. Otherwise room info loads
        // directly.
        if (needsRoundCharm()) {
            loadRoundCharm();
        } else {
            loadRoomInfo();
        }
    }

    /**
     * 申请上麦
     *
     * @param seatRoleType 麦位角色
     * @param seatIndex    麦位上号
     */
    @Override
    public void requestSeat(SeatRole seatRoleType, int seatIndex) {
        // Sends the request with the seat role's type and the chosen index; the queue updates when
        // the server's message arrives.
        subscriptions.add(ChatRoomCommandApi.speakRequest(roomId, seatRoleType.getSeatType(), seatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    @Override
    public void clearWaitList(String userId) {
        // 将用户移出等麦队列
        subscriptions.add(ChatRoomCommandApi.clearWaitList(roomId, userId)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    public void refreshView() {
        // Asks the view to redraw its gift list.
        if (view != null) {
            view.onGiftListLoaded();
        }
    }

    public void reloadRoom() {
        // Uses the stored roomId, so init must have run.
        reloadRoomInfo(roomId);
    }

    public void reloadGifts() {
        GiftRepository.getInstance().loadGiftList();
    }

    /**
     * 设置麦位禁言
     *
     * @param seatIndex 麦位上号
     */
    public void setSeatMuted(int seatIndex) {
        // Applies a server mute to one seat. When it is the local user's seat, the message manager
        // is muted first so the local voice stops along with the seat.
        if (isSeatIndexInvalid(seatIndex)) {
            return;
        }
        if (seatIndex == mySeatIndex) {
            ChatRoomMessageManager.getInstance().setMuted(true);
        }
        // Update local model and UI
        seatList.get(seatIndex).setIsMute(true);
        if (view != null) {
            view.showSeatMuted(seatIndex);
        }
    }

    /**
     * 取消麦位禁言
     *
     * @param seatIndex 麦位上号
     */
    @Override
    public void unmuteSeat(int seatIndex) {
        // Sends the unmute command; setSeatUnmuted applies it when the server confirms.
        subscriptions.add(ChatRoomCommandApi.masterCancelMuteSeat(roomId, seatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    @Override
    public void stopSeatCountdown(int seatIndex) {
        // Sends the stop command; resetCountdown applies the result locally.
        subscriptions.add(ChatRoomCommandApi.stopCountdown(roomId, seatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * 清除目标麦位的选择
     *
     * @param seatIndex 麦位上号
     */
    public void clearSelection(int seatIndex) {
        // Clears both selection fields on the seat model before the view clears its display.
        ChatRoomSeatModel seat = seatList.get(seatIndex);
        seat.SelectedUserId = null;
        seat.SelectedIndex = null;
        if (view != null) {
            view.clearSeatSelection(seatIndex);
        }
    }

    /**
     * Looks up the dequeued member first, because the view needs the full member. A local user who
     * was dequeued goes back to User; a missing member ends the call.
     */
    public void handleMemberDequeued(String userId) {
        subscriptions.add(RoomUtils.getChatRoomService()
                .getMember(userId, false)
                .subscribeWith(new ApiResultObserver<AudioChatRoomMember>() {
                    @Override
                    public void onNext(AudioChatRoomMember member) {
                        if (member == null) {
                            return;
                        }

                        if (ChatRoomUtils.isCurrentUser(member.UserId)) {
                            setRole(ChatRoomRole.User);
                        }

                        if (view != null) {
                            view.onMemberDequeued(member);
                        }
                    }
                }));
    }

    /**
     * Handles a rejected seat request. A local user who was rejected returns to User and sees the
     * apply-failed toast, and the view drops the member from its queue.
     */
    void handleSelectedMember(String userId) {
        // Find member by accid
        subscriptions.add(RoomUtils.getChatRoomService()
                .getMember(userId, false)
                .subscribeWith(new ApiResultObserver<AudioChatRoomMember>() {
                    @Override
                    public void onNext(AudioChatRoomMember member) {
                        if (member == null) {
                            return;
                        }

                        if (ChatRoomUtils.isCurrentUser(member.UserId)) {
                            setRole(ChatRoomRole.User);
                            ToastUtils.showToastResId(R.string.apply_failed);
                        }

                        if (view != null) {
                            view.onSeatRequestRejected(member);
                        }
                    }
                }));
    }

    /**
     * The seat is cleared even when the member lookup fails, with a null member, so the seat never
     * stays filled with a user who is gone.
     */
    void refreshSeatMember(final String userId, final int seatIndex) {
        if (isSeatIndexInvalid(seatIndex)) {
            return;
        }
        subscriptions.add(RoomUtils.getChatRoomService()
                .getMember(userId, false)
                .subscribeWith(new ApiResultObserver<AudioChatRoomMember>() {
                    @Override
                    public void onNext(AudioChatRoomMember member) {
                        clearSeatMember(member, seatIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        clearSeatMember(null, seatIndex);
                    }
                }));
    }

    /**
     * Forwards to the view's temp-mute handler.
     */
    void refreshMemberView(AudioChatRoomMember member) {
        notifyMemberUpdated(member);
    }

    /**
     * Frees a seat a user is moving away from: the reservation and local model are cleared before
     * the member lookup. The view is told the seat is vacated even when the lookup fails.
     */
    private void resetSeat(final String userId, final int seatIndex) {
        if (isSeatIndexInvalid(seatIndex)) {
            return;
        }
        releaseSeatIndex(seatIndex);
        seatList.get(seatIndex).reset();

        subscriptions.add(RoomUtils.getChatRoomService()
                .getMember(userId, false)
                .subscribeWith(new ApiResultObserver<AudioChatRoomMember>() {

                    @Override
                    public void onNext(AudioChatRoomMember member) {
                        onSeatMemberChanged(member, seatIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onSeatMemberChanged(null, seatIndex);
                    }
                }));
    }

    /**
     * A null view skips the update; nothing is queued for later.
     */
    private void notifyMemberUpdated(AudioChatRoomMember member) {
        if (view != null) {
            view.onMemberTempMuteChanged(member);
        }
    }

    /**
     * 麦位禁言
     *
     * @param seatIndex 麦位上号
     */
    @Override
    public void muteSeat(int seatIndex) {
        // Sends the mute command; setSeatMuted applies it when the server confirms.
        subscriptions.add(ChatRoomCommandApi.masterMuteSeat(roomId, seatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * 打开麦位
     *
     * @param seatIndex 麦位上号
     */
    public void onSeatOpened(int seatIndex) {
        // Marks the seat open in the local model and passes its index to the view.
        if (isSeatIndexInvalid(seatIndex)) {
            return;
        }
        // Update local model and UI
        seatList.get(seatIndex).setIsOpen(true);

        if (view != null) {
            view.showSeatLocked(seatIndex);
        }
    }

    /**
     * Returns false if the seat is already reserved. A reservation lasts until updateAudioState,
     * resetSeat, clearSeatMember, a failed request or reset releases it.
     */
    private boolean reserveSeat(int freeSeat) {
        // For example, the first call for seat 3 adds 3 and returns true; a second call returns
        // false until releaseSeatIndex(3) runs.
        if (busySeats.contains(freeSeat)) {
            return false;
        }
        busySeats.add(freeSeat);
        return true;
    }

    /**
     * The local user's own seat index goes with the request as the selecting seat.
     */
    @Override
    public void selectUser(String userId, int seatIndex) {
        // 选择用户
        subscriptions.add(ChatRoomCommandApi.select(roomId, userId, seatIndex, mySeatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * The model keeps the countdown as text, so "0" here matches the 0 passed to the view.
     */
    public void resetCountdown(int seatIndex) {
        seatList.get(seatIndex).CountDown = "0";
        if (view != null) {
            view.onSeatCountdownChanged(seatIndex, 0);
        }
    }

    /**
     * Stores the list without copying; reset clears the same list in place.
     */
    public void setHostList(List<ChatRoomHostModel> list) {
        this.hostList = list;
    }

    /**
     * 取消主持
     *
     * @param userId 用户id
     */
    @Override
    public void cancelPresider(String userId) {
        // Sends the command only; onMasterLeft or the next room info update the master seat.
        subscriptions.add(ChatRoomCommandApi.presideCancel(roomId, userId)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * 麦位主播解禁
     *
     * @param seatIndex 麦位上号
     */
    public void setSeatUnmuted(int seatIndex) {
        // Mirror of setSeatMuted: the local voice is unmuted when the seat is the local user's,
        // then the model and the view.
        if (isSeatIndexInvalid(seatIndex)) {
            return;
        }
        ChatRoomSeatModel seatModel = seatList.get(seatIndex);
        if (seatIndex == mySeatIndex) {
            ChatRoomMessageManager.getInstance().setMuted(false);
        }
        seatModel.setIsMute(false);
        if (view != null) {
            view.showSeatUnmuted(seatIndex);
        }
    }

    public List<ChatRoomAdminModel> getAdminList() {
        // Returns a fresh list each call, so callers can change it without touching the admin map.
        return new ArrayList<>(adminMap.values());
    }


    /**
     * Applies an occupied, open master seat. In the Play template with charm recording, the seat
     * takes its charm from the map (0 for a null entry). The local user becomes Host; otherwise an
     * operator is set to User. After the view, guards load and the page listener gets the
     * presider's id.
     */
    private void applyCurrentMember(SeatModel seat) {
        if (!seat.hasUser()) {
            return;
        }

        if (!seat.isOpen()) {
            return;
        }

        if (template == RoomTemplate.Play && isCharmRecording()) {
            if (charmInfoMap.containsKey(seat.getUserId())) {
                ChatRoomRoundCharmModel.UserCharmInfoModel model =
                        charmInfoMap.get(seat.getUserId());

                if (model != null) {
                    seat.setCharm(model.getCurrentCharm());
                } else {
                    seat.setCharm(0L);
                }
            }
        }

        if (ChatRoomUtils.isCurrentUser(seat.getUserId())) {
            setRole(ChatRoomRole.Host);
        } else if (RoomUtils.isCurrentUserOperator()) {
            setRole(ChatRoomRole.User);
        }

        if (view != null) {
            view.onHostSeatOccupied(seat);
        }

        loadGuardList();

        if (pageListener != null) {
            pageListener.onTextConfirmed(seat.getUserId());
        }
    }

    /**
     * Prepares the presenter for one room. It derives the template from the create model, resets
     * roles (the owner becomes Creator) and takes roomId from the model. Seat and charm data are
     * not cleared here; reset does that.
     */
    public void init(ChatRoomCreateModel createModel) {
        // init must run before any request. reset disposes the previous CompositeDisposable, and
        // a disposed one immediately disposes anything added to it afterwards.
        subscriptions = new CompositeDisposable();

        mySeatIndex = -1;
        this.createModel = createModel;
        template = RoomTemplate.templateOf(createModel.TemplateId);
        // Reset roles
        role = ChatRoomRole.User;
        myMemberRole = MemberRole.Normal;
        mySeatRole = SeatRole.Performer;
        currentUserId = ChatRoomUserUtils.getCurrentUserId();
        if (RoomUtils.isRoomOwner(currentUserId)) {
            myMemberRole = MemberRole.Creator;
        }

        roomId = this.createModel.ChatroomId;
        roomName = "";
    }

    /**
     * A leaving presider clears the master seat. A seated member goes through refreshSeatMember,
     * which empties the seat. The view hears about the departure either way.
     */
    public void onMemberLeft(final AudioChatRoomMember member) {
        if (isPresidingUser(member.UserId)) {
            onMasterLeft(member.UserId);
        } else if (isSeated(member.UserId)) {
            final String userId = member.UserId;
            refreshSeatMember(userId, findSeatIndex(userId));
        }
        if (view != null) {
            view.onMemberLeftRoom(member);
        }
    }

    /**
     * 取消选择
     *
     * @param userId     用户id
     * @param mSeatIndex 麦位上号
     */
    @Override
    public void cancelSelection(String userId, int mSeatIndex) {
        // The local seat index goes with the request, as in selectUser.
        subscriptions.add(ChatRoomCommandApi.cancelSelect(roomId, userId, mSeatIndex, mySeatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * 设置管理员
     *
     * @param userId 管理员id
     */
    public void loadAndAddAdmin(String userId) {
        // Fetches the member first because ChatRoomAdminModel is built from a full member, then
        // stores it through addAdmin.
        subscriptions.add(RoomUtils.getChatRoomService()
                .getMember(userId, false)
                .subscribeWith(new ApiResultObserver<AudioChatRoomMember>() {
                    @Override
                    public void onNext(AudioChatRoomMember member) {
                        addAdmin(member);
                    }
                }));
    }

    public ChatRoomCreateModel getCreateModel() {
        // May be null before init and after reset.
        return createModel;
    }

    public DispatchOrderDataModel getDispatchOrder() {
        // Returns null when there is no create model or no dispatch order, so callers need not
        // check createModel themselves.
        return (createModel == null || createModel.DispatchOrder == null) ? null : createModel.DispatchOrder;
    }

    @Override
    public void openSeat(int seatIndex) {
        // Sends the command only; onSeatOpened applies it when the server confirms.
        subscriptions.add(ChatRoomCommandApi.masterOpenSeat(roomId, seatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }


    /**
     * Forwards a joined or changed member to the view.
     */
    public void onMemberChanged(AudioChatRoomMember member) {
        if (view != null) {
            view.onMemberJoinedRoom(member);
        }
    }

    /**
     * 更新本周贡献
     *
     * @param total 周总数
     * @param prev  上周数
     */
    public void updateWeeklyIncome(String total, String prev) {
        // Stores both values on the create model so they survive view changes, then shows them.
        createModel.WeeklyTotalIncome = total;
        createModel.ToPrevRoomWeeklyRevenue = prev;
        if (view != null) {
            view.onWeeklyIncomeUpdated(total, prev);
        }
    }

    /**
     * Second step of the emoji load. The full emoji list replaces emojiList, then the paid ones
     * are marked using the list loaded first.
     */
    private void loadEmojiList(List<ChatRoomPaidEmojiModel> paidEmojiList) {
        subscriptions.add(ChatRoomApi.getChatroomEmojiList()
                .subscribeWith(new ApiSubscriber<List<ChatRoomEmojiModel>>() {
                    @Override
                    public void onSuccess(List<ChatRoomEmojiModel> list) {
                        emojiList = list;
                        EmojiUnlockHelper.markPaidEmojis(paidEmojiList, emojiList);
                    }
                }));
    }

    @Override
    public void setRoomListener(RoomActionListener listener) {
        this.view = listener;
        roomInfoLoaded = false;

        seatMembers.clear();
        reloadRoomInfo(roomId);

        // The one-time loads below run only while ChatRoomState's seat-locked flag is set. The
        // flag is cleared first, so a later call with a new view only reloads room info.
        if (ChatRoomState.getInstance().isSeatLocked()) {
            ChatRoomState.getInstance().setSeatLocked(false);
            ChatRoomMessageManager.getInstance().dispatchMessage(
                    RoomMessageFactory.buildTipText(ResourceUtils.getString(R.string.system_notice)));

            // From here on, audio events reach this presenter through the AudioEventListener
            // methods.
            RoomUtils.getAudioController().addListener(this);

            loadAnnouncement();

            loadAdmins();

            GiftRepository.getInstance().loadGiftList();
            GiftRepository.getInstance().loadNormalActivities();
            GiftRepository.getInstance().loadBagActivities();

            loadPaidEmojis();

            loadHostList();

            loadRobots();
        }
    }

    /**
     * Pushes a master seat to the view: applyCurrentMember for an occupied seat, onHostSeatEmpty
     * otherwise. The seat is stored as current afterwards in both cases.
     */
    private void updateCurrentMember(SeatModel seat) {
        if (seat.hasUser()) {
            applyCurrentMember(seat);
        } else {
            if (view != null) {
                view.onHostSeatEmpty();
            }
        }
        currentMember = seat;
    }

    /**
     * The member may be null when the lookup in resetSeat failed.
     */
    private void onSeatMemberChanged(AudioChatRoomMember member, int seatIndex) {
        if (view != null) {
            view.onSeatVacated(member, seatIndex);
        }
    }

    /**
     * Seats a user from an IM seat message. A user already on a regular seat has that seat reset
     * first, so the user never shows on two seats. For example, a move from seat 2 to 5 frees seat
     * 2, then fills seat 5 and applies it with switchSeat false.
     */
    public void applySeatMessage(ChatRoomMessage2 watchMsg) {
        final int seatIndex = watchMsg.getSeatIndex();
        if (isSeatIndexInvalid(seatIndex)) {
            return;
        }

        final String userId = watchMsg.getUserId();
        if (isSeated(userId)) {
            resetSeat(userId, findSeatIndex(userId));
        }

        ChatRoomSeatModel seatModel = seatList.get(seatIndex);
        seatModel.UserId = userId;
        SeatModel seat = RoomUtils.buildSeatInfoFromSeat(watchMsg, seatModel);
        seatMembers.put(seatIndex, seat);
        updateAudioState(seat, false);
    }

    public void setCountdown(int seatIndex, int seconds) {
        // Update local model and UI
        seatList.get(seatIndex).CountDown = String.valueOf(seconds);
        if (view != null) {
            view.onSeatCountdownStarted(seatIndex, seconds);
        }
    }

    @Override
    public io.reactivex.Flowable<Boolean> leaveRoomAsync() {
        ChatRoomState.getInstance().setGuestAllowed(true);
        return io.reactivex.Flowable.concat(ChatRoomCommandApi.userLeave(roomId, getMySeatLabel()), ChatRoomApi.leaveChatRoom(roomId));
    }

    /**
     * In Blind_Date the queued member's seat role follows the gender flag; other templates map the
     * requested seat type through SeatRole.getSeatRole. A local user becomes Enqueue with that
     * seat role.
     */
    public void onEnqueueMember(final String userId, String seatType) {
        subscriptions.add(RoomUtils.getChatRoomService()
                .getMember(userId, false)
                .subscribeWith(new ApiResultObserver<AudioChatRoomMember>() {
                    @Override
                    public void onNext(AudioChatRoomMember member) {
                        if (member == null) {
                            return;
                        }

                        if (template == RoomTemplate.Blind_Date) {
                            member.seatRole = ChatRoomUtils.isFlagOn(member.Gender)
                                    ? SeatRole.MALE : SeatRole.FEMALE;
                        } else {
                            member.seatRole = SeatRole.getSeatRole(
                                    template, seatType);
                        }

                        if (ChatRoomUtils.isCurrentUser(member.UserId)) {
                            setRole(ChatRoomRole.Enqueue);
                            setMySeatRole(member.seatRole);
                        }

                        if (view != null) {
                            view.onMemberEnqueued(member);
                        }
                    }
                }));
    }

    @Override
    public boolean isMemberOnSeat(AudioChatRoomMember member) {
        String userId = member.UserId;
        return !ChatRoomUtils.isCurrentUser(userId) &&
                !RoomUtils.isRoomOwner(userId) &&
                !member.isSuperManager() &&
                !isOnSeat(userId);
    }

    /**
     * Stores or replaces the admin by user id. The local user becomes RoomManager, and the online
     * member list reloads.
     */
    public void addAdmin(AudioChatRoomMember member) {
        adminMap.put(member.UserId, new ChatRoomAdminModel(member));

        if (ChatRoomUserUtils.isCurrentUser(member.UserId)) {
            setMemberRole(MemberRole.RoomManager);
        }

        if (view != null) {
            view.reloadOnlineMembers(false);
        }
    }

    /**
     * Applies an occupied seat. Where charm is tracked, the seat's charm is reset to 0 and then
     * taken from the map if present. The reservation is released because the seat is now filled.
     */
    private void updateAudioState(SeatModel seat, boolean switchSeat) {
        if (template == RoomTemplate.Blind_Date || isCharmRecording()) {
            seat.setCharm(0L);
            if (charmInfoMap.containsKey(seat.getUserId())) {
                ChatRoomRoundCharmModel.UserCharmInfoModel model =
                        charmInfoMap.get(seat.getUserId());
                if (model != null) {
                    seat.setCharm(model.getCurrentCharm());
                }
            }
        }

        final int seatIndex = seat.getSeatIndex();
        releaseSeatIndex(seatIndex);

        // The local user's seat becomes mySeatIndex, and the Guest role is set with the seat so
        // its mute state carries over to audio.
        if (ChatRoomUserUtils.isCurrentUser(seat.getUserId())) {
            mySeatIndex = seatIndex;
            setRoleAndMember(ChatRoomRole.Guest, seat);
        }

        // switchSeat is true when applySeats found the change during a reload and false for a live
        // seat message.
        if (view != null) {
            view.onSeatOccupied(seat, seatIndex, switchSeat);
        }
    }

    /**
     * Rebuilds the wait queue in server order. Waiters whose member was not returned are skipped.
     * Seat roles follow the template: Performer for Play, the gender flag for Blind_Date and the
     * waiter's own seat type for Radio and Dispatch_ORDER.
     */
    private void refreshWaitQueue(List<ChatRoomInfoModel.ChatRoomRadioWaiter> waitQueue, List<AudioChatRoomMember> members) {
        List<AudioChatRoomMember> memberList = new ArrayList<>();
        for (ChatRoomInfoModel.ChatRoomRadioWaiter wait : waitQueue) {
            AudioChatRoomMember member = findMember(members, wait.UserId);
            if (member == null) {
                continue;
            }

            switch (template) {
                case Play:
                case Blind_Date:
                    if (template == RoomTemplate.Play) {
                        member.seatRole = SeatRole.Performer;
                    } else {
                        member.seatRole = ChatRoomUtils.isFlagOn(member.Gender)
                                ? SeatRole.MALE : SeatRole.FEMALE;
                    }
                    break;
                case Radio:
                case Dispatch_ORDER:
                    member.seatRole = SeatRole.getSeatRole(
                            template, wait.SeatType);
                    break;
                default:
                    break;
            }

            // Finding the local user in the queue sets Enqueue and remembers the seat role queued
            // for.
            if (ChatRoomUserUtils.isCurrentUser(member.UserId)) {
                setRole(ChatRoomRole.Enqueue);
                setMySeatRole(member.seatRole);
            }

            memberList.add(member);
        }

        if (view != null) {
            view.updateWaitQueue(memberList);
        }
    }

    /**
     * 同意上麦
     *
     * @param seatRole 麦位角色
     * @param userId   用户id
     */
    @Override
    public void acceptSeatRequest(SeatRole seatRole, String userId) {
        // findEmptySeat also reserves the seat it returns, so two quick accepts cannot pick the
        // same one. With no free seat a toast is shown and no request is sent.
        final int seatIndex = findEmptySeat(seatRole);
        if (seatIndex == -1) {
            ToastUtils.showToastResId(R.string.no_empty_seat);
            return;
        }

        subscriptions.add(ChatRoomCommandApi.speakAccept(roomId, seatRole.getSeatType(), seatIndex, userId)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onFailure(Throwable error) {
                        // A failed accept frees the reservation. A successful one keeps it until
                        // updateAudioState sees the seat filled.
                        super.onFailure(error);
                        releaseSeatIndex(seatIndex);
                    }
                }));
    }

    @Override
    public void assignUserSeat(final String userId, SeatRole seatRole, int seatIndex) {
        // A negative index means any free seat, found and reserved through findEmptySeat. An index
        // the caller gives is sent without a reservation.
        if (seatIndex < 0) {
            seatIndex = findEmptySeat(seatRole);
        }

        if (seatIndex < 0) {
            ToastUtils.showToastResId(R.string.no_empty_seat);
            return;
        }

        // A final copy, because the callback below needs the index after it may have been
        // reassigned.
        final int finalSeatIndex = seatIndex;
        subscriptions.add(ChatRoomCommandApi.speakByMaster(roomId, userId, seatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        releaseSeatIndex(finalSeatIndex);
                    }
                }));
    }

    /**
     * 抱用户下麦
     *
     * @param userId 用户Id
     */
    @Override
    public void kickOffSeat(String userId) {
        // Kick user
        subscriptions.add(ChatRoomCommandApi.speakFinishedByMaster(roomId, userId, findSeatIndex(userId))
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    private void setMySeatRole(SeatRole seatRole) {
        mySeatRole = seatRole;
    }

    /**
     * 管理锁住麦
     *
     * @param seatIndex 麦位上号
     */
    @Override
    public void lockSeat(int seatIndex) {

        // Sends the command only; the local seat changes when the server's message arrives.
        subscriptions.add(ChatRoomCommandApi.masterLockSeat(roomId, seatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    @Override
    public void startSeatCountdown(int seatIndex, int seconds) {
        // Sends the command; setCountdown applies it when the server confirms.
        subscriptions.add(ChatRoomCommandApi.startCountdown(roomId, seatIndex, seconds)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * 变更比赛阶段
     *
     * @param section 表白阶段
     */
    @Override
    public void setSection(Section section) {
        // Only PREPARE, SELECTED and PUBLISH send a command; any other section does nothing.
        switch (section) {
            case PREPARE:
                subscriptions.add(ChatRoomCommandApi.changeToPrepareSection(roomId)
                        .subscribeWith(new ApiSubscriber<Boolean>() {
                        }));
                break;
            case SELECTED:
                subscriptions.add(ChatRoomCommandApi.changeToSelectSection(roomId)
                        .subscribeWith(new ApiSubscriber<Boolean>() {
                        }));
                break;
            case PUBLISH:
                subscriptions.add(ChatRoomCommandApi.changeToPublishSection(roomId)
                        .subscribeWith(new ApiSubscriber<Boolean>() {
                        }));
                break;
            default:
                break;
        }
    }

    @Override
    public void publishSelection(String userId, int seatIndex) {
        // Sends the publish command for the chosen user and seat only.
        subscriptions.add(ChatRoomCommandApi.publish(roomId, userId, seatIndex)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                }));
    }

    /**
     * Local fields change only after the server returns a value. Name, seat verify type, charm
     * flag and message gap are stored on the create model; the password and background image are
     * sent but not stored here.
     */
    public void updateRoomInfo(final String roomName, String pwd, String bgImg, final String seatVerifyType, final String isRecordCharm, final String sendMsgTimeGap) {
        subscriptions.add(ChatRoomApi.updateChatroomInfo(roomId, roomName, pwd, bgImg, seatVerifyType, isRecordCharm, sendMsgTimeGap)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        createModel.RoomName = roomName;
                        createModel.UpSeatType = seatVerifyType;
                        createModel.IsRecordCharm = isRecordCharm;
                        createModel.SendMessageTimeGap = sendMsgTimeGap;
                        if (view == null) {
                            return;
                        }
                        view.showRoomTitle(roomName);
                    }
                }));
    }

    @Override
    public io.reactivex.Flowable<Boolean> buyGuardSeat(final String targetUserId, final SeatRole seatRole, boolean isOpen) {
        final String chatroomId = RoomUtils.getChatroomId();
        final String accid = RoomUtils.getCurrentRoomUserId();
        return ChatRoomApi.chatroomBuyGuardSeat(chatroomId, targetUserId, seatRole.getSeatType(), accid);
    }

    public void setNotice(ChatRoomNoticeModel noticeModel) {
        this.notice = noticeModel;
    }

    public ChatRoomNoticeModel getNotice() {
        return notice;
    }

    /**
     * Applies a master-seat message. The model is built from roomInfo.MasterSeat, so room info
     * must be loaded, and it becomes current only after applyCurrentMember has run.
     */
    void applySeatMessageSeat(ChatRoomMessage2 watchMsg) {
        final SeatModel seat = RoomUtils.buildSeatInfoFromSeat(watchMsg, roomInfo.MasterSeat);
        applyCurrentMember(seat);
        currentMember = seat;
    }

    /**
     * An empty id is ignored. A leaving local user goes back to User, and the master seat is reset
     * so later comparisons see it empty.
     */
    void onMasterLeft(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (ChatRoomUtils.isCurrentUser(userId)) {
            setRole(ChatRoomRole.User);
        }
        currentMember = null;
        if (view != null) {
            view.onPresiderLeft();
        }
        roomInfo.MasterSeat.reset();
    }

    /**
     * With a null member (lookup failed) the seat is still emptied and released, but the local
     * role is left as it is.
     */
    private void clearSeatMember(AudioChatRoomMember member, final int seatIndex) {
        seatList.get(seatIndex).reset();

        // Release current seat state
        if (member != null && ChatRoomUserUtils.isCurrentUser(member.UserId)) {
            setRole(ChatRoomRole.User);
            mySeatIndex = -1;
        }
        releaseSeatIndex(seatIndex);

        if (view != null) {
            view.onSeatVacated(member, seatIndex);
        }
    }

    /**
     * The message title holds the player's user id. The presider's result goes to the main area, a
     * seated player's to that seat, and anyone else's result is dropped.
     */
    public void onGameResult(ImageMessage imageMessage) {
        if (view == null) {
            return;
        }

        ChatRoomGame game = new ChatRoomGame();
        game.results = imageMessage.getUrls();
        game.gameType = imageMessage.getLabel();

        if (isPresidingUser(imageMessage.getTitle())) {
            view.showGameResult(imageMessage.getText(), game);
        } else {
            int index = findSeatIndex(imageMessage.getTitle());
            if (index >= 0) {
                view.showSeatGameResult(index, imageMessage.getText(), game);
            }
        }
    }

    /**
     * 设置麦位的选择
     *
     * @param seatIndex       麦位id
     * @param selectedUserId  用户id
     * @param selectedIndex   选择的位置
     */
    public void setSelection(int seatIndex, String selectedUserId, int selectedIndex) {
        // Only -1 is rejected here. The chosen index is kept as text, so 3 is stored as "3".
        if (seatIndex == -1) {
            return;
        }

        // Update local model and UI
        ChatRoomSeatModel seat = seatList.get(seatIndex);
        seat.SelectedUserId = selectedUserId;
        seat.SelectedIndex = String.valueOf(selectedIndex);
        if (view != null) {
            view.showSeatSelection(seatIndex, selectedUserId, selectedIndex);
        }
    }

    /**
     * Passed through to the view; nothing is stored.
     */
    public void showBlindDateResult(BlindDateResult result) {
        if (view != null) {
            view.showBlindDateResult(result);
        }
    }

    public void updateCharm(String userId, String gender, long charm) {
        // Without a view the update is dropped and the map is not changed either.
        if (view == null) {
            return;
        }
        // Charm is ignored when it is not tracked (not Blind_Date and not recording) or when, in
        // Blind_Date, it belongs to the presider. getPresidingUserId returns "" when there is no
        // master member.
        if ((template != RoomTemplate.Blind_Date && !isCharmRecording())
                || (template == RoomTemplate.Blind_Date && getPresidingUserId().equals(userId))) {
            return;
        }

        ChatRoomRoundCharmModel.UserCharmInfoModel model = null;
        if (charmInfoMap.containsKey(userId)) {
            model = charmInfoMap.get(userId);
        }
        // A user with no entry gets a new model with id and gender before the charm is applied
        // through updateCharm.
        if (model == null) {
            model = new ChatRoomRoundCharmModel.UserCharmInfoModel();
            model.UserId = userId;
            model.Gender = gender;
        }

        model.updateCharm(charm);
        charmInfoMap.put(userId, model);
        view.onCharmUpdated(model);
    }

    /**
     * Ignored without a view or for another room. An empty user id clears every charm entry,
     * otherwise only that user's.
     */
    public void removeCharm(String chatroomId, String userId) {
        if (view == null) {
            return;
        }

        if (!TextUtils.equals(RoomUtils.getChatroomId(), chatroomId)) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            charmInfoMap.clear();
        } else {
            charmInfoMap.remove(userId);
        }

        view.onCharmCleared(userId);
    }

    /**
     * Passes dispatch order status to the view only for the current room.
     */
    public void onRoomMessage(String roomId, String targetUid, String extension) {
        if (view == null) {
            return;
        }

        if (!TextUtils.equals(RoomUtils.getChatroomId(), roomId)) {
            return;
        }

        view.onDispatchOrderStatus(roomId, targetUid, extension);
    }

    /**
     * An enter message stores the user's guard level; an exit message removes the user.
     */
    public void onGuardUserChanged(RoomGuardUserEnterOrExitAttachment attachment) {
        if (attachment.isEnter()) {
            guardCountMap.put(attachment.getUserId(), attachment.getGuardLevel());
        } else {
            guardCountMap.remove(attachment.getUserId());
        }
    }

    /**
     * Passed through to the view; nothing is stored.
     */
    public void onSeatFrameChanged(RoomSeatFrameAttachment attachment) {
        if (view != null) {
            view.updateSeatFrame(attachment);
        }
    }

    public void setRoomLocked(boolean setLock) {
        if (view != null) {
            view.updateRoomLockStatus(setLock);
        }
    }

    /**
     * Adds or replaces admins by id; admins missing from the list are not removed.
     */
    public void setAdmins(List<ChatRoomAdminModel> admins) {
        for (ChatRoomAdminModel admin : admins) {
            adminMap.put(admin.UserId, admin);
        }
    }

    public void setPageListener(TextCallback pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Takes a fresh room snapshot. seatList, the message sequence, the template and seatCount all
     * come from it, and the title is pushed only when the name changed (roomName starts as "").
     */
    private void applyRoomInfo(ChatRoomInfoModel room) {
        roomInfo = room;
        seatList = roomInfo.SeatList;
        ChatRoomMessage2.setLastSequence(roomInfo.Version);
        template = RoomTemplate.templateOf(roomInfo.TemplateId);
        seatCount = roomInfo.SeatList.size();

        if (view != null && !TextUtils.equals(roomName, roomInfo.RoomName)) {
            roomName = roomInfo.RoomName;
            view.showRoomTitle(roomName);
        }

        List<String> userIds = new ArrayList<>();
        // Store the master information
        if (roomInfo.MasterSeat.hasUser()) {
            // The master seat and every seated user are fetched in one member request, whose
            // result builds all seat models.
            userIds.add(roomInfo.MasterSeat.UserId);
        }

        // Store seat list
        for (ChatRoomSeatModel seat : seatList) {
            // Seat roles are set before the member fetch, so findEmptySeat sees them as soon as
            // this returns.
            assignSeatRole(seat);
            if (seat.hasUser()) {
                userIds.add(seat.UserId);
            }
        }

        ChatRoomMemberManager.getInstance().fetchMembersByIds(userIds, new RequestCallbackWrapper<List<AudioChatRoomMember>>() {
            @Override
            public void onResult(int code, List<AudioChatRoomMember> result, Throwable exception) {
                // The room may have been left while members were loading, so the result is dropped
                // unless room info is still ready.
                if (!RoomUtils.isRoomInfoReady()) {
                    return;
                }
                applyRoomInfoWithMembers(roomInfo, result);
            }
        });

        List<String> userWaitIds = new ArrayList<>();
        for (ChatRoomInfoModel.ChatRoomRadioWaiter wait : roomInfo.WaitingUserQueue) {
            if (wait.hasUser()) {
                userWaitIds.add(wait.UserId);
            }
        }

        // The wait queue has its own fetch; its result only rebuilds the queue.
        ChatRoomMemberManager.getInstance().fetchMembersByIds(userWaitIds, new RequestCallbackWrapper<List<AudioChatRoomMember>>() {
            @Override
            public void onResult(int code, List<AudioChatRoomMember> result, Throwable exception) {
                if (!RoomUtils.isRoomInfoReady()) {
                    return;
                }
                refreshWaitQueue(roomInfo.WaitingUserQueue, result);
            }
        });
    }

    /**
     * 是否需要加载当前轮魅力值
     *
     * @return b
     */
    private boolean needsRoundCharm() {
        // True when charm is tracked (Blind_Date or recording on) and this round's charm has not
        // loaded yet.
        if ((template == RoomTemplate.Blind_Date || isCharmRecording())
                && !roundCharmLoaded) {
            return true;
        }
        return false;
    }

    /*
     * 获取主持人列表
     */
    private void loadHostList() {
        // Fills hostList with the result; failures leave the previous list.
        subscriptions.add(requestHostList().subscribeWith(new ApiSubscriber<List<ChatRoomHostModel>>() {
                    @Override
                    protected void onSuccess(List<ChatRoomHostModel> list) {
                        setHostList(list);
                    }
                }));
    }

    /**
     * 获取主持人列表
     */
    public io.reactivex.Flowable<List<ChatRoomHostModel>> requestHostList() {
        // Returns the request without subscribing; loadHostList and callers decide what to do with
        // it.
        return ChatRoomApi.getChatroomHostUserList(roomId);
    }

    public String getCurrentMemberId() {
        // "" rather than null when there is no master member, so callers can compare it directly.
        return currentMember == null ? "" : currentMember.getUserId();
    }

    public SeatModel getCurrentMember() {
        return currentMember;
    }

    /**
     * 信息列表表情
     */
    public List<ChatRoomEmojiModel> getEmojiList() {
        // An empty list starts the paid-emoji and emoji requests. The result replaces the field,
        // so the list returned by this call stays empty and a later call returns the loaded one.
        if (emojiList == null) {
            emojiList = new ArrayList<>();
        }
        if (emojiList.isEmpty()) {
            loadPaidEmojis();
        }
        return emojiList;
    }

    public List<ChatRoomGiftModel> getGiftList() {
        return GiftRepository.getInstance().getGiftList();
    }

    /**
     * The presiding user is whoever holds the master seat.
     */
    public String getPresidingUserId() {
        return getCurrentMemberId();
    }

    /**
     * Both sides can be empty: with no master member, an empty or null user id matches.
     */
    public boolean isPresidingUser(String userId) {
        return TextUtils.equals(userId, getCurrentMemberId());
    }

    /**
     * Applies a snapshot once its members are known. The master seat is pushed on the first load,
     * when none is stored or when it changed.
     */
    private void applyRoomInfoWithMembers(ChatRoomInfoModel result, List<AudioChatRoomMember> roomMembers) {
        // Store the master information
        final SeatModel current = RoomUtils.buildSeatInfo(
                findMember(roomMembers, result.MasterSeat.UserId),
                result.MasterSeat);

        if (!roomInfoLoaded || currentMember == null || !currentMember.equals(current)) {
            roomInfoLoaded = true;
            updateCurrentMember(current);
        }

        // Seats are applied after the master seat, so the presider is known when seat views are
        // built.
        applySeats(result.SeatList, roomMembers);

        if (view != null) {
            view.onSeatsApplied();

            if (template == RoomTemplate.Blind_Date) {
                view.showSection(Section.getSection(result.Section), result.SurplusTime);
            }
        }

        // Reset role if the local user is no longer on a seat
        if (role == ChatRoomRole.Guest || role == ChatRoomRole.Host) {
            String userId = ChatRoomUserUtils.getCurrentUserId();
            if (!isOnSeat(userId) && !isMasterSeatUser(userId)) {
                if (isInWaitQueue(userId)) {
                    setRole(ChatRoomRole.Enqueue);
                } else {
                    setRole(ChatRoomRole.User);
                }
            }
        }

        // Every applied snapshot schedules the next poll.
        resetPollTimer();
    }

    /**
     * For each seat, an unchanged model is skipped. A filled open seat is applied through
     * updateAudioState; a filled seat that is not open is cleared locally; an empty seat shows as
     * locked or reset. Mute state and countdown are pushed for every changed seat.
     */
    private void applySeats(List<ChatRoomSeatModel> seatList, List<AudioChatRoomMember> roomMembers) {
        for (ChatRoomSeatModel model : seatList) {
            final SeatModel seat = RoomUtils.buildSeatInfo(
                    findMember(roomMembers, model.UserId), model);
            int seatIndex = seat.getSeatIndex();
            SeatModel exist = seatMembers.get(seatIndex);
            if (exist != null && exist.equals(seat)) {
                continue;
            }

            seatMembers.put(seat.getSeatIndex(), seat);

            if (seat.hasUser()) {
                if (seat.isOpen()) {
                    updateAudioState(seat, true);
                } else {
                    clearSeat(seat.getSeatIndex());
                }
            } else if (view != null) {
                if (seat.isLocked()) {
                    view.showSeatLocked(seatIndex);
                } else {
                    view.showSeatReset(seatIndex);
                }
            }

            if (view != null) {
                if (seat.isMuted()) {
                    view.showSeatMuted(seatIndex);
                } else {
                    view.showSeatUnmuted(seatIndex);
                }
            }

            if (view != null) {
                view.onSeatCountdownChanged(seatIndex, seat.getCountDownTime());
            }
        }
    }

    /**
     * 用户是否在主持位
     *
     * @return b
     */
    private boolean isMasterSeatUser(String userId) {
        // A missing master seat counts as nobody.
        ChatRoomSeatModel masterSeat = roomInfo.MasterSeat;
        return masterSeat != null && TextUtils.equals(masterSeat.UserId, userId);
    }


    /**
     * 用户是否在等麦队列中
     *
     * @return b
     */
    private boolean isInWaitQueue(String userId) {
        // Reads the wait queue of the latest snapshot, not the queue shown in the view.
        for (ChatRoomInfoModel.ChatRoomRadioWaiter waiter : roomInfo.WaitingUserQueue) {
            if (TextUtils.equals(waiter.UserId, userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Blind_Date seats 0, 1, 4 and 5 are MALE and the rest FEMALE. Radio seat 0 is Gold, 1 Silver
     * and the rest Bronze. Any other template makes seat 7 Boss and the rest Performer, so an
     * 8-seat Play room has seats 0 to 6 as Performer.
     */
    private void assignSeatRole(ChatRoomSeatModel seat) {
        switch (template) {
            case Blind_Date:
                int seatIndex = seat.getSeatIndex();
                if (seatIndex == 0 || seatIndex == 1 || seatIndex == 4 || seatIndex == 5) {
                    seat.setSeatRole(SeatRole.MALE);
                } else {
                    seat.setSeatRole(SeatRole.FEMALE);
                }
                break;
            case Radio:
                if (seat.getSeatIndex() == 0) {
                    seat.setSeatRole(SeatRole.Gold);
                } else if (seat.getSeatIndex() == 1) {
                    seat.setSeatRole(SeatRole.Silver);
                } else {
                    seat.setSeatRole(SeatRole.Bronze);
                }
                break;
            case Play:
            case Dispatch_ORDER:
            default:
                if (seat.getSeatIndex() == 7) {
                    seat.setSeatRole(SeatRole.Boss);
                } else {
                    seat.setSeatRole(SeatRole.Performer);
                }
                break;
        }
    }

    /*
     * 加载公告内容
     */
    private void loadAnnouncement() {
        // Stores the notice and posts its welcome message as a tip; a fixed extra tip follows when
        // free seating is on. A null result changes nothing.
        subscriptions.add(ChatRoomApi.getChatroomAnnouncement(roomId)
                .subscribeWith(new ApiSubscriber<ChatRoomNoticeModel>() {
                    @Override
                    public void onNext(ChatRoomNoticeModel model) {
                        if (model == null) {
                            return;
                        }
                        setNotice(model);
                        ChatRoomMessageManager.getInstance().dispatchMessage(RoomMessageFactory.buildTipText(model.WelcomeMessage));
                        if (RoomUtils.isFreeSeatEnabled()) {
                            ChatRoomMessageManager.getInstance().dispatchMessage(RoomMessageFactory.buildTipText("当前为自由上麦模式"));
                        }
                    }
                }));
    }

    /**
     * 获取管理员列表
     */
    public void loadAdmins() {
        // Merges the admin list into the map; the room id comes from RoomUtils.
        subscriptions.add(ChatRoomApi.getChatroomAdminUserList(RoomUtils.getChatroomId())
                .subscribeWith(new ApiSubscriber<List<ChatRoomAdminModel>>() {
                    @Override
                    public void onNext(List<ChatRoomAdminModel> admins) {
                        if (admins == null) {
                            return;
                        }
                        setAdmins(admins);
                    }
                }));
    }

    private void loadPaidEmojis() {
        // First step of the emoji load: the user's paid emojis are passed on to loadEmojiList.
        subscriptions.add(ChatRoomApi.getChatroomUserPaidEmojiList()
                .subscribeWith(new ApiSubscriber<List<ChatRoomPaidEmojiModel>>() {
            @Override
            public void onSuccess(List<ChatRoomPaidEmojiModel> paidEmojiModelList) {
                loadEmojiList(paidEmojiModelList);
            }
        }));
    }

    /*
     * 加载机器人列表
     */
    public void loadRobots() {
        // A null or empty result keeps the previous robots; otherwise the list is replaced in
        // place, so holders of getRobotList see the new entries.
        String chatroomId = RoomUtils.getChatroomId();
        subscriptions.add(ChatRoomApi.getChatroomRobots(chatroomId)
                .subscribeWith(new ApiSubscriber<List<AudioChatRoomMember>>() {
                    @Override
                    protected void onSuccess(List<AudioChatRoomMember> robots) {
                        if (robots == null || robots.isEmpty()) {
                            return;
                        }

                        robotList.clear();
                        robotList.addAll(robots);
                    }
                }));
    }

    /**
     * 定时刷新房间信息
     */
    private void startPollTimer() {
        // The timer fires once after 8000 ms. Polling goes on only because each applied snapshot
        // or failed load calls resetPollTimer, so a snapshot applied at time 0 leads to the next
        // reload about 8 seconds later.
        pollTimer = io.reactivex.Flowable.timer(8000L, TimeUnit.MILLISECONDS)
                .subscribeWith(new ApiResultObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        reloadRoomInfo(roomId);
                    }
                });
        subscriptions.add(pollTimer);
    }

    private void resetPollTimer() {

        // CompositeDisposable.remove also disposes the timer, so at most one timer started here is
        // pending at a time.
        if (pollTimer != null) {
            subscriptions.remove(pollTimer);
        }
        startPollTimer();
    }

    private void loadRoundCharm() {
        // Returns without loading room info when charm is already loaded; callers reach this only
        // through needsRoundCharm.
        if (roundCharmLoaded) {
            return;
        }

        if (template == RoomTemplate.Blind_Date || isCharmRecording()) {

            /*
             * 获取房间当前轮魅力信息
             */
            subscriptions.add(ChatRoomApi.getChatroomCurrentRoundCharm(roomId)
                    .subscribeWith(new ApiSubscriber<ChatRoomRoundCharmModel>() {
                        @Override
                        public void onSuccess(ChatRoomRoundCharmModel result) {
                            // Marked as loaded before filling, so later reloads go straight to
                            // loadRoomInfo. clearRoundCharmLoaded or reset force a fresh load.
                            roundCharmLoaded = true;
                            // The whole round is replaced, so users absent from the result lose
                            // their charm.
                            charmInfoMap.clear();

                            if (result != null &&
                                    result.CurrentRoundCharmList != null && !result.CurrentRoundCharmList.isEmpty()) {

                                for (ChatRoomRoundCharmModel.UserCharmInfoModel model : result.CurrentRoundCharmList) {
                                    // In Blind_Date the presider's charm is left out, matching the
                                    // rule in updateCharm.
                                    if (template == RoomTemplate.Blind_Date && getPresidingUserId().equals(model.UserId)) {
                                        continue;
                                    }

                                    model.initData();
                                    charmInfoMap.put(model.UserId, model);
                                }
                            }

                            loadRoomInfo();
                        }

                        @Override
                        protected void onFailure(Throwable error) {
                            // Seat info still loads without charm; the next poll retries the charm.
                            loadRoomInfo();
                        }
                    }));

        }
    }

    private void loadRoomInfo() {
        // Loads the seat and queue snapshot and hands it to applyRoomInfo.
        subscriptions.add(ChatRoomCommandApi.getChatroomSeatAndQueueInfo(roomId)
                .subscribeWith(new ApiSubscriber<ChatRoomInfoModel>() {
                    @Override
                    public void onSuccess(ChatRoomInfoModel result) {
                        applyRoomInfo(result);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        // When the failure is an ApiException with this code, the room-closed
                        // toast is shown and the room is exited. Any other failure re-arms the
                        // poll so the load is tried again.
                        if (error instanceof ApiException &&
                                TextUtils.equals(((ApiException) error).getCode(), "R00014")) {
                            ToastUtils.showToastResId(R.string.room_closed);
                            RoomUtils.exitRoom();
                        } else {
                            resetPollTimer();
                        }
                    }
                }));
    }

    /**
     * 获取在线守护列表
     */
    private void loadGuardList() {
        // Same condition as getGuardCount. The map is replaced wholesale on success and left as it
        // is on failure or a null result.
        if (template != RoomTemplate.Radio || TextUtils.isEmpty(getPresidingUserId())) {
            return;
        }

        subscriptions.add(ChatRoomApi.getChatroomOnlineGuardList(roomId, getPresidingUserId())
                .subscribeWith(new ApiSubscriber<Map<String, Integer>>() {
                    @Override
                    protected void onSuccess(Map<String, Integer> map) {
                        if (map == null) {
                            return;
                        }
                        guardCountMap.clear();
                        guardCountMap.putAll(map);
                    }
                }));
    }

    public static ChatRoomPresenter2 getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check keeps two threads from both creating one.
        if (instance == null) {
            synchronized (ChatRoomPresenter2.class) {
                if (instance == null) {
                    instance = new ChatRoomPresenter2();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null for an empty id, a missing or empty list, or no match. Seat models are then
     * built without member details.
     */
    private AudioChatRoomMember findMember(List<AudioChatRoomMember> members, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        if (members == null || members.isEmpty()) {
            return null;
        }

        for (AudioChatRoomMember member : members) {
            if (TextUtils.equals(userId, member.UserId)) {
                return member;
            }
        }

        return null;
    }

    /**
     * The seat is null, so the mute sync and speaking flag in updateGuestAudio are skipped.
     */
    private void setRole(final ChatRoomRole audioRole) {
        setRoleAndMember(audioRole, null);
    }

    /**
     * Normal makes the view load dispatch order data, RoomManager shows the empty view, and
     * Creator only updates the field.
     */
    private void setMemberRole(MemberRole role) {
        this.myMemberRole = role;
        if (view == null) {
            return;
        }

        switch (myMemberRole) {
            case Normal:
                view.loadDispatchOrderData();
                break;
            case RoomManager:
                view.showEmptyView();
                break;
            default:
                break;
        }
    }

    /**
     * role is set first because updateGuestAudio and updateViewForRole both read it.
     */
    private void setRoleAndMember(final ChatRoomRole audioRole, SeatModel seat) {
        role = audioRole;
        updateGuestAudio(seat);
        updateViewForRole();
    }

    /**
     * Host, Guest and Enqueue have their own callbacks; every other role gets onBecameUser.
     */
    public void updateViewForRole() {
        if (view == null) {
            return;
        }
        if (role == ChatRoomRole.Host) {
            view.onBecameHost();
        } else if (role == ChatRoomRole.Guest) {
            view.onBecameGuest();
        } else if (role == ChatRoomRole.Enqueue) {
            view.onBecameEnqueued();
        } else {
            view.onBecameUser();
        }
    }

    /**
     * Host and Guest need audio running; any other role needs it stopped. audioActive makes each
     * switch happen once.
     */
    private void updateGuestAudio(SeatModel seat) {
        if (role == ChatRoomRole.Host || role == ChatRoomRole.Guest) {
            // Check guest status and mute state
            if (role == ChatRoomRole.Guest && seat != null) {
                // A Guest's seat mute state is copied to the message manager whenever it differs,
                // even when audio is already running.
                final boolean muted = seat.isMuted();
                if (muted != ChatRoomMessageManager.getInstance().isMuted()) {
                    ChatRoomMessageManager.getInstance().setMuted(muted);
                }
            }

            // On the first start the mute state comes from the seat, and a Guest also gets music
            // playback and the speaking flag.
            if (!audioActive) {
                RoomUtils.getAudioController().startAudio();
                if (seat != null) {
                    ChatRoomMessageManager.getInstance().setMuted(seat.isMuted());
                }
                if (role == ChatRoomRole.Guest) {
                    ChatRoomMessageManager.getInstance().setMusicPlaying(true);
                    if (seat != null) {
                        seat.setSpeaking(true);
                    }
                }
                audioActive = true;
            }
        } else {
            // Leaving a seated role stops music, audio and the music player, then marks audio as
            // stopped.
            if (audioActive) {
                ChatRoomMessageManager.getInstance().setMusicPlaying(false);
                RoomUtils.getAudioController().stopAudio();
                MusicPlayerManager.getInstance().pause();
                audioActive = false;
            }
        }
    }

    /**
     * Returns the first empty open seat allowed for the role, and reserves it. Blind_Date and Play
     * accept any seat; other templates need the seat's own role to match, so in Radio a Silver
     * request only fits seat 1. Returns -1 when every candidate is taken or reserved.
     */
    private int findEmptySeat(SeatRole seatRole) {
        for (ChatRoomSeatModel seatModel : seatList) {
            if (TextUtils.isEmpty(seatModel.UserId) && seatModel.isOpened()) {
                final int seatIndex = seatModel.getSeatIndex();
                if (template == RoomTemplate.Blind_Date || template == RoomTemplate.Play || seatModel.getSeatRole() == seatRole) {
                    if (reserveSeat(seatIndex)) {
                        return seatIndex;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Makes the next reloadRoomInfo fetch the round charm again before the room info.
     */
    public void clearRoundCharmLoaded() {
        roundCharmLoaded = false;
    }

    /**
     * Ends the room. Disposing subscriptions cancels every pending request and the poll timer, so
     * init must run again before any request. The host, seat and emoji lists are emptied in place,
     * so anyone holding them sees them empty.
     */
    public void reset() {
        inputDraft = "";
        roomInfoLoaded = false;
        roundCharmLoaded = false;
        busySeats.clear();
        robotList.clear();
        audioActive = false;
        subscriptions.dispose();
        createModel = null;
        roomName = "";
        template = RoomTemplate.Play;
        roomInfo = null;
        role = ChatRoomRole.User;
        myMemberRole = MemberRole.Normal;
        mySeatRole = SeatRole.Performer;
        roomId = null;
        if (hostList != null) {
            hostList.clear();
        }
        view = null;
        currentMember = null;
        if (seatList != null) {
            seatList.clear();
        }
        if (emojiList != null) {
            emojiList.clear();
        }
        seatMembers.clear();
        charmInfoMap.clear();
        adminMap.clear();
        guardCountMap.clear();
    }

    /**
     * The raw flag; isCharmRecording reads the same field as a boolean. This needs the create
     * model.
     */
    public String getRecordCharmFlag() {
        return createModel.IsRecordCharm;
    }
}
