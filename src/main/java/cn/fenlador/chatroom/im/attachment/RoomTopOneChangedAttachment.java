/*
 * Carries a change of the room's top-ranked user as a custom IM attachment. packData writes
 * ChatroomId and UserId as JSON under the same keys that parseData reads back, so a packed
 * attachment parses into the same two fields.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The room's top (first-ranked) user changed; UserId is the new top user.
 */
public class RoomTopOneChangedAttachment extends CustomAttachment {

    public String ChatroomId;
    public String UserId;

    public RoomTopOneChangedAttachment() {
        super(414);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatroomId", ChatroomId);
        object.put("UserId", UserId);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves both fields as they were.
        if (data == null) {
            return;
        }
        ChatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        UserId = ChatRoomUtils.getJsonString(data, "UserId");
    }
}
