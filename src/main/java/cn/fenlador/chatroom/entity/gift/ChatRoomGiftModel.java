package cn.fenlador.chatroom.entity.gift;

import android.text.TextUtils;

import cn.fenlador.baselib.utils.NumberConvertUtils;

/**
 * A room gift as the API gives it. A gift can be limited to some room tabs (LimitTabId, ids joined
 * by ","), reserved to a VIP level (IsFranchiseGift with LimitLevelValue) and tagged with icons.
 * A gift in the user's gift box (bag) also carries the box entry (BoxId, BoxGiftCount).
 */
public class ChatRoomGiftModel extends RoomGift {

    public String Id;
    public String GiftId;
    public String GiftName;
    public String GiftImage;
    public String GiftDiamond;
    public String AnimationApngUrl;
    public String AnimationGifUrl;
    public String LimitTabId;
    /** "1": only users of at least LimitLevelValue VIP level may send it. */
    public String IsFranchiseGift;
    public String LimitLevelValue;
    /** "1": an entry of the user's gift box. */
    public String IsBoxGift;
    public String BoxId;
    public String BoxGiftCount;
    /** "1" when sending takes the gift from the box (sent to the API as is). */
    public String IsFromGiftBox;
    public String TagIconExp;
    public String TagIconFullServer;
    public String TagIconLimit;
    public String TagIconVipLevel;
    public String TagIconWeeklyStar;

    /**
     * The entry's id; a gift that is not a box entry is its gift.
     */
    @Override
    public String getId() {
        return TextUtils.isEmpty(Id) ? GiftId : Id;
    }

    @Override
    public String getBoxId() {
        return BoxId;
    }

    public String getGiftId() {
        return GiftId;
    }

    public String getGiftName() {
        return GiftName;
    }

    public String getGiftImage() {
        return GiftImage;
    }

    public String getGiftDiamond() {
        return GiftDiamond;
    }

    public String getAnimationApngUrl() {
        return AnimationApngUrl;
    }

    public String getAnimationGifUrl() {
        return AnimationGifUrl;
    }

    public String getLimitTabId() {
        return LimitTabId;
    }

    public boolean isFranchiseGift() {
        return "1".equals(IsFranchiseGift);
    }

    public int getLimitLevelValue() {
        return NumberConvertUtils.toInt(LimitLevelValue);
    }

    public boolean isBoxGift() {
        return "1".equals(IsBoxGift);
    }

    public String getBoxGiftCount() {
        return BoxGiftCount;
    }

    public String isFromGiftBox() {
        return TextUtils.isEmpty(IsFromGiftBox) ? (isBoxGift() ? "1" : "0") : IsFromGiftBox;
    }

    public String getTagIconExp() {
        return TagIconExp;
    }

    public String getTagIconFullServer() {
        return TagIconFullServer;
    }

    public String getTagIconLimit() {
        return TagIconLimit;
    }

    public String getTagIconVipLevel() {
        return TagIconVipLevel;
    }

    public String getTagIconWeeklyStar() {
        return TagIconWeeklyStar;
    }
}
