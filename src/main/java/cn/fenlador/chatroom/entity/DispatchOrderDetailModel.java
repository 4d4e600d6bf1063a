package cn.fenlador.chatroom.entity;

/**
 * One dispatched order: what the customer asks for and how many users answered.
 */
public class DispatchOrderDetailModel extends ChatRoomModel {

    public String DispatchOrderId;
    public String SkillName;
    public String Gender;
    public String PriceRange;
    public String OrderTime;
    public String CustomerRequirement;
    public String DispatchUserCount;
    public String PassedSeconds;
}
