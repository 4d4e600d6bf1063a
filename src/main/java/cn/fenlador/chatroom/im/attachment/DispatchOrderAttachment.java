/*
 * Moves a chat room id, dispatch order id and status between public string fields and JSON, with
 * packData and parseData using the same three keys.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

public class DispatchOrderAttachment extends CustomAttachment {

    /**
     * The field is spelled chatRoomId, but both methods map it to the key ChatroomId.
     */
    public String chatRoomId;
    public String dispatchOrderId;
    public String status;

    public DispatchOrderAttachment() {
        super(413);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatroomId", chatRoomId);
        object.put("DispatchOrderId", dispatchOrderId);
        object.put("Status", status);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data == null) {
            return;
        }
        chatRoomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        dispatchOrderId = ChatRoomUtils.getJsonString(data, "DispatchOrderId");
        status = ChatRoomUtils.getJsonString(data, "Status");
    }
}
