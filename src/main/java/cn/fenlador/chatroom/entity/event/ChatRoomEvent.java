package cn.fenlador.chatroom.entity.event;

import cn.fenlador.baselib.data.entity.user.UserVipConfig;

/**
 * EventBus event of the room. Actions: ACTION_EXIT (3) the room was left, ACTION_ENTER_FAILED (5)
 * the room can't be entered (closed), ACTION_VIP_UPDATED (6) the user's VIP config changed.
 */
public class ChatRoomEvent {

    public static final int ACTION_EXIT = 3;
    public static final int ACTION_ENTER_FAILED = 5;
    public static final int ACTION_VIP_UPDATED = 6;

    public final int action;
    public final UserVipConfig userVipConfig;

    public ChatRoomEvent(int action) {
        this.action = action;
        this.userVipConfig = null;
    }

    public ChatRoomEvent(UserVipConfig userVipConfig) {
        this.action = ACTION_VIP_UPDATED;
        this.userVipConfig = userVipConfig;
    }

    public int getAction() {
        return action;
    }

    public UserVipConfig getUserVipConfig() {
        return userVipConfig;
    }
}
