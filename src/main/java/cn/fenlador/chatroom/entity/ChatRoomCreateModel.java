/*
 * Carries the room data returned when a voice room is created, almost all as strings, plus helpers
 * over them. Flag readers compare a field with "1" or "2" using null-safe equality, so a missing
 * field reads as false. The matching writers store only "1"/"0" or "1"/"2", the forms the readers
 * test for. The online count stays as text, and each change parses it, adds or subtracts one, and
 * writes it back.
 */
package cn.fenlador.chatroom.entity;

import android.text.TextUtils;

import cn.fenlador.baselib.data.entity.user.UserVipConfig;
import cn.fenlador.baselib.utils.NumberConvertUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 创建语音房响应模型
 */
public class ChatRoomCreateModel extends ChatRoomModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only "1" reads as collected; setIsCollect writes "1" or "0".
     */
    public String IsCollect;

    public String IsSuperAdmin;

    public String IsRoomTopUser;

    /**
     * Kept as text; getOnlineUserCount parses it and treats null or empty as 1.
     */
    public String OnlineUserCount;

    /**
     * 房间LOGO
     */
    public String RoomAvatar;

    /**
     * 房间标签
     */
    public String RoomTag;

    /**
     * 消息房间 ID
     */
    public String MessageRoomId;

    /**
     * 房间主持人
     */
    public UserModel RoomOwner;

    /**
     * 房间是否上锁(0 未上锁 | 1 已上锁)
     */
    public String IsLocked;

    /**
     * 语音房间 ID
     */
    public String ChatroomId;

    /**
     * 房间号
     */
    public String RoomNo;

    /**
     * 用户麦上位置，-1：在麦下 | 大于 -1：在麦上
     */
    public String UserSeat;

    /**
     * 机器人个数
     */
    public String RobotCount;

    /**
     * 背景图片
     */
    public String BackgroundImg;

    /**
     * 最大房间人数
     */
    public String MaxMemberCount;

    /**
     * 房间名称
     */
    public String RoomName;

    /**
     * 财富值
     */
    public String TotalIncome;

    /**
     * 周财富值
     */
    public String WeeklyTotalIncome;

    /**
     * 上周财富值
     */
    public String ToPrevRoomWeeklyRevenue;

    /**
     * 管理员列表(userId)
     */
    public ArrayList<String> AdminList;

    /**
     * 语音质量级别(1 标准音质 2 高品质 3 超高品质)
     */
    public String AudioQualityLevel;

    /**
     * 语音聊天频道类型(1 固定频道 2 通过API获取频道号，3 UID，4 时间戳)
     */
    public String AudioChannelType;

    /**
     * 抢麦类型(1 正常抢麦 2 限时免费抢麦)
     */
    public String UpSeatType;

    /**
     * 发言间隔(秒)
     */
    public String SendMessageTimeGap;

    /**
     * 公屏允许使用表情
     */
    public String GuestCanUseEmoji;

    /**
     * 是否记录魅力值(0不需要记录，1需要记录)
     */
    public String IsRecordCharm;

    /**
     * 会员信息
     */
    public UserVipConfig UserVipConfig;

    public String WellNoIcon;

    public String SkewerBtnIcon;

    public String HiteggBtnIcon;

    /**
     * 房间密码
     */
    public String RoomPwd;

    /**
     * 公告
     */
    public String RoomAnnouncement;

    /**
     * 欢迎
     */
    public String RoomWelcomeMessage;

    public DispatchOrderDataModel DispatchOrder;

    public String TemplateId;

    public String TabId;

    public String AvatarDecoration;

    public String RoomConsumeRankBackImg;

    public String RoomRevenueRankBackImg;

    public void addOnlineMemberCount() {
        // A missing count reads as 1, as in getOnlineUserCount; a non-numeric one still
        // throws. Decrementing has no lower bound, so 0 becomes -1.
        OnlineUserCount = String.valueOf(getOnlineUserCount() + 1);
    }

    public void deleteOnlineMemberCount() {
        OnlineUserCount = String.valueOf(getOnlineUserCount() - 1);
    }

    public String getCreatorAvatar() {
        // Falls back to an empty string when the owner or the avatar is missing, so callers never
        // get null.
        if (RoomOwner != null && RoomOwner.Avatar != null) {
            return RoomOwner.Avatar;
        }
        return "";
    }

    public int getOnlineUserCount() {
        // Integer.parseInt takes an optional sign and digits only, so "12" gives 12 and "-3" gives
        // -3, while " 5" with a leading space throws.
        return !TextUtils.isEmpty(OnlineUserCount) ? Integer.parseInt(OnlineUserCount) : 1;
    }

    public long getSendMessageTimeGap() {
        return NumberConvertUtils.toLong(SendMessageTimeGap);
    }

    public boolean guestCanUseEmoji() {
        // Only exactly "1" counts; null, "0" or "true" all give false.
        return TextUtils.equals("1", GuestCanUseEmoji);
    }

    public boolean isCollect() {
        return "1".equals(IsCollect);
    }

    /**
     * Only "2" means free seat-taking; any other value, null included, is the normal type.
     */
    public boolean isFreeUpSeat() {
        return TextUtils.equals("2", UpSeatType);
    }

    public boolean isRecordCharm() {
        return TextUtils.equals("1", IsRecordCharm);
    }

    public boolean isRoomTopUser() {
        return "1".equals(IsRoomTopUser);
    }

    public boolean isSuperAdmin() {
        return "1".equals(IsSuperAdmin);
    }

    public void setIsCollect(boolean isCollect) {
        IsCollect = isCollect ? "1" : "0";
    }

    public void setOnlineUserCount(int onlineUser) {
        this.OnlineUserCount = String.valueOf(onlineUser);
    }

    public void setRoomTopUser(boolean roomTopUser) {
        IsRoomTopUser = roomTopUser ? "1" : "0";
    }

    public void updataIsRecordCharm(String isRecordCharm) {
        // Any input is normalized: "1" stays "1", while null, "0" or "2" become "0", so this
        // writer stores just these two values.
        IsRecordCharm = TextUtils.equals("1", isRecordCharm) ? "1" : "0";
    }

    public void updateSendMessageTimeGap(String sendMessageTimeGap) {
        // Stored unchecked; the string becomes a number only when getSendMessageTimeGap reads it.
        SendMessageTimeGap = sendMessageTimeGap;
    }

    public void updateUpSeatType(String upSeatType) {
        // Only "2" is kept; any other value, such as "3" or null, is stored as "1".
        UpSeatType = TextUtils.equals("2", upSeatType) ? "2" : "1";
    }

    public void updateUserVipConfig(UserVipConfig mUserVipConfig) {
        // Replaces the reference itself; null is accepted.
        this.UserVipConfig = mUserVipConfig;
    }

}
