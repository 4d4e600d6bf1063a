package cn.fenlador.chatroom.entity;

/**
 * An emoji the user has unlocked.
 */
public class ChatRoomPaidEmojiModel extends ChatRoomModel {

    public String EmojiId;
}
