package cn.fenlador.core.entity.user;

import java.io.Serializable;

/**
 * One user's skill as shown on the skill detail page (UserApi.getUserSkillDetail): the seller,
 * the skill (certificate image, level icon, audio sample and its length in seconds, price and
 * unit, description), its rating and orders so far. MeFollowTa "1": the current user follows the
 * seller. CanOrder "1": the skill takes orders now.
 */
public class UserSkillDetailModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String UserId;
    public String NickName;
    public String Avatar;
    public String Gender;
    public String Birthday;
    public String OnlineTime;
    public String MeFollowTa;

    public String SkillName;
    public String SkillCertImg;
    public String SkillLevelIcon;
    public String SkillAudioUrl;
    public String AudioTime;
    public String Price;
    public String UnitName;
    public String BriefDesc;
    public String TotalOrderCount;
    public String AvgRateScore;
    public String RateCount;
    public String CanOrder;

    public boolean isMeFollowTa() {
        return "1".equals(MeFollowTa);
    }

    public boolean canMakeOrder() {
        return "1".equals(CanOrder);
    }
}
