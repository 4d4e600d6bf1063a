/*
 * Turns one chat room message, delivered as a string-keyed map, into typed fields. The constructor
 * hands the map to parseFields, which logs every entry and reads each field with getMapString.
 * Getters return the raw strings or convert numeric ones when called. isInSequence checks the
 * message's version against a static last sequence shared by every instance and advances it when
 * the message is accepted. setLastSequence seeds or resets that shared value.
 */
package cn.fenlador.chatroom.message;

import android.util.Log;

import cn.fenlador.baselib.diamond.VipLevelHelper;
import cn.fenlador.baselib.utils.ColorUtils;
import cn.fenlador.baselib.utils.NumberConvertUtils;
import cn.fenlador.chatroom.Command;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import java.util.Map;

public class ChatRoomMessage2 {

    private final String TAG = ChatRoomMessage2.class.getSimpleName();

    /**
     * Zero means there is no baseline yet, so the next message is accepted whatever its version.
     */
    private static int lastSequence;

    // 解析出的字段
    private Command command;
    private String userId;
    private String userNo;
    private String seatIndex;   // 麦位序号
    private String avatar;
    private String nickName;
    private String gender;
    private String vipLevel;
    public String nameColor;
    private String selectIndex; // 被选座位序号
    private String selectUserId;
    private String selectAvatar;
    private String selectNickName;
    private String inLove;
    private String seatType;
    /**
     * Stays null only when parseFields received null data, and isInSequence then treats it as 0.
     */
    private Integer version;   // 消息序列号

    private String avatarDecoration;
    private String skewerSeatIcon;

    private String countDown;

    public ChatRoomMessage2(Map<String, Object> data) {
        parseFields(data);
    }

    public static void setLastSequence(int sequence) {
        lastSequence = sequence;
    }

    /**
     * Writes every key and value on its own line at debug level, so each parsed message appears in
     * the log.
     */
    private void logFields(Map<String, Object> data) {
        StringBuilder builder = new StringBuilder();
        builder.append("{ \n");
        for (String key : data.keySet()) {
            builder.append(key).append("=").append(data.get(key)).append("\n");
        }
        builder.append("} \n");
        Log.d(TAG, builder.toString());
    }

    //    getters
    public String getAvatarDecoration() {
        return avatarDecoration;
    }

    public Command getCommand() {
        return command;
    }

    public int getCountDown() {
        return NumberConvertUtils.toInt(countDown);
    }

    public String getGender() {
        return gender;
    }

    public String getInLove() {
        return inLove;
    }

    /**
     * A parseable NameColor is used first, and otherwise the color for the VIP level is the
     * fallback.
     */
    public int getNameColorValue() {
        return ColorUtils.parseColor(nameColor, VipLevelHelper.getNameColor(vipLevel));
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * A missing or non-numeric seat index comes back as -1 instead of a real seat number.
     */
    public int getSeatIndex() {
        return NumberConvertUtils.toInt(seatIndex, -1);
    }

    public String getSeatType() {
        return seatType;
    }

    public String getSelectAvatar() {
        return selectAvatar;
    }

    public int getSelectIndex() {
        return NumberConvertUtils.toInt(selectIndex);
    }

    public String getSelectNickName() {
        return selectNickName;
    }

    public String getSelectUserId() {
        return selectUserId;
    }

    public String getSkewerSeatIcon() {
        return skewerSeatIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNo() {
        return userNo;
    }

    /**
     * Because this method is public, calling it again overwrites every field from the new map.
     * Null data leaves the fields as they were.
     */
    public void parseFields(Map<String, Object> data) {
        if (data == null) return;
        logFields(data);
        command = Command.commandOfValue(ChatRoomUtils.getMapString(data, "CmdCode"));   // CmdCode
        userId = ChatRoomUtils.getMapString(data, "UserId");    // UserId
        userNo = ChatRoomUtils.getMapString(data, "UserNo");    // UserNo
        seatIndex = ChatRoomUtils.getMapString(data, "SeatIndex");   // SeatIndex
        avatar = ChatRoomUtils.getMapString(data, "Avatar");  // Avatar
        nickName = ChatRoomUtils.getMapString(data, "NickName");  // NickName
        gender = ChatRoomUtils.getMapString(data, "Gender");  // Gender
        String birthday = ChatRoomUtils.getMapString(data, "Birthday");  // Birthday
        String roomName = ChatRoomUtils.getMapString(data, "RoomName");  // RoomName
        String charmValue = ChatRoomUtils.getMapString(data, "Charm");  // Charm
        vipLevel = ChatRoomUtils.getMapString(data, "VipLevel");  // VipLevel
        String isChatRoomAdmin = ChatRoomUtils.getMapString(data, "IsAdmin");  // IsAdmin
        String isSuperAdmin = ChatRoomUtils.getMapString(data, "SuperManager");  // SuperManager
        selectIndex = ChatRoomUtils.getMapString(data, "SelectIndex");  // selectIndex
        selectUserId = ChatRoomUtils.getMapString(data, "SelectUserId");  // selectUserId
        selectAvatar = ChatRoomUtils.getMapString(data, "SelectAvatar");  // selectAvatar
        selectNickName = ChatRoomUtils.getMapString(data, "SelectNickName");  // selectNickName
        String isRewardTopOne = ChatRoomUtils.getMapString(data, "IsRewardTopOne");  // IsRewardTopOne
        inLove = ChatRoomUtils.getMapString(data, "InLove");  // InLove
        seatType = ChatRoomUtils.getMapString(data, "SeatType");  // SeatType
        // Version is converted here, once, so isInSequence compares integers, while the other
        // numeric fields are converted in their getters.
        version = NumberConvertUtils.toInt(ChatRoomUtils.getMapString(data, "Version"));  // Version
        avatarDecoration = ChatRoomUtils.getMapString(data, "AvatarDecoration");  // AvatarDecoration
        skewerSeatIcon = ChatRoomUtils.getMapString(data, "SkewerSeatIcon");  // SkewerSeatIcon
        countDown = ChatRoomUtils.getMapString(data, "CountDown");  // CountDown
        nameColor = ChatRoomUtils.getMapString(data, "NameColor");  // NameColor
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * A heartbeat must repeat the last sequence, and any other command must be exactly one above
     * it. With lastSequence at 7: heartbeat 7 is accepted; message 8 is accepted and moves it to
     * 8; message 9 or message 7 is rejected and leaves it at 7.
     */
    public boolean isInSequence() {

        int currentVersion = version == null ? 0 : version;

        if (lastSequence != 0
                && !(command == Command.HEART_CMD && currentVersion == lastSequence)
                && !(command != Command.HEART_CMD && currentVersion - lastSequence == 1)) {
            return false;
        } else {
            // An accepted heartbeat writes back the same value, so only non-heartbeat messages
            // move the sequence forward.
            lastSequence = currentVersion;
            return true;
        }
    }
}
