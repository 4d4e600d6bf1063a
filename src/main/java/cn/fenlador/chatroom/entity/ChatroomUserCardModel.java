package cn.fenlador.chatroom.entity;

import cn.fenlador.baselib.data.entity.user.UserVipConfig;

/**
 * A user's card in a room: profile, VIP look, fans and whether the current user follows them.
 */
public class ChatroomUserCardModel extends ChatRoomModel {

    public String UserId;
    public String UserNo;
    public String WellNoIcon;
    public String NickName;
    public String Avatar;
    public String Gender;
    public String Birthday;
    public String Sign;
    public String IsAuth;
    public String FansCount;
    /** "1" when the current user follows this user. */
    public String MeFollowTa;
    public String UserCardSkillNames;
    public UserVipConfig VipConfig;

    public boolean isAuth() {
        return "1".equals(IsAuth);
    }
}
