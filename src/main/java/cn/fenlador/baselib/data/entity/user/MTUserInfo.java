package cn.fenlador.baselib.data.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the API sends it (api/user/getMySelfInfo, getUserDetail). Flags and counts
 * arrive as strings: "1" means yes for MeFollowTa, MeLaHeiTa and OpenAdolescence; IsAuth is
 * "0" not certified, "1" certified, "2"/"3" under review; UserStatus "0" (or absent) normal,
 * "1" frozen.
 */
public class MTUserInfo implements Serializable {

    private static final long serialVersionUID = 1;

    public static final String USER_STATUS_NORMAL = "0";
    public static final String USER_STATUS_FROZEN = "1";

    public String UserId;
    public String UserNo;               // 用户号
    public String WellNoIcon;           // 靓号图标
    public String NickName;
    public String Avatar;
    public String Gender;
    public String Birthday;             // yyyy-MM-dd
    public String Sign;
    public String Mobile;
    public String TrueName;
    public String IdNo;
    public String IsAuth;
    public String IsSetPassword;        // "1": a password has been set
    public String VipLevel;
    public UserVipConfig VipConfig;
    public String FansCount;
    public String FollowCount;
    public String TimeLineCount;
    public String UserLastActiveTime;
    public String MeFollowTa;
    public String MeLaHeiTa;
    public String UserStatus;
    public String OpenAdolescence;      // 青少年模式
    public List<Hobby> Hobbies;
    public List<UserInfoSkillModel> UserSkillList;
    public List<GiftWallBean> GiftWallList;
    public ShareUserBean shareUser;
    /** Mute/ban state of the signed-in user, updated from IM notifications. */
    public AccessModel accessModel;

    public boolean isMeFollowTa() {
        return "1".equals(MeFollowTa);
    }

    public boolean isMeLaHeiTa() {
        return "1".equals(MeLaHeiTa);
    }

    public boolean isOpenAdolescence() {
        return "1".equals(OpenAdolescence);
    }

    public boolean isUserNormal() {
        return UserStatus == null || UserStatus.isEmpty() || USER_STATUS_NORMAL.equals(UserStatus);
    }

    public boolean isUserFrozen() {
        return USER_STATUS_FROZEN.equals(UserStatus);
    }

    /**
     * Whether the user has joined as a god (skill provider): true once the profile lists at least
     * one skill in UserSkillList.
     */
    public boolean hasApplyGod() {
        return UserSkillList != null && !UserSkillList.isEmpty();
    }

    /**
     * Mute state: 0 allowed, 1 muted, for everything (all), chat rooms, IM and the account
     * (userStatus).
     */
    public static class AccessModel implements Serializable {
        private static final long serialVersionUID = 1;

        public int all;
        public int chatRoom;
        public int im;
        public int userStatus;
    }

    /** A gift on the profile's gift wall. */
    public static class GiftWallBean implements Serializable {
        private static final long serialVersionUID = 1;

        public String GiftName;
        public String GiftImgUrl;
        public String ReceivedCount;
    }

    /** Share card of a profile. */
    public static class ShareUserBean implements Serializable {
        private static final long serialVersionUID = 1;

        public String ShareTitle;
        public String ShareDescription;
        public String ShareLink;
        public String ShareIconUrl;
    }

    /** A skill the user offers, as listed on the profile. */
    public static class UserInfoSkillModel implements Serializable {
        private static final long serialVersionUID = 1;

        public String UserId;
        public String UserSkillId;
        public String SkillName;
        public String SkillCertImg;
        public String SkillLevelIcon;
        public String SkillAudioUrl;
        public String AudioTime;
        public String Price;
        public String UnitName;
        public String TotalOrderCount;
    }
}
