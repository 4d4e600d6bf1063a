package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * A user was made an admin of the room (the counterpart of RemoveAdminAttachment, 501).
 */
public class SetAdminAttachment extends CustomAttachment {

    public String chatroomId;
    public String type;
    public String userId;

    public SetAdminAttachment() {
        super(500);
    }

    /**
     * The new admin is the user carried in "UserId", as in RemoveAdminAttachment.
     */
    public String getAdminId() {
        return userId;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatroomId", chatroomId);
        object.put("Type", type);
        object.put("UserId", userId);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves the fields unchanged.
        if (data == null) {
            return;
        }
        chatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        type = ChatRoomUtils.getJsonString(data, "Type");
        userId = ChatRoomUtils.getJsonString(data, "UserId");
    }
}
