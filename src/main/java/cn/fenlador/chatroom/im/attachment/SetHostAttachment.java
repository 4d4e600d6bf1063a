package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The room owner gave (IsSet "1") or took back (any other value) the host role of a user.
 */
public class SetHostAttachment extends CustomAttachment {

    public String chatroomId;
    public String userId;
    public String isSet;

    public SetHostAttachment() {
        super(502);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * True when the role was given, false when it was taken back.
     */
    public boolean isSet() {
        return ChatRoomUtils.isNonEmptyFlagOn(isSet);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatroomId", chatroomId);
        object.put("UserId", userId);
        object.put("IsSet", isSet);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves the fields unchanged.
        if (data == null) {
            return;
        }
        chatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        userId = ChatRoomUtils.getJsonString(data, "UserId");
        isSet = ChatRoomUtils.getJsonString(data, "IsSet");
    }
}
