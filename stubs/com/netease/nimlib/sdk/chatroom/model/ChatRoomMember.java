// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/** One account's record in a room: what it entered with (nick, avatar, extension), when, whether it is still in, muted. */
public class ChatRoomMember implements Serializable {
    private final String roomId;
    private final String account;
    private final String nick;
    private final String avatar;
    private final Map<String, Object> extension;
    private final long enterTime;
    private final boolean online;
    private final boolean tempMuted;

    public ChatRoomMember(String roomId, String account, String nick, String avatar, Map<String, Object> extension,
                          long enterTime, boolean online, boolean tempMuted) {
        this.roomId = roomId;
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension;
        this.enterTime = enterTime;
        this.online = online;
        this.tempMuted = tempMuted;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isTempMuted() {
        return tempMuted;
    }
}
