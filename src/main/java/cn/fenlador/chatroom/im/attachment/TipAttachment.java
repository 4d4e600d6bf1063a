package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * A tip line for the room's message list: its text, the colour to draw it in and the user it is about.
 */
public class TipAttachment extends CustomAttachment {

    public String userId;
    public String msgContent;
    public String msgColor;

    public TipAttachment() {
        super(300);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("UserId", userId);
        object.put("MsgContent", msgContent);
        object.put("MsgColor", msgColor);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves the fields unchanged.
        if (data == null) {
            return;
        }
        userId = ChatRoomUtils.getJsonString(data, "UserId");
        msgContent = ChatRoomUtils.getJsonString(data, "MsgContent");
        msgColor = ChatRoomUtils.getJsonString(data, "MsgColor");
    }
}
