package cn.fenlador.chatroom.ui.room.listener;

import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.entity.local.BlindDateResult;
import cn.fenlador.chatroom.im.attachment.RoomSeatFrameAttachment;
import cn.fenlador.chatroom.model.Section;
import cn.fenlador.chatroom.model.SeatModel;

import java.util.List;

/**
 * Room events the view layer renders. Parameters are passed through as given, with no range checks
 * here.
 */
public interface RoomActionListener {
    void showHint(String msg);

    void showAnnouncement(String hint);

    void showUserAction(int title, String name, int action);

    void updateMemberSeat(AudioChatRoomMember user, int position);

    void showGameResult(String content, ChatRoomGame game);

    void showGiftTip(String content, String fullGift, String propGift);

    void showNotice(String msg);

    void showRoomItem(SeatModel seatModel);

    /**
     * status and free are independent inputs; the seat comes from seatModel.
     */
    void updateRoomItem(SeatModel seatModel, int status, boolean free);

    void setSkewerStatus(int status);

    void setHitEggStatus(int status);

    /**
     * Moves a seat from fromPos to toPos, both positions in the same seat index space.
     */
    void updateSeatIndex(int fromPos, int toPos);

    void updateNotifyCount(int count);

    void setMicEnabled(boolean enabled);

    void updateQueueSize(int size);

    void showDialogMessage(String content, String msg);

    void showGameInvite(int title, String name, ChatRoomGame gameInvite);

    /**
     * Carries two separate counts, size and remoteCount, so the two queue figures can differ.
     */
    void updateQueueCount(int size, int remoteCount);

    void showOnlineCount(int count);

    void refreshRoomData();

    void showSection(Section section, int pos);

    void showBlindDateResult(BlindDateResult blindDateResult);

    void showRoomTitle(String title);

    void showCharmRank(ChatRoomRoundCharmModel.UserCharmInfoModel currentRoundCharm);

    void refreshMemberList(List<AudioChatRoomMember> list);

    void onRoomEntered();

    void onMemberEntered(AudioChatRoomMember user);

    void onMemberLeft(AudioChatRoomMember user);

    void onMemberMuted(AudioChatRoomMember user);

    void onMemberUnmuted(AudioChatRoomMember user);

    void onMemberPromoted(AudioChatRoomMember user);

    void onMemberDemoted(AudioChatRoomMember user);

    void showEmptyView();

    void startGame();

    void stopGame();

    void onRoomClosed();

    void reconnectRoom();

    void hideLoading();

    void updateSeatFrame(RoomSeatFrameAttachment attachment);

    void clearRoomList();

    void scrollToBottom();

    void updateRoomLockStatus(boolean roomLock);
}
