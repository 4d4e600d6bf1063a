package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.model.ChatRoomRole;

public interface ChatRoomRoleListener {

    void onRoleChanged(ChatRoomRole role);

    void onSeatChanged(int seatIndex);

    /**
     * Takes no arguments, so teardown must rely on state the listener already holds.
     */
    void onRoomClosed();

}
