package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.entity.AudioChatRoomMember;

import java.util.List;

public interface RoomMemberListener {

    void updateMembers(List<AudioChatRoomMember> members);

    void addMember(AudioChatRoomMember model);

    /**
     * Removal is keyed by account id, while addMember takes the whole model, so implementations
     * must be able to find a member by account.
     */
    void removeMember(String accountId);

}
