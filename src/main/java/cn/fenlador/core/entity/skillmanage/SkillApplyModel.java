/*
 * Serializable set of string fields for one skill application: audio, brief, game role, cert
 * image, level and the skill ids.
 */
package cn.fenlador.core.entity.skillmanage;

import java.io.Serializable;

public class SkillApplyModel implements Serializable {

    public String AudioTime;
    public String BriefDesc;
    public String GameRole;
    public String SkillAudioUrl;
    public String SkillCertImg;
    public String SkillId;
    public String SkillLevel;
    public String UserSkillId;
}
