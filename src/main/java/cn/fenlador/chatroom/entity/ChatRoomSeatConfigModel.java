package cn.fenlador.chatroom.entity;

/**
 * A price of a radio guard seat: which seat type, how many diamonds, for how many days.
 */
public class ChatRoomSeatConfigModel extends ChatRoomModel {

    public String ConfigId;
    public String SeatType;
    public String Price;
    public String TimeSpan;
}
