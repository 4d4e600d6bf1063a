package cn.fenlador.chatroom.entity;

/**
 * A user on the room's black list.
 */
public class BlackUserModel extends ChatRoomModel {

    public String UserId;
    public String NickName;
    public String Avatar;
    public String Gender;
    public String Birthday;
}
