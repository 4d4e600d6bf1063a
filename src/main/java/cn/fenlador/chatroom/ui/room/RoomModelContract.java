package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.model.ChatRoomRole;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.model.Section;
import cn.fenlador.chatroom.ui.room.listener.RoomActionListener;

public interface RoomModelContract {

    void leaveRoom();

    void release();

    void assignUserSeat(String account, SeatRole role, int state);

    void setRoomListener(RoomActionListener listener);

    void setRoomId(String id);

    void clearWaitList(String name);

    void setRoomCover(String url);

    void setUserPosition(String account, int position);

    /**
     * Binds a role to an account, while setSeatRoleAt binds it to a seat position.
     */
    void setSeatRoleUser(SeatRole role, String account);

    void setSeatRoleAt(SeatRole role, int wheatPosition);

    void setSeatLocked(int position);

    void setSeatOpen(int position);

    boolean isMemberOnSeat(AudioChatRoomMember member);

    ChatRoomRole getRole();

    boolean isUserInRoom(String account);

    /**
     * Takes the old position first and the new one second.
     */
    void updateSeatIndex(int oldPosition, int newPosition);

    void removeUser(String account);

    void removeSeat(int position);

    void setUserMic(String account, int position);

    void clearRoom();

    void showRoom();

    /** 设置麦位状态**/
    void setSeatMic(int position);

    void setSection(Section section);

    void setRoomNotice(String notice);

    void moveUserToSeat(String account, int position);

    void setRoomType(int type);

    /**
     * `final` on an interface parameter does not bind implementations; they may leave it off.
     */
    void speakReject(final String account);

    io.reactivex.Flowable<Boolean> observeSeatOccupy(String account, SeatRole role, boolean answerCall);

    io.reactivex.Flowable<Boolean> observeRoomLock();

}
