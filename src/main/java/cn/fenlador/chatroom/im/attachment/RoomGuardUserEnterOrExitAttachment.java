/*
 * Carries a guard user's enter-or-exit event with a user id, type, seat type and numeric guard
 * seat value. The type stays text and is interpreted by isEnter.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

public class RoomGuardUserEnterOrExitAttachment extends CustomAttachment {

    public Integer guardSeatValue;
    public String seatType;
    public String type;

    public String userId;

    public RoomGuardUserEnterOrExitAttachment() {
        super(318);
    }

    /**
     * Within this class only parseData assigns the field, so this returns null on a fresh instance
     * or after a null payload, and otherwise 0 or the parsed value.
     */
    public Integer getGuardLevel() {
        return guardSeatValue;
    }

    public String getSeatType() {
        return seatType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Hands the raw type string to ChatRoomUtils.isNonEmptyFlagOn, so that helper makes the
     * enter-or-exit decision.
     */
    public boolean isEnter() {
        return ChatRoomUtils.isNonEmptyFlagOn(type);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("UserId", userId);
        object.put("Type", type);
        object.put("GuardSeatValue", guardSeatValue);
        object.put("SeatType", seatType);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            userId = ChatRoomUtils.getJsonString(data, "UserId");
            type = ChatRoomUtils.getJsonString(data, "Type");
            String seatValue = ChatRoomUtils.getJsonString(data, "GuardSeatValue");
            // Blank or missing text gives 0, and " 3 " gives 3 after trimming. Any non-numeric
            // text throws NumberFormatException out of parseData. packData writes the Integer back
            // as a number, not as text.
            guardSeatValue = (seatValue == null || seatValue.trim().isEmpty()) ? 0 : Integer.valueOf(seatValue.trim());
            seatType = ChatRoomUtils.getJsonString(data, "SeatType");
        }
    }
}
