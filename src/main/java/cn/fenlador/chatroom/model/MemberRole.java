package cn.fenlador.chatroom.model;

/**
 * The current user's standing in the room: its creator (owner), one of its managers (admins), or an
 * ordinary member.
 */
public enum MemberRole {
    Creator,
    RoomManager,
    Normal
}
