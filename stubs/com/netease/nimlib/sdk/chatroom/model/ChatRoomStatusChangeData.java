// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

import java.io.Serializable;

/** Connection state of the logged-in account in a room: LOGINED once entered, UNLOGIN when the IM login ends. */
public class ChatRoomStatusChangeData implements Serializable {
    private final String roomId;
    private final StatusCode status;

    public ChatRoomStatusChangeData(String roomId, StatusCode status) {
        this.roomId = roomId;
        this.status = status;
    }

    public String getRoomId() {
        return roomId;
    }

    public StatusCode getStatus() {
        return status;
    }
}
