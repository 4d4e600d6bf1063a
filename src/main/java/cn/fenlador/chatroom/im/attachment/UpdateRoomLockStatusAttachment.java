/*
 * Holds the room id and the lock flag as strings under the keys ChatRoomId and LockStatus. 417 is
 * the number the processor maps to this class.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The room's lock (password) status changed: LockStatus "1" locked, anything else unlocked.
 */
public class UpdateRoomLockStatusAttachment extends CustomAttachment {

    /**
     * This key is spelled ChatRoomId with a capital R, unlike ChatroomId in the other room
     * attachments. packData and parseData both use this spelling, so the two must change together.
     */
    public String ChatRoomId;
    public String LockStatus;

    public UpdateRoomLockStatusAttachment() {
        super(417);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatRoomId", ChatRoomId);
        object.put("LockStatus", LockStatus);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves the fields unchanged.
        if (data == null) {
            return;
        }
        ChatRoomId = ChatRoomUtils.getJsonString(data, "ChatRoomId");
        LockStatus = ChatRoomUtils.getJsonString(data, "LockStatus");
    }
}
