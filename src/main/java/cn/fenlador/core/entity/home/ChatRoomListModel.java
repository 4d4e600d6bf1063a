/*
 * Serializable chat room list entry with string fields. convert fills part of them from a
 * key-value map, reading each key by the same name as the field it sets.
 */
package cn.fenlador.core.entity.home;

import cn.fenlador.chatroom.helper.ChatRoomUtils;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomListModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String ChatroomId;
    public String HostIsAdmin;
    public String HostNickName;
    public String HostUserId;
    public String IsLocked;
    public String MaxMemberCount;
    public String OnlineUserCount;
    public String OwnerAvatar;
    public String OwnerUserId;
    public String RoomAvatar;
    public String RoomNo;
    public String RoomName;
    public String RoomPwd;
    public String RoomTagIcon;
    public String SchemeLink;
    public String TabTagIcon;
    public String TemplateId;

    /**
     * Overwrites only ten fields with ChatRoomUtils.getMapString lookups. HostIsAdmin, IsLocked,
     * MaxMemberCount, RoomPwd, RoomTagIcon, TabTagIcon and TemplateId keep whatever they held
     * before. It returns this so the call can follow construction directly, as in new
     * ChatRoomListModel().convert(map).
     */
    public ChatRoomListModel convert(Map<String, Object> params) {
        ChatroomId = ChatRoomUtils.getMapString(params, "ChatroomId");
        HostNickName = ChatRoomUtils.getMapString(params, "HostNickName");
        HostUserId = ChatRoomUtils.getMapString(params, "HostUserId");
        OnlineUserCount = ChatRoomUtils.getMapString(params, "OnlineUserCount");
        OwnerAvatar = ChatRoomUtils.getMapString(params, "OwnerAvatar");
        OwnerUserId = ChatRoomUtils.getMapString(params, "OwnerUserId");
        RoomName = ChatRoomUtils.getMapString(params, "RoomName");
        RoomNo = ChatRoomUtils.getMapString(params, "RoomNo");
        RoomAvatar = ChatRoomUtils.getMapString(params, "RoomAvatar");
        SchemeLink = ChatRoomUtils.getMapString(params, "SchemeLink");
        return this;
    }

}
