/*
 * Carries a room-settings change as a custom IM attachment built with type 418. packData writes
 * the four fields as JSON under capitalised keys, and parseData reads those same keys back, so the
 * two stay paired. The fields are declared as strings, so turning them into numbers or flags is
 * left to whatever code reads them.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The room's settings changed: how users go up to a seat, whether charm is recorded and the gap between two messages of one user.
 */
public class UpdateRoomSettingsAttachment extends CustomAttachment {

    public String chatroomId;
    public String upSeatType;
    public String isRecordCharm;
    public String sendMessageTimeGap;

    public UpdateRoomSettingsAttachment() {
        super(418);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatroomId", chatroomId);
        object.put("UpSeatType", upSeatType);
        object.put("IsRecordCharm", isRecordCharm);
        object.put("SendMessageTimeGap", sendMessageTimeGap);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // With no payload, the fields keep their earlier values.
        if (data == null) {
            return;
        }
        chatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        upSeatType = ChatRoomUtils.getJsonString(data, "UpSeatType");
        isRecordCharm = ChatRoomUtils.getJsonString(data, "IsRecordCharm");
        sendMessageTimeGap = ChatRoomUtils.getJsonString(data, "SendMessageTimeGap");
    }
}
