/*
 * Serializable BaseBean describing one user in a fan list, with profile strings, a follow flag, an
 * activity hint and a UserVipConfig object. It has the same string fields as
 * SearchFollowUserModel, plus VipConfig and the BaseBean parent. It has no behaviour of its own.
 */
package cn.fenlador.core.entity.relation;

import cn.fenlador.baselib.data.entity.BaseBean;
import cn.fenlador.baselib.data.entity.user.UserVipConfig;

import java.io.Serializable;

public class FanUserModel extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1;

    public String Avatar;               // 头像地址
    public String Birthday;             // 出生日期
    public String Gender;               // 性别
    public String IsFollowTa;           // 是否关注
    public String VipLevel;             // VIP等级
    public String NickName;             // 昵称
    public String UserId;               // 用户id
    public String UserNo;               // 用户no
    public String ViewFlag;             // 特殊标记
    public String Sign;
    public String ActiveTimeHint;       // 活跃时间
    public UserVipConfig VipConfig;      // vip信息
}
