package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.model.ChatRoomRole;

public interface ChatRoomRoleListener {

    void onRoleChanged(ChatRoomRole role);

    void onQueuePositionChanged(int position);

    /**
     * The queue or the list of members who may take a seat changed; the listener reads it again.
     */
    void onMemberListChanged();

}
