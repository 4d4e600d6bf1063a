package cn.fenlador.chatroom.entity;

/**
 * A user as the room API names one (e.g. the room owner).
 */
public class UserModel extends ChatRoomModel {

    public String UserId;
    public String NickName;
    public String Avatar;
}
