package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The gift list changed on the server; the room reloads its gifts. ChatroomId names the room it was sent to.
 */
public class UpdateGiftDataAttachment extends CustomAttachment {

    public String ChatroomId;

    public UpdateGiftDataAttachment() {
        super(416);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatroomId", ChatroomId);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves the fields unchanged.
        if (data == null) {
            return;
        }
        ChatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
    }
}
