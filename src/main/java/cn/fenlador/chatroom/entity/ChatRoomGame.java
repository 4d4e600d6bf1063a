package cn.fenlador.chatroom.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * The result of a game emoji (dice, fox machine ...): its emoji type and the result images.
 */
public class ChatRoomGame {

    /** Emoji type of the fox machine, whose result shows as one three-image view. */
    public static final String TYPE_FOX_MACHINE = "3";

    public String gameType;
    public List<String> results;

    public boolean isFoxMachine() {
        return TextUtils.equals(gameType, TYPE_FOX_MACHINE);
    }
}
