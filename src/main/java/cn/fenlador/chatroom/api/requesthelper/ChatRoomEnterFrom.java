package cn.fenlador.chatroom.api.requesthelper;

import android.text.TextUtils;

/**
 * Where the user entered a room from, sent to the enter-room API as EnterFrom. The app enters from
 * the room list; an unknown value counts as that.
 */
public enum ChatRoomEnterFrom {
    RoomList("1");

    private final String type;

    ChatRoomEnterFrom(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static ChatRoomEnterFrom valueOfStr(String type) {
        if (!TextUtils.isEmpty(type)) {
            for (ChatRoomEnterFrom from : values()) {
                if (from.type.equals(type.trim())) {
                    return from;
                }
            }
        }
        return RoomList;
    }
}
