package cn.fenlador.chatroom.entity;

/**
 * A skill an order can be dispatched for, with its price range.
 */
public class DispatchOrderSkillModel extends ChatRoomModel {

    public String SkillId;
    public String SkillName;
    public String PriceRange;
}
