/*
 * Inbound-only attachment for a radio guard-seat purchase: parseData copies ten string keys from
 * the JSON payload into public fields, and packData builds nothing. Within this class, only
 * parseData fills the fields. The key list in the class comment matches the keys parseData reads.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 购买电台守护席
 */
public class BuyRadioGuardSeatAttachment extends CustomAttachment {

    // UserId, NickName, NameColor, TotalIncome, SeatName, VipLevel, ChatroomId, HostUserId, SeatType, HostNickName

    public String chatroomId;
    public String hostNickName;
    public String hostUserId;
    /**
     * Capitalized unlike its sibling fields; it is filled from the NickName key.
     */
    public String NickName;
    public String nameColor;
    public String seatName;
    public String seatType;
    public String totalIncome;
    public String userId;
    public String vipLevel;

    public BuyRadioGuardSeatAttachment() {
        super(317);
    }

    @Override
    protected void parseData(JSONObject data) {
        // With a null payload every field keeps its prior value, which is null on a new instance.
        if (data == null) {
            return;
        }
        NickName = ChatRoomUtils.getJsonString(data, "NickName");
        nameColor = ChatRoomUtils.getJsonString(data, "NameColor");
        chatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        hostNickName = ChatRoomUtils.getJsonString(data, "HostNickName");
        hostUserId = ChatRoomUtils.getJsonString(data, "HostUserId");
        seatName = ChatRoomUtils.getJsonString(data, "SeatName");
        seatType = ChatRoomUtils.getJsonString(data, "SeatType");
        totalIncome = ChatRoomUtils.getJsonString(data, "TotalIncome");
        userId = ChatRoomUtils.getJsonString(data, "UserId");
        vipLevel = ChatRoomUtils.getJsonString(data, "VipLevel");
    }

    /**
     * Returns null rather than a JSON object, so no field is serialized.
     */
    @Override
    protected JSONObject packData() {
        return null;
    }
}
