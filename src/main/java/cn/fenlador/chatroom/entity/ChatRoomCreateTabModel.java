package cn.fenlador.chatroom.entity;

/**
 * A tab (category) a new room can be created under.
 */
public class ChatRoomCreateTabModel extends ChatRoomModel {

    public String TabId;
    public String TabName;
}
