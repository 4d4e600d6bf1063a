package cn.fenlador.chatroom.entity;

/**
 * A room emoji. A paid one has an EmojiPrice (diamonds) and a TimeSpan (how long an unlock lasts);
 * whether the user has unlocked it is kept locally.
 */
public class ChatRoomEmojiModel extends ChatRoomModel {

    public String EmojiId;
    public String EmojiName;
    public String EmojiType;
    public String DynimacImgUrl;
    public String EmojiPrice;
    public String TimeSpan;
    /** Rooms the emoji is limited to (ids joined by ","); empty: every room. */
    public String LimitChatroomIds;

    private boolean emojiIsPaid;

    public void setEmojiIsPaid(boolean paid) {
        this.emojiIsPaid = paid;
    }

    public boolean isEmojiIsPaid() {
        return emojiIsPaid;
    }
}
