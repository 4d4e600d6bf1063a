package cn.fenlador.chatroom.entity;

/**
 * Answer to sending a gift: the sender's diamond balance after it.
 */
public class ChatRoomRewardResult extends ChatRoomModel {

    public String DiamondBalance;
}
