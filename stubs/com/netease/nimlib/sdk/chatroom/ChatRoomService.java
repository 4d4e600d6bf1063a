// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;
import java.util.Map;

/**
 * Chat rooms of the logged-in account. A room exists once someone enters it. Failure codes: 13001 not logged in,
 * 13002 not in the room, 13004 muted, 404 room closed (NimServer.closeRoom) or member not in the room.
 */
public class ChatRoomService {

    ChatRoomService() {
    }

    /** Enters the room; the other members get a ChatRoomMemberIn notification carrying data's notifyExtension. */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        return NimServer.enterChatRoom(data);
    }

    /** Same as enterChatRoom; entering happens at once, so there is nothing to retry. */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return NimServer.enterChatRoom(data);
    }

    public void exitChatRoom(String roomId) {
        NimServer.exitChatRoom(roomId);
    }

    /** Sends to the room: every other member's room-message observers get it. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return NimServer.sendRoomMessage(message);
    }

    /** Online members (newest entry first, entered before time; 0 = now), at most limit. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        return NimServer.fetchRoomMembers(roomId, type, time, limit);
    }

    /** Records of these accounts (online or gone), skipping accounts never seen in the room. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        return NimServer.fetchRoomMembersByIds(roomId, accounts);
    }

    /** Puts a member out of the room; the members get a ChatRoomMemberKicked notification with notifyExtension. */
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        return NimServer.kickMember(NimServer.getAccount(), roomId, account, notifyExtension);
    }

    /** Changes the logged-in account's member record; with needNotify the members get ChatRoomMyRoomRoleUpdated. */
    public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> notifyExtension) {
        return NimServer.updateMyRoomRole(roomId, update, needNotify, notifyExtension);
    }

    /** Failure code of the last try to enter the room, 0 when it succeeded or none was made. */
    public int getEnterErrorCode(String roomId) {
        return NimServer.getEnterErrorCode(roomId);
    }
}
