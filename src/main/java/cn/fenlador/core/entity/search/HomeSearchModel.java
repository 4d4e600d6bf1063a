package cn.fenlador.core.entity.search;

import java.io.Serializable;
import java.util.List;

/**
 * Result of the home search (HomeApi.searchUserAndChatroom): the users and the chat rooms that
 * match the keyword.
 */
public class HomeSearchModel implements Serializable {

    private static final long serialVersionUID = 1;

    public List<SearchUserInfo> UserList;
    public List<SearchChatRoomInfo> ChatroomList;

    public static class SearchUserInfo implements Serializable {

        private static final long serialVersionUID = 1;

        public String UserId;
        public String NickName;
        public String Avatar;
    }

    /**
     * A matching room: its owner, the host on the mic now (empty HostUserId: no host), the number
     * of users inside and its password (non-empty: locked).
     */
    public static class SearchChatRoomInfo implements Serializable {

        private static final long serialVersionUID = 1;

        public String ChatroomId;
        public String RoomName;
        public String RoomPwd;
        public String OwnerUserId;
        public String OwnerAvatar;
        public String HostUserId;
        public String HostNickName;
        public String OnlineUserCount;
    }
}
