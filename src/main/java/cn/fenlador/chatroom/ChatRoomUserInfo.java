package cn.fenlador.chatroom;

import cn.fenlador.baselib.data.entity.user.MTUserInfo;

/**
 * The signed-in user's profile fields that the room sends with its messages and member extension.
 * Built from the user info, which may be null (not signed in): then every field is "".
 */
public class ChatRoomUserInfo {

    public final String userId;
    public final String userNo;
    public final String nickname;
    public final String avatar;
    public final String gender;
    public final String birthday;
    public final String isAuth;
    public final String vipLevel;

    public ChatRoomUserInfo(MTUserInfo info) {
        userId = info == null ? "" : orEmpty(info.UserId);
        userNo = info == null ? "" : orEmpty(info.UserNo);
        nickname = info == null ? "" : orEmpty(info.NickName);
        avatar = info == null ? "" : orEmpty(info.Avatar);
        gender = info == null ? "" : orEmpty(info.Gender);
        birthday = info == null ? "" : orEmpty(info.Birthday);
        isAuth = info == null ? "" : orEmpty(info.IsAuth);
        vipLevel = info == null ? "" : orEmpty(info.VipLevel);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
