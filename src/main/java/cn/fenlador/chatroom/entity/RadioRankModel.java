package cn.fenlador.chatroom.entity;

/**
 * A guard of a radio room: who, how long ago (TimeDiff), and until when each guard level runs
 * (empty when the user doesn't hold it).
 */
public class RadioRankModel extends ChatRoomModel {

    public String UserId;
    public String NickName;
    public String Avatar;
    public String TimeDiff;
    public String GoldGuardTime;
    public String SilverGuardTime;
    public String BronzeGuardTime;
}
