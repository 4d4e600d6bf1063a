/*
 * Carries a room background image URL as an IM attachment, writing it under the BackgroundUrl key
 * in packData and reading the same key back in parseData.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改房间背景图
 */
public class BackgroundUpdateAttachment extends CustomAttachment {

    public String backgroundUrl;

    public BackgroundUpdateAttachment() {
        super(415);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("BackgroundUrl", backgroundUrl);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves backgroundUrl as it was instead of clearing it.
        if (data == null) {
            return;
        }
        backgroundUrl = ChatRoomUtils.getJsonString(data, "BackgroundUrl");
    }
}
