package cn.fenlador.chatroom.model;

import cn.fenlador.chatroom.ChatRoomHelper;

/**
 * The tools of the room's tool panel, each with its icon (a drawable of the app, looked up by name:
 * 0 when the app has none) and its name.
 */
public enum RoomTool {
    ROOM_PASSWORD("room_tool_password", "房间密码"),
    BLACK_LIST("room_tool_blacklist", "黑名单"),
    SET_ADMIN("room_tool_setadmin", "设置管理"),
    SET_HOST("room_tool_sethost", "设置主持"),
    ONLINE_LIST("ic_online", "在线列表"),
    CLEAR_CHARM("room_tool_clearcharm", "清空魅力"),
    DISPATCH_ORDER("room_tool_order_dispatching", "派单"),
    MUSIC("room_tool_music", "音乐"),
    MY_PACKAGE("room_tool_my_package", "我的背包"),
    SWITCH_GIFT_EFFECT("room_tool_gift_effect_open", "关闭动效"),
    SWITCH_ROOM_MUTE("room_tool_room_voice_open", "关闭声音");

    private final String iconName;
    private final String toolName;

    RoomTool(String iconName, String toolName) {
        this.iconName = iconName;
        this.toolName = toolName;
    }

    public int getToolIcon() {
        android.content.Context context = ChatRoomHelper.getAppContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
    }

    public String getToolName() {
        return toolName;
    }
}
