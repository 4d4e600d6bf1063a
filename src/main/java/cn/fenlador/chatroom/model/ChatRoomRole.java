package cn.fenlador.chatroom.model;

/**
 * The current user's part in the room: listener, waiting for a seat, on a seat (guest), or the host.
 */
public enum ChatRoomRole {
    User,
    Enqueue,
    Guest,
    Host
}
