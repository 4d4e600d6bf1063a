/*
 * Carries a room-close event as five string fields round-tripped through JSON under matching
 * capitalized keys, with two helpers that read flags from the raw strings.
 */
package cn.fenlador.chatroom.im.attachment;

import android.text.TextUtils;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 房间关闭
 */
public class RoomCloseAttachment extends CustomAttachment {

    /**
     * The closeBy value that isServerClose compares against.
     */
    public static final String BlackStage = "blackStage";

    public String chatroomId;
    public String closeBy;
    public String masterNickName;
    public String masterUserId;
    public String synchroStop;

    public RoomCloseAttachment() {
        super(302);
    }

    /**
     * TextUtils.equals is null-safe, so a missing closeBy yields false; only exactly "blackStage"
     * gives true.
     */
    public boolean isServerClose() {
        return TextUtils.equals(BlackStage, closeBy);
    }

    /**
     * True only for the exact text "1"; null, "0" or "true" all give false.
     */
    public boolean isSynchroStop() {
        return "1".equals(synchroStop);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatroomId", chatroomId);
        object.put("CloseBy", closeBy);
        object.put("MasterNickName", masterNickName);
        object.put("MasterUserId", masterUserId);
        object.put("SynchroStop", synchroStop);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data == null) {
            return;
        }

        chatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        closeBy = ChatRoomUtils.getJsonString(data, "CloseBy");
        masterNickName = ChatRoomUtils.getJsonString(data, "MasterNickName");
        masterUserId = ChatRoomUtils.getJsonString(data, "MasterUserId");
        synchroStop = ChatRoomUtils.getJsonString(data, "SynchroStop");
    }
}
