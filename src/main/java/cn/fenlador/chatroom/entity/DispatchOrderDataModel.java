package cn.fenlador.chatroom.entity;

/**
 * The dispatch-order state of a room: the order running now (id and seconds since it started) and
 * the host's statistics.
 */
public class DispatchOrderDataModel extends ChatRoomModel {

    public String CurrentOrderId;
    public String PassedSeconds;
    public String OrderCount;
    public String AvgRateScore;
    public String DispatchOrderDuration;
    public String SuccessRate;
    public String FailRate;
}
