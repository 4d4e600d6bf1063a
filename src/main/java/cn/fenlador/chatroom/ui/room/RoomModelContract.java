/*
 * Seat and room operations a model offers a presenter: seat requests and assignment, per-position
 * mute, lock, open and countdown, presider and selection changes, section switching and clearing
 * the room. Only buyGuardSeat and leaveRoomAsync return RxJava Flowables of Boolean; the rest
 * return void or answer directly.
 */
package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.model.ChatRoomRole;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.model.Section;
import cn.fenlador.chatroom.ui.room.listener.RoomActionListener;

public interface RoomModelContract {

    void cancelSeatRequest();

    void leaveSeat();

    void assignUserSeat(String account, SeatRole role, int state);

    void setRoomListener(RoomActionListener listener);

    /**
     * Takes a user id, while the seat-position calls below take an int position.
     */
    void kickOffSeat(String userId);

    void clearWaitList(String name);

    void setPresider(String userId);

    void publishSelection(String account, int position);

    /**
     * Puts the account on an empty seat of the role, while requestSeat asks for a seat position.
     */
    void acceptSeatRequest(SeatRole role, String account);

    void requestSeat(SeatRole role, int seatIndex);

    void unmuteSeat(int position);

    void stopSeatCountdown(int position);

    /**
     * Takes the whole member object, while isUserOnSeat takes only the account string; both answer
     * whether someone is seated.
     */
    boolean isMemberOnSeat(AudioChatRoomMember member);

    ChatRoomRole getRole();

    boolean isUserOnSeat(String account);

    /**
     * Pairs with stopSeatCountdown, which takes only the position and no duration.
     */
    void startSeatCountdown(int seatIndex, int seconds);

    void reloadRoomInfo(String account);

    void muteSeat(int position);

    void cancelSelection(String account, int position);

    void clearRoom();

    /**
     * Counterpart of setRoomListener; it takes no argument because the model holds one listener at
     * a time.
     */
    void detachRoomListener();

    /** 设置麦位状态**/
    void openSeat(int position);

    void setSection(Section section);

    void cancelPresider(String userId);

    void selectUser(String account, int position);

    void lockSeat(int seatIndex);

    void speakReject(final String account);

    /**
     * isRenew separates renewing a guard seat from buying one; the Flowable emits the Boolean
     * outcome.
     */
    io.reactivex.Flowable<Boolean> buyGuardSeat(String account, SeatRole role, boolean isRenew);

    io.reactivex.Flowable<Boolean> leaveRoomAsync();

}
