/*
 * Serializable record pairing a user's profile fields with one skill's price, unit, level, rating,
 * order count and audio sample, all kept as strings and with no methods of its own.
 */
package cn.fenlador.core.entity.home;

import java.io.Serializable;

public class HomeSkillSkuModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String AudioTime;
    public String Avatar;
    public String AvgRateScore;
    public String Birthday;
    public String Gender;
    public String HornTagIcon;
    public String LevelBgColor;
    public String NickName;
    public String OnlineTime;
    public String Price;
    public String SkillAudioUrl;
    public String SkillLevel;
    public String SkillLevelIcon;
    public String TotalOrderCount;
    public String UnitName;
    public String UserId;
    public String UserSkillId;
}
