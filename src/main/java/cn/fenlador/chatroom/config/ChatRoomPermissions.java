/*
 * Decides, from the current user's room roles and the room template read through RoomUtils, what
 * that user may do in a chat room. Each method is a stateless static check, and getAvailableTools
 * combines several of them into the tool list for the user.
 */
package cn.fenlador.chatroom.config;

import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.model.ChatRoomRole;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.model.RoomTool;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomPermissions {

    /**
     * All three conditions must hold: the room is not a Radio room, the current user is an
     * operator, and the given member is in the room.
     */
    public static boolean canManageMember(AudioChatRoomMember member) {
        return RoomUtils.getRoomTemplate() != RoomTemplate.Radio &&
                RoomUtils.isCurrentUserOperator() &&
                RoomUtils.isMemberInRoom(member);
    }

    /**
     * Any one of the three roles is enough, so this gates the tools that every managing role
     * shares.
     */
    private static boolean isManager() {
        // creator or admin or operator
        return RoomUtils.isCurrentRoomOwner() || RoomUtils.isCurrentUserAdmin() || RoomUtils.isCurrentUserOperator();
    }

    /**
     * Regular users may always send. Guests may send only while free seating is on, and no other
     * role may send.
     */
    public static boolean canSendMessage(ChatRoomRole fromRole) {
        return fromRole == ChatRoomRole.User || (RoomUtils.isFreeSeatEnabled() && fromRole == ChatRoomRole.Guest);
    }

    /**
     * Room info must be loaded first. An owner qualifies for anyone but themselves. An admin or
     * super admin qualifies only when the target is not an operator, admin or owner.
     */
    public static boolean isTextAllowed(String userId) {
        return RoomUtils.isRoomInfoReady() &&
                ((RoomUtils.isCurrentRoomOwner() && !ChatRoomUserUtils.isCurrentUser(userId))
                || ((RoomUtils.isCurrentUserAdmin() || RoomUtils.isSuperAdminUser()) &&
                !RoomUtils.isOperator(userId) && !RoomUtils.isAdminUser(userId) && !RoomUtils.isRoomOwner(userId)));
    }

    private static boolean isDispatchOrder(RoomTemplate template) {
        return template == RoomTemplate.Dispatch_ORDER &&
                RoomUtils.isCurrentUserOperator();
    }

    /**
     * Tools are appended in a fixed order, so the list order is the display order. A plain user
     * gets only the last three tools. An owner who is not an operator gets password, blacklist,
     * set admin, set host and online list, followed by those three.
     */
    public static List<RoomTool> getAvailableTools() {
        RoomTemplate roomTemplate = RoomUtils.getRoomTemplate();
        List<RoomTool> tools = new ArrayList<>();
        if (RoomUtils.isCurrentRoomOwner() || RoomUtils.isCurrentUserAdmin()) {
            tools.add(RoomTool.ROOM_PASSWORD);
            tools.add(RoomTool.BLACK_LIST);
        }
        if (RoomUtils.isCurrentRoomOwner()) {
            tools.add(RoomTool.SET_ADMIN);
            tools.add(RoomTool.SET_HOST);
        }
        if (isManager()) {
            tools.add(RoomTool.ONLINE_LIST);
        }
        if (RoomUtils.isCurrentUserOperator()) {
            tools.add(RoomTool.CLEAR_CHARM);
        }
        if (isDispatchOrder(roomTemplate)) {
            tools.add(RoomTool.DISPATCH_ORDER);
        }
        if (RoomUtils.isCurrentUserOperator()) {
            tools.add(RoomTool.MUSIC);
        }
        tools.add(RoomTool.MY_PACKAGE);
        tools.add(RoomTool.SWITCH_GIFT_EFFECT);
        tools.add(RoomTool.SWITCH_ROOM_MUTE);
        return tools;
    }

}
