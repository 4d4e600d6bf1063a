// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A chat room message: sessionId is the room id, session type ChatRoom. */
public interface ChatRoomMessage extends IMMessage {
}
