package cn.fenlador.core.entity.profile;

import java.io.Serializable;

/**
 * The chat rooms shown on a user's home page (UserApi.getUserChatroom): the room the user is in
 * now and the room the user created; either may be null.
 */
public class UserProfileChatRoomModel implements Serializable {

    private static final long serialVersionUID = 1;

    public RoomInfo UserInRoom;
    public RoomInfo UserCreatedRoom;

    public static class RoomInfo implements Serializable {

        private static final long serialVersionUID = 1;

        public String ChatroomId;
        public String RoomName;
        public String RoomAvatar;
    }
}
