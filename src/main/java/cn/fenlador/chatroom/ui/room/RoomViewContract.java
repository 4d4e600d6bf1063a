package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.model.Section;
import cn.fenlador.chatroom.ui.base.ActionCallback;

import java.util.List;

/**
 * Extends ActionCallback, so implementers must also provide its callbacks.
 */
public interface RoomViewContract extends ActionCallback {

    void leaveRoom();

    void startSeatCountdown(int seatIndex, int seconds);

    void setRoomUpdateListener(RoomUpdateListener listener);

    void setDispatchOrderListener(DispatchOrderListener listener);

    void setChatRoomRoleListener(ChatRoomRoleListener listener);

    void setRoomAttachmentListener(RoomAttachmentListener listener);

    void setReloadListener(RoomReloadListener listener);

    void setSeatListListener(SeatListListener listener);

    void attachView(RoomPresenterView view);

    void buyGuardSeat(String account, SeatRole role, boolean anim);

    void clearCharm(String account, String exten);

    void reloadRoomInfo(String account);

    void cancelSelection(String account, int index);

    void clearRoom();

    void openSeat(int seatIndex);

    void cancelPresider(String userId);

    void kickOutUser(String account);

    void loadGuardRank();

    List<AudioChatRoomMember> getMembers();

    List<AudioChatRoomMember> getQueueMembers(boolean f);

    void setRoomStatusListener(RoomStatusListener listener);

    void setRoomMemberListener(RoomMemberListener listener);

    void changeSection(Section section);

    void muteSeat(int position);

    /**
     * 排队上麦
     *
     * @param role 座位角色
     */
    void joinQueue(SeatRole role);

    /**
     * Unlike joinQueue, this asks for a specific seat position.
     */
    void requestSeat(SeatRole role, int seatIndex);

    /**
     * 同意用户上麦
     *
     * @param account 用户账号
     * @param role    座位角色
     */
    void acceptSeatRequest(String account, SeatRole role);

    /**
     * 抱用户上麦
     *
     * @param account   用户账号
     * @param role      座位角色
     * @param seatIndex 麦位，负数时任选空麦位
     */
    void assignUserSeat(String account, SeatRole role, int seatIndex);

    /**
     * Has the same parameter types as cancelSelection(String, int), so a call to the wrong one still
     * compiles.
     */
    void publishSelection(String account, int seatIndex);

    void onDestroy();

    void requestAnySeat(SeatRole role);

    void lockSeat(int seatIndex);

    void toggleCollect();

    void showEnqueueList();

    void loadUserCard(String account);

    void speakReject(String userId);

    void cancelSeatRequest();

    void selectUser(String userId, int seatIndex);

    void leaveSeat();

    void showRechargePrompt();

    /**
     * 将麦位 静音或非静音
     * @param position 麦位号
     */
    void unmuteSeat(int position);

    void stopSeatCountdown(int position);

    void clearQueueBadge();

    void clearWaitList(String seatType);

}
