/*
 * Holds the data for one gift event: who sent it, who received it, which gift, how many, and the
 * text, colour and animation URLs used to show it. Fields are set and read through accessors with
 * no checks. The exceptions are getComboCount and getGroupCount, which never return less than 1,
 * and enabled, which starts as true. setReserved accepts a value but stores nothing.
 */
package cn.fenlador.chatroom.ui.reward;

/**
 * 打赏
 */
public class RewardInfo {

    /**
     * 房间Id
     */
    private String chatroomId;

    /**
     * Starts true, and only setEnabled changes it.
     */
    private boolean enabled = true;

    /**
     * 礼物名称
     */
    private String giftName;

    /**
     * 赠送人名字
     */
    private String nickName;

    /**
     * 赠送人头像
     */
    private String avatar;

    /**
     * 接收人名字
     */
    private String toNickName;

    /**
     * 接收人头像
     */
    private String toAvatar;

    /**
     * 连击次数
     */
    private int comboCount;

    /**
     * 一组的数量
     */
    private int groupCount;

    /**
     * 送礼的总数量
     */
    private int giftCount;

    /**
     * 静态资源URL
     */
    private String giftUrl;

    /**
     * 礼物图标
     */
    private String giftIcon;

    /**
     * 赠送人Id
     */
    private String userId;

    /**
     * 接收人Id
     */
    private String toUserId;

    /**
     * 动作文案（如“打赏”）
     */
    private String actionText;

    /**
     * 动作文案颜色
     */
    private int actionTextColor;

    /**
     * GIF动画URL
     */
    private String animationGifUrl;

    /**
     * 全屏APNG动画URL
     */
    private String animationApngUrl;

    /**
     * 是否显示飘屏
     */
    private boolean showFlyView;

    /**
     * Every String field starts null, and each getter returns the stored value unchanged.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    /**
     * Returns 0 when never set, like every int field here.
     */
    public int getActionTextColor() {
        return actionTextColor;
    }

    public void setActionTextColor(int actionTextColor) {
        this.actionTextColor = actionTextColor;
    }

    public String getAnimationGifUrl() {
        return animationGifUrl;
    }

    public void setAnimationGifUrl(String animationGifUrl) {
        this.animationGifUrl = animationGifUrl;
    }

    public String getAnimationApngUrl() {
        return animationApngUrl;
    }

    public void setAnimationApngUrl(String animationApngUrl) {
        this.animationApngUrl = animationApngUrl;
    }

    public boolean isShowFlyView() {
        return showFlyView;
    }

    public void setShowFlyView(boolean showFlyView) {
        this.showFlyView = showFlyView;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    /**
     * Clamps the result: 0 or a negative stored count reads as 1. For example, unset gives 1, 5
     * gives 5 and -2 gives 1. Only the getter clamps; the field keeps the raw value.
     */
    public int getComboCount() {
        return comboCount <= 0 ? 1 : comboCount;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    /**
     * Uses the same clamp as getComboCount, so an unset or non-positive group count reads as 1.
     */
    public int getGroupCount() {
        return groupCount <= 0 ? 1 : groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    /**
     * Returns true unless setEnabled(false) has been called.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Not clamped, unlike the two counts above, so an unset value reads as 0.
     */
    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * Ignores its argument and changes no state, so no getter can return the value.
     */
    public void setReserved(String reserved) {
    }
}
