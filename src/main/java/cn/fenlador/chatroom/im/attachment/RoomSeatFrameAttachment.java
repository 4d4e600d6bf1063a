/*
 * Carries an avatar-frame change for a user in a room as four private string fields. The user id
 * and decoration have getters and setters, while ChatroomId and ActionType are set only by
 * parseData. A locally built instance therefore packs null for those two unless it first parsed a
 * payload.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 设置头像框
 */
public class RoomSeatFrameAttachment extends CustomAttachment {

    // ChatroomId
    private String ChatroomId;
    // UserId
    private String UserId;
    // AvatarDecoration
    private String AvatarDecoration;
    // ActionType 1更换
    private String ActionType;

    public RoomSeatFrameAttachment() {
        super(321);
    }

    public String getAvatarDecoration() {
        return AvatarDecoration;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * Only an ActionType of exactly "1" counts; null or any other value gives false.
     */
    public boolean isSetAvatarDecoration() {
        return "1".equals(ActionType);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatroomId", ChatroomId);
        object.put("UserId", UserId);
        object.put("AvatarDecoration", AvatarDecoration);
        object.put("ActionType", ActionType);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload keeps all four fields as they were.
        if (data == null) {
            return;
        }
        ChatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        UserId = ChatRoomUtils.getJsonString(data, "UserId");
        AvatarDecoration = ChatRoomUtils.getJsonString(data, "AvatarDecoration");
        ActionType = ChatRoomUtils.getJsonString(data, "ActionType");
    }

    public void setAvatarDecoration(String avatarDecoration) {
        AvatarDecoration = avatarDecoration;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
