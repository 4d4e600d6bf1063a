/*
 * Callback contract through which room logic pushes seat, member, queue, charm, game and
 * room-state changes to an implementer. Seat notices are keyed by an int seat index. Member
 * notices carry an AudioChatRoomMember. A group of argument-less notices reports role changes such
 * as becoming host, guest, user or enqueued. The rest are room-wide display updates like
 * background, title, section and lock state. The interface fixes no order between calls, so each
 * method is handled as an independent notification.
 */
package cn.fenlador.chatroom.ui.room.listener;

import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.entity.local.BlindDateResult;
import cn.fenlador.chatroom.im.attachment.RoomSeatFrameAttachment;
import cn.fenlador.chatroom.model.Section;
import cn.fenlador.chatroom.model.SeatModel;

import java.util.List;

public interface RoomActionListener {
    void updateBackground(String backgroundUrl);

    void onWaitListCleared(String seatType);

    void showSeatSelection(int seatIndex, String selectedUserId, int selectedIndex);

    void onSeatVacated(AudioChatRoomMember member, int seatIndex);

    void showGameResult(String emotionUrl, ChatRoomGame game);

    void onDispatchOrderStatus(String roomId, String dispatchOrderId, String status);

    void onCharmCleared(String userId);

    /**
     * The host seat has its own notice that takes a SeatModel with no index, unlike onSeatOccupied
     * below, which also carries the seat index.
     */
    void onHostSeatOccupied(SeatModel seatModel);

    /**
     * skipRefresh (true from the seat poll) leaves the gift dialog as it is.
     */
    void onSeatOccupied(SeatModel seatModel, int seatIndex, boolean skipRefresh);

    void showSeatLocked(int seatIndex);

    void clearSeatSelection(int seatIndex);

    void onSeatCountdownStarted(int seatIndex, int seconds);

    void showSeatReset(int seatIndex);

    void reloadOnlineMembers(boolean fromServer);

    void showSeatUnmuted(int seatIndex);

    /**
     * Both income figures arrive as Strings, so any parsing or formatting is left to the
     * implementer.
     */
    void onWeeklyIncomeUpdated(String weeklyTotalIncome, String toPrevWeeklyRevenue);

    void showSeatGameResult(int seatIndex, String emotionUrl, ChatRoomGame game);

    void onSeatCountdownChanged(int seatIndex, int seconds);

    void showSeatMuted(int seatIndex);

    void loadDispatchOrderData();

    void showSection(Section section, int surplusTime);

    void showBlindDateResult(BlindDateResult blindDateResult);

    void showRoomTitle(String title);

    void onCharmUpdated(ChatRoomRoundCharmModel.UserCharmInfoModel currentRoundCharm);

    /**
     * Receives the whole wait list at once, alongside the per-member onMemberEnqueued and
     * onMemberDequeued notices.
     */
    void updateWaitQueue(List<AudioChatRoomMember> list);

    void onBecameHost();

    void onSeatRequestRejected(AudioChatRoomMember user);

    void onMemberDequeued(AudioChatRoomMember user);

    void onMemberTempMuteChanged(AudioChatRoomMember user);

    void onMemberLeftRoom(AudioChatRoomMember user);

    void onMemberEnqueued(AudioChatRoomMember user);

    void onMemberJoinedRoom(AudioChatRoomMember user);

    void showEmptyView();

    void onBecameEnqueued();

    void onBecameUser();

    void onPresiderLeft();

    void onGiftListLoaded();

    void onBecameGuest();

    void updateSeatFrame(RoomSeatFrameAttachment attachment);

    void onSeatsApplied();

    void onHostSeatEmpty();

    void updateRoomLockStatus(boolean roomLock);
}
