package cn.fenlador.chatroom.entity;

/**
 * A user who may host (preside over) the room.
 */
public class ChatRoomHostModel extends ChatRoomModel {

    public String UserId;
    public String UserNo;
    public String NickName;
    public String Avatar;
    public String Gender;
}
