/*
 * Serializable user skill entry plus derived display state. formatStatusDescAndServiceStatus
 * stores both status strings and computes statusDesc, skillReject and the two button flags.
 * updateSKillStatus reruns that computation with a new skill status while keeping ServiceStatus.
 */
package cn.fenlador.core.entity.skillmanage;

import java.io.Serializable;
import java.util.List;

public class SkillManageModel implements Serializable {

    public String AudioTime;
    public String AvgRateScore; // 平均评分
    public String BriefDesc; // 技能宣言
    public String CertSampleImg; // 认证图
    public String GameRole; // 游戏角色
    public List<String> GameRoleList; // 游戏角色列表
    public String IsNeedCertImg;
    public String IsNeedGameRole; // 是否需要游戏角色
    public List<String> LevelList;
    public String OfficialBriefDesc;
    public String Price; // 价格
    public List<SkillSetPriceModel> PriceList; // 价格列表
    public String RateCount;
    public String RateScore;
    public String ServiceStatus; // 上下架状态
    public String SkillAudioUrl;
    public String SkillBriefDesc; // 技能简述
    public String SkillCertImg; // 认证图
    public String SkillId; // 技能id
    public String SkillLevel; // 技能等级
    public String SkillName;
    public String SkillStatus; // 技能状态
    public String SkillVideoUrl;
    public String TotalOrderCount;
    public String UserSampleAvatar;
    public String UserSkillId;

    // 扩展
    public String formatStatusDescAndServiceStatus(String status, String serviceStatus) {
        SkillStatus = status;
        ServiceStatus = serviceStatus;

        // 2 待审核，3 冻结，4 未通过
        skillReject = "4".equals(status);

        // Reset on each call, so repeated calls replace the text rather than appending to it.
        statusDesc = "状态: ";

        // 已上架 / 未上架
        if ("1".equals(status)) {
            needShowPriceButton = true;

            if ("1".equals(serviceStatus)) {
                needShowMoreButton = false;
                statusDesc += "已上架";
            } else {
                needShowMoreButton = true;
                statusDesc += "未上架";
            }
            return statusDesc;
        }

        // Defaults for every status other than "1". Only "2" then hides the more button, while
        // "3", "4" and unknown values keep it.
        needShowMoreButton = true;
        needShowPriceButton = false;

        // 待审核
        if ("2".equals(status)) {
            needShowMoreButton = false;
            statusDesc += "待审核";
            return statusDesc;
        }

        // 已冻结
        if ("3".equals(status)) {
            statusDesc += "已冻结";
            return statusDesc;
        }

        // 未通过
        if ("4".equals(status)) {
            statusDesc += "未通过";
            return statusDesc;
        }

        // Any other status, including null, ends here with the defaults set above: more button
        // shown, price button hidden.
        statusDesc += "未知";
        return statusDesc;
    }

    /**
     * The current ServiceStatus is kept, so status "1" reads 已上架 or 未上架 accordingly.
     * skillReject is cleared here, then recomputed by the call.
     */
    public void updateSKillStatus(String skillStatus) {
        SkillStatus = skillStatus;
        skillReject = false;
        statusDesc = formatStatusDescAndServiceStatus(SkillStatus, ServiceStatus);
    }

    // 状态信息
    public String statusDesc;

    /**
     * True only when the last formatted status was "4".
     */
    public boolean skillReject;

    public boolean needShowMoreButton;

    public boolean needShowPriceButton;
}
