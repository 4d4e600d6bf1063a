package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.entity.AudioChatRoomMember;

import java.util.List;

public interface RoomMemberListener {

    void updateMembers(List<AudioChatRoomMember> members);

    void updateMember(AudioChatRoomMember model);

    /**
     * Keyed by account id, while updateMember takes the whole model, so implementations must be
     * able to find a member by account.
     */
    void refreshMember(String accountId);

}
