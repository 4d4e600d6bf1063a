/*
 * Round-trips three string fields between public fields and a JSON payload: packData writes them
 * under ChatroomId, UserId and ActionType, and parseData reads the same keys back.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

public class ClearCharmAttachment extends CustomAttachment {

    // ChatroomId, UserId, ActionType

    public String actionType;
    public String chatroomId;
    public String userId;

    public ClearCharmAttachment() {
        super(635);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatroomId", chatroomId);
        object.put("UserId", userId);
        object.put("ActionType", actionType);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload is ignored and the current field values stay unchanged.
        if (data == null) {
            return;
        }
        chatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        userId = ChatRoomUtils.getJsonString(data, "UserId");
        actionType = ChatRoomUtils.getJsonString(data, "ActionType");
    }

}
