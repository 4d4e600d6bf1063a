/*
 * Serializable catalogue entry for a skill, read by ApplySkillViewModel's apply constructor, where
 * its Is* flags count as set only when equal to "1".
 */
package cn.fenlador.core.entity.skillmanage;

import java.io.Serializable;
import java.util.List;

public class SkillModel implements Serializable {

    public String CertSampleImg; // 认证图
    public List<String> GameRoleList;
    public List<String> LevelList;
    public String IsNeedAudio;
    public String IsNeedCertImg;
    public String IsNeedGameRole;
    public String SkillBriefDesc;
    public String SkillIcon;
    public String SkillId;
    public String SkillName;
    public String UserSampleAvatar;
    public String UserSkillStatus;
}
