/*
 * Receives a gift message: parseData copies 23 JSON keys into public string fields, and packData
 * returns null, so nothing is serialized within this class. Two helpers turn the textual counts
 * into ints, each with 1 as the fallback. A Drawable for the gift can be attached locally through
 * setGiftDrawable; it is neither parsed nor packed.
 */
package cn.fenlador.chatroom.im.attachment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.baselib.utils.NumberConvertUtils;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 礼物消息体
 */
public class RewardAttachment extends CustomAttachment {

    // AnimationApngUrl
    public String AnimationApngUrl;
    // AnimationGifUrl
    public String AnimationGifUrl;
    // Avatar, Birthday, Gender, NickName, UserId, ToUserId, ToUserNickName, NameColor
    public String Avatar;
    public String Birthday;
    public String Charm;
    // ChatroomId
    public String ChatroomId;
    // ChatroomTotalIncome
    public String ChatroomTotalIncome;
    // ComboHitCount
    public String ComboHitCount;

    public String Gender;

    // GiftCount
    public String GiftCount;
    public String GiftId;
    public String GiftName;
    public String GiftStaticUrl;
    public String NameColor;
    public String NickName;

    // ToPrevRoomWeeklyRevenue
    public String ToPrevRoomWeeklyRevenue;
    public String ToUserId;
    public String ToUserNickName;
    public String ToUserTotalCharm;
    // TotalDiamond
    public String TotalDiamond;
    public String UserId;
    // VipLevel, Charm, VipName
    public String VipLevel;
    public String VipName;
    /**
     * Local UI state only: set through setGiftDrawable, read through getGiftDrawable, and never
     * touched by parseData.
     */
    private Drawable giftDrawable;

    public RewardAttachment() {
        super(303);
    }

    /**
     * Delegates to NumberConvertUtils.toInt with 1 as the default argument, so that helper decides
     * how a missing or unreadable combo count is handled.
     */
    public int getComboHitCount() {
        return NumberConvertUtils.toInt(ComboHitCount, 1);
    }

    /**
     * Empty or null text gives 1. Otherwise Integer.valueOf parses it: "5" gives 5 and "0" gives
     * 0. Text such as "5x", or a value beyond int range, throws NumberFormatException, which is
     * caught, printed and replaced by 1.
     */
    public int getGiftCount() {
        int giftNum;

        if (TextUtils.isEmpty(GiftCount)) {
            return 1;
        }
        try {
            giftNum = Integer.valueOf(GiftCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            giftNum = 1;
        }

        return giftNum;
    }

    public Drawable getGiftDrawable() {
        return giftDrawable;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload skips all reads and leaves every field unchanged. ToUserTotalCharm is
        // read last, but no read depends on another.
        if (data != null) {
            AnimationApngUrl = ChatRoomUtils.getJsonString(data, "AnimationApngUrl");
            AnimationGifUrl = ChatRoomUtils.getJsonString(data, "AnimationGifUrl");
            Avatar = ChatRoomUtils.getJsonString(data, "Avatar");
            Birthday = ChatRoomUtils.getJsonString(data, "Birthday");
            Charm = ChatRoomUtils.getJsonString(data, "Charm");
            ChatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
            ChatroomTotalIncome = ChatRoomUtils.getJsonString(data, "ChatroomTotalIncome");
            ComboHitCount = ChatRoomUtils.getJsonString(data, "ComboHitCount");
            Gender = ChatRoomUtils.getJsonString(data, "Gender");
            GiftCount = ChatRoomUtils.getJsonString(data, "GiftCount");
            GiftId = ChatRoomUtils.getJsonString(data, "GiftId");
            GiftName = ChatRoomUtils.getJsonString(data, "GiftName");
            GiftStaticUrl = ChatRoomUtils.getJsonString(data, "GiftStaticUrl");
            NickName = ChatRoomUtils.getJsonString(data, "NickName");
            NameColor = ChatRoomUtils.getJsonString(data, "NameColor");
            ToPrevRoomWeeklyRevenue = ChatRoomUtils.getJsonString(data, "ToPrevRoomWeeklyRevenue");
            ToUserId = ChatRoomUtils.getJsonString(data, "ToUserId");
            ToUserNickName = ChatRoomUtils.getJsonString(data, "ToUserNickName");
            TotalDiamond = ChatRoomUtils.getJsonString(data, "TotalDiamond");
            UserId = ChatRoomUtils.getJsonString(data, "UserId");
            VipLevel = ChatRoomUtils.getJsonString(data, "VipLevel");
            VipName = ChatRoomUtils.getJsonString(data, "VipName");
            ToUserTotalCharm = ChatRoomUtils.getJsonString(data, "ToUserTotalCharm");
        }
    }

    public void setGiftDrawable(Drawable giftDrawable) {
        this.giftDrawable = giftDrawable;
    }

    /**
     * Returns null, so no field is packed into JSON within this class.
     */
    @Override
    protected JSONObject packData() {
        return null;
    }
}
