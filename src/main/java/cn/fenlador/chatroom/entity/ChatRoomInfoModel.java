package cn.fenlador.chatroom.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * The live state of a room: template and name, the host seat and the other seats, the users waiting
 * for a seat, the blind-date stage with its seconds left, and the version (sequence) of the last
 * room command it includes.
 */
public class ChatRoomInfoModel extends ChatRoomModel {

    public String RoomName;
    public String TemplateId;
    public int Version;
    public String Section;
    public int SurplusTime;
    public ChatRoomSeatModel MasterSeat;
    public List<ChatRoomSeatModel> SeatList;
    public List<ChatRoomRadioWaiter> WaitingUserQueue;

    /**
     * A user waiting for a seat of a seat type.
     */
    public static class ChatRoomRadioWaiter extends ChatRoomModel {

        public String UserId;
        public String SeatType;

        public boolean hasUser() {
            return !TextUtils.isEmpty(UserId);
        }
    }
}
