package cn.fenlador.chatroom.entity;

import java.util.List;

/**
 * The room's announcement and the message that greets a user who enters. WelcomeContentList holds
 * the greeting templates room staff can send to a newcomer (#NickName# and #GenderName# are
 * replaced before sending).
 */
public class ChatRoomNoticeModel extends ChatRoomModel {

    public String Announcement;
    public String WelcomeMessage;
    public List<String> WelcomeContentList;
}
