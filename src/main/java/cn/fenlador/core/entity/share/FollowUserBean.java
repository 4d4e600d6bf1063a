/*
 * Serializable, Cloneable profile of a followed user with the same profile fields as FanUserModel
 * but no BaseBean parent, plus header and pinyin strings.
 */
package cn.fenlador.core.entity.share;

import cn.fenlador.baselib.data.entity.user.UserVipConfig;

import java.io.Serializable;

public class FollowUserBean implements Serializable, Cloneable {

    public String Avatar;               // 头像地址
    public String ActiveTimeHint;       // 用户活跃时间
    public String Birthday;             // 出生日期
    public String Gender;               // 性别
    public String VipLevel;             // VIP等级
    public String NickName;             // 昵称
    public String UserId;               // 用户id
    public String UserNo;               // 用户no
    public String ViewFlag;             // 特殊标记
    public String Sign;
    public UserVipConfig VipConfig;      // vip信息

    /**
     * Nothing in this class assigns header or pinyin; they stay null until other code sets them.
     */
    public String header;
    public String pinyin;
}
