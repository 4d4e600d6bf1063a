package cn.fenlador.chatroom.model;

/**
 * State of a seat: free, taken by a user, or locked by the host.
 */
public enum SeatStatus {
    IDLE,
    BUSY,
    LOCKED
}
