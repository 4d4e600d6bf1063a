/*
 * Carries one streamer-effect notice as twelve string fields. packData writes them to JSON and
 * parseData reads them back, one key per field. The key names are spelled the same in both
 * methods, so a field added here needs a matching line in each. The constructor's 412 is the
 * number ChatRoomAttachProcessor maps back to this class.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * A big gift whose streamer effect every room shows: sender, receiver and gift, in the keys RewardAllGuestAttachment uses.
 */
public class RoomStreamerEffectAttachment extends CustomAttachment {

    /**
     * The public field names equal their JSON keys. Every value is a string, including GiftCount
     * and ComboHitCount, so any caller that needs a number converts it.
     */
    public String ChatroomId;
    public String UserId;
    public String NickName;
    public String Avatar;
    public String ToUserId;
    public String ToUserNickName;
    public String ToAvatar;
    public String GiftId;
    public String GiftName;
    public String GiftStaticUrl;
    public String GiftCount;
    public String ComboHitCount;

    public RoomStreamerEffectAttachment() {
        super(412);
    }

    /**
     * Puts every field into the object, null ones included, under keys that must keep the spelling
     * parseData reads.
     */
    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("ChatroomId", ChatroomId);
        object.put("UserId", UserId);
        object.put("NickName", NickName);
        object.put("Avatar", Avatar);
        object.put("ToUserId", ToUserId);
        object.put("ToUserNickName", ToUserNickName);
        object.put("ToAvatar", ToAvatar);
        object.put("GiftId", GiftId);
        object.put("GiftName", GiftName);
        object.put("GiftStaticUrl", GiftStaticUrl);
        object.put("GiftCount", GiftCount);
        object.put("ComboHitCount", ComboHitCount);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves the fields unchanged.
        if (data == null) {
            return;
        }
        // Each field is overwritten with ChatRoomUtils.getJsonString of its key, so a key missing
        // from a non-null payload still replaces the old value with what that helper returns.
        ChatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        UserId = ChatRoomUtils.getJsonString(data, "UserId");
        NickName = ChatRoomUtils.getJsonString(data, "NickName");
        Avatar = ChatRoomUtils.getJsonString(data, "Avatar");
        ToUserId = ChatRoomUtils.getJsonString(data, "ToUserId");
        ToUserNickName = ChatRoomUtils.getJsonString(data, "ToUserNickName");
        ToAvatar = ChatRoomUtils.getJsonString(data, "ToAvatar");
        GiftId = ChatRoomUtils.getJsonString(data, "GiftId");
        GiftName = ChatRoomUtils.getJsonString(data, "GiftName");
        GiftStaticUrl = ChatRoomUtils.getJsonString(data, "GiftStaticUrl");
        GiftCount = ChatRoomUtils.getJsonString(data, "GiftCount");
        ComboHitCount = ChatRoomUtils.getJsonString(data, "ComboHitCount");
    }
}
