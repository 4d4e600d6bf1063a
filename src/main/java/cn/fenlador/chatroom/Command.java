package cn.fenlador.chatroom;

import android.text.TextUtils;

/**
 * The room commands carried in "CmdCode" of a room-info notification (ChatRoomMessage2). Each has
 * its code as the server sends it; a missing or unknown code is UNKNOWN.
 */
public enum Command {
    UNKNOWN("0"),
    /** Keeps the message sequence alive; changes nothing. */
    HEART_CMD("1"),
    /** The host seat was taken (a user presides). */
    SET_PRESIDE("2"),
    /** The host left the host seat. */
    PRESIDE_FINISHED("3"),
    SECTION_PREPARE("4"),
    SECTION_SELECT("5"),
    SECTION_PUBLISH("6"),
    UPDATE_ROOM_INFO("7"),
    /** A user asked for a seat. */
    REQUEST_SPEAK("8"),
    CANCEL_REQUEST_SPEAK("9"),
    /** The host let a user up to a seat. */
    ACCEPT_SPEAK("10"),
    REJECT_SPEAK("11"),
    /** The host put a user on a seat directly. */
    SPEAK_BY_HOST("12"),
    /** A user left their seat. */
    SPEAK_FINISHED("13"),
    /** The host took a user off a seat. */
    SPEAK_FINISHED_BY_HOST("14"),
    HOST_MUTE_SEAT("15"),
    HOST_CANCEL_MUTE_SEAT("16"),
    HOST_LOCK_SEAT("17"),
    HOST_OPEN_SEAT("18"),
    /** A guest selected another guest (blind date). */
    SELECT("19"),
    CANCEL_SELECT("20"),
    PUBLISH_SELECT_RESULT("21"),
    CLEAR_WAIT_QUEUE_LIST("22"),
    START_COUNTDOWN("23"),
    STOP_COUNTDOWN("24"),
    /** A user left the room. */
    LEAVE_ROOM("25");

    private final String code;

    Command(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static Command commandOfValue(String code) {
        if (!TextUtils.isEmpty(code)) {
            for (Command command : values()) {
                if (command.code.equals(code.trim())) {
                    return command;
                }
            }
        }
        return UNKNOWN;
    }
}
