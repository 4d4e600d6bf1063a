package cn.fenlador.chatroom.model;

/**
 * Status of the user's own room as the room-status check reports it (a number): usable, frozen by
 * the platform, or gone (closed) so that a new one has to be created.
 */
public enum RoomStatus {
    NORMAL(0),
    FROZEN(1),
    CLOSED(2);

    private final int value;

    RoomStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown numbers give CLOSED.
     */
    public static RoomStatus valueOf(int value) {
        for (RoomStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return CLOSED;
    }
}
