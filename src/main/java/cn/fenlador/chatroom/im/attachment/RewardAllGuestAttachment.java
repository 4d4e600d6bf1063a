/*
 * Mirrors a gift reward message as 21 public string fields and a JSON object with the same 21 key
 * names. packData writes each field under its own name, and parseData reads each key back into the
 * field of that name. Numeric-looking values such as GiftCount, TotalDiamond or Charm stay strings
 * here, so converting them to numbers is left to the code that reads the fields. The header
 * comments list only part of the keys; Charm, ChatroomId, ComboHitCount and
 * ToPrevRoomWeeklyRevenue are handled too.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

public class RewardAllGuestAttachment extends CustomAttachment {

    // Avatar, Birthday, Gender, NickName, UserId, ToUserId, ToUserNickName

    // GiftId, GiftName, GiftStaticUrl, GiftCount, TotalDiamond, ChatroomTotalIncome, VipName, VipLevel

    // AnimationApngUrl, AnimationGifUrl

    public String Avatar;

    /**
     * Field names double as JSON keys in both methods. A new field needs a put in packData and a
     * read in parseData, or it travels in one direction only.
     */
    public String Birthday;
    public String Charm;
    public String ChatroomId;
    public String ChatroomTotalIncome;
    public String ComboHitCount;
    public String Gender;
    public String GiftCount;
    public String GiftId;
    public String GiftName;
    public String GiftStaticUrl;
    public String NickName;
    public String ToPrevRoomWeeklyRevenue;
    public String ToUserId;
    public String ToUserNickName;
    public String TotalDiamond;
    public String UserId;
    public String VipLevel;
    public String VipName;

    /**
     * Two animation URLs, one per image format. Both are passed through as given, and this class
     * never chooses between them.
     */
    public String AnimationApngUrl;
    public String AnimationGifUrl;

    public RewardAllGuestAttachment() {
        super(411);
    }

    /**
     * The order of the put calls has no effect on which keys are written; every one of the 21
     * fields is put under its own name.
     */
    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("AnimationApngUrl", AnimationApngUrl);
        object.put("ToUserId", ToUserId);
        object.put("GiftStaticUrl", GiftStaticUrl);
        object.put("Birthday", Birthday);
        object.put("Gender", Gender);
        object.put("NickName", NickName);
        object.put("GiftName", GiftName);
        object.put("ChatroomId", ChatroomId);
        object.put("Avatar", Avatar);
        object.put("ChatroomTotalIncome", ChatroomTotalIncome);
        object.put("GiftId", GiftId);
        object.put("UserId", UserId);
        object.put("TotalDiamond", TotalDiamond);
        object.put("VipLevel", VipLevel);
        object.put("ToUserNickName", ToUserNickName);
        object.put("GiftCount", GiftCount);
        object.put("Charm", Charm);
        object.put("VipName", VipName);
        object.put("AnimationGifUrl", AnimationGifUrl);
        object.put("ToPrevRoomWeeklyRevenue", ToPrevRoomWeeklyRevenue);
        object.put("ComboHitCount", ComboHitCount);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload skips the whole block, so no field changes, the same result as the early
        // return used by the other attachments.
        if (data != null) {
            AnimationApngUrl = ChatRoomUtils.getJsonString(data, "AnimationApngUrl");
            ToUserId = ChatRoomUtils.getJsonString(data, "ToUserId");
            GiftStaticUrl = ChatRoomUtils.getJsonString(data, "GiftStaticUrl");
            Birthday = ChatRoomUtils.getJsonString(data, "Birthday");
            Gender = ChatRoomUtils.getJsonString(data, "Gender");
            NickName = ChatRoomUtils.getJsonString(data, "NickName");
            GiftName = ChatRoomUtils.getJsonString(data, "GiftName");
            ChatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
            Avatar = ChatRoomUtils.getJsonString(data, "Avatar");
            ChatroomTotalIncome = ChatRoomUtils.getJsonString(data, "ChatroomTotalIncome");
            GiftId = ChatRoomUtils.getJsonString(data, "GiftId");
            UserId = ChatRoomUtils.getJsonString(data, "UserId");
            TotalDiamond = ChatRoomUtils.getJsonString(data, "TotalDiamond");
            VipLevel = ChatRoomUtils.getJsonString(data, "VipLevel");
            ToUserNickName = ChatRoomUtils.getJsonString(data, "ToUserNickName");
            GiftCount = ChatRoomUtils.getJsonString(data, "GiftCount");
            Charm = ChatRoomUtils.getJsonString(data, "Charm");
            VipName = ChatRoomUtils.getJsonString(data, "VipName");
            AnimationGifUrl = ChatRoomUtils.getJsonString(data, "AnimationGifUrl");
            ToPrevRoomWeeklyRevenue = ChatRoomUtils.getJsonString(data, "ToPrevRoomWeeklyRevenue");
            ComboHitCount = ChatRoomUtils.getJsonString(data, "ComboHitCount");
        }
    }
}
