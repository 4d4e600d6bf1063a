package cn.fenlador.chatroom.entity;

/**
 * The room's announcement and the message that greets a user who enters.
 */
public class ChatRoomNoticeModel extends ChatRoomModel {

    public String Announcement;
    public String WelcomeMessage;
}
