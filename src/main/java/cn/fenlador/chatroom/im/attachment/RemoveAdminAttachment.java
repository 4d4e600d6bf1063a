/*
 * Packs and parses a user id, chat room id and type under the keys UserId, ChatroomId and Type,
 * and also exposes the user id as the admin id.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

public class RemoveAdminAttachment extends CustomAttachment {

    public String chatroomId;
    public String type;
    public String userId;

    public RemoveAdminAttachment() {
        super(501);
    }

    /**
     * Alias for userId; there is no separate admin field.
     */
    public String getAdminId() {
        return userId;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("UserId", userId);
        object.put("ChatroomId", chatroomId);
        object.put("Type", type);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // With a null payload all three fields keep their previous values.
        if (data == null) {
            return;
        }
        userId = ChatRoomUtils.getJsonString(data, "UserId");
        chatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        type = ChatRoomUtils.getJsonString(data, "Type");
    }

}
