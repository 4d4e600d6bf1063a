/*
 * Adds a seat type and remaining usage days, both as strings, to ChatRoomModel.
 */
package cn.fenlador.chatroom.entity;

public class ChatRoomSeatInfo extends ChatRoomModel {
    private static final long serialVersionUID = 6963549628265910621L;

    /**
     * 麦位类型(1-有会员，默认全麦；2-无会员，8麦VIP麦；3-免费麦；4-首麦)
     */
    public String SeatType;

    /**
     * 麦位使用天数
     */
    public String SurplusDays;
}
