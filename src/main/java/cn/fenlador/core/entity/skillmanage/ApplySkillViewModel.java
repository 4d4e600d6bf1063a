/*
 * Form state for applying for or editing a user skill. One constructor seeds it from a SkillModel
 * for a fresh application. The other seeds it from a SkillManageModel, reusing the saved entry and
 * choosing apply or edit from SkillStatus. getAudioPath prefers a local audio path over the stored
 * audio URL, and getMyAvatar reloads the avatar from the logged-in user.
 */
package cn.fenlador.core.entity.skillmanage;

import android.text.TextUtils;

import cn.fenlador.baselib.manager.LoginUserManager;

import java.io.Serializable;
import java.util.List;

public class ApplySkillViewModel implements Serializable {
    //技能更新类型
    public enum SkillUpdateType {
        SkillUpdateTypeApply,
        SkillUpdateTypeEdit
    }
    /* 新增 */
    public ApplySkillViewModel(SkillModel model) {
        updateType = SkillUpdateType.SkillUpdateTypeApply;
        skillId = model.SkillId;

        skillBriefDesc = model.SkillBriefDesc;

        userSampleAvatar = model.UserSampleAvatar;
        // Requires a logged-in user, since the result of getUserInfo() is dereferenced directly.
        skillPortrialUrl = LoginUserManager.getInstance().getUserInfo().Avatar;
        certSampleImg = model.CertSampleImg;

        skillLevelList = model.LevelList;

        // Each flag is true only for the exact string "1"; null or any other value gives false.
        isNeedAudio = "1".equals(model.IsNeedAudio);
        isNeedCertImg = "1".equals(model.IsNeedCertImg);
        isNeedGameRole = "1".equals(model.IsNeedGameRole);

        gameRoleList = model.GameRoleList;
    }

    /**
     * False for both a null and an empty level list.
     */
    public boolean hasSkillLevel() {
        return skillLevelList != null && !skillLevelList.isEmpty();
    }

    /* 编辑、复用 */
    public ApplySkillViewModel(SkillManageModel model) {
        // A saved entry with status "4" is resubmitted in apply mode; every other status,
        // including null, opens in edit mode. isNeedAudio is never set on this path and stays
        // false, and skillPortrialUrl is left for getMyAvatar.
        if ("4".equals(model.SkillStatus)) {
            updateType = SkillUpdateType.SkillUpdateTypeApply;
        } else {
            updateType = SkillUpdateType.SkillUpdateTypeEdit;
        }
        skillId = model.SkillId;
        userSkillId = model.UserSkillId;
        skillStatus = model.SkillStatus;

        skillBriefDesc = model.SkillBriefDesc;

        userSampleAvatar = model.UserSampleAvatar;
        certSampleImg = model.CertSampleImg;

        // The stored cert value fills both the upload key and the display URL, so the two stay
        // equal until one is replaced.
        skillCertImageKey = skillCertImageUrl = model.SkillCertImg;
        skillLevel = model.SkillLevel;
        skillLevelList = model.LevelList;

        isNeedGameRole = "1".equals(model.IsNeedGameRole);
        skillPlayWay = model.GameRole;
        gameRoleList = model.GameRoleList;

        skillVoiceDuration = model.AudioTime;
        skillVoiceUrl = model.SkillAudioUrl;
        // As with the cert image, the saved audio URL also serves as the audio key.
        skillAudioKey = model.SkillAudioUrl;

        isNeedCertImg = "1".equals(model.IsNeedCertImg);

        skillYouself = model.BriefDesc;
    }

    /**
     * For example, with localAudioPath null or "" and a saved skillVoiceUrl, the saved URL is
     * returned.
     */
    public String getAudioPath() {
        if (!TextUtils.isEmpty(localAudioPath)) {
            return localAudioPath;
        } else {
            return skillVoiceUrl;
        }
    }

    public String getMyAvatar() {
        // Reloads the avatar from the logged-in user on every call, so the result follows avatar
        // changes. On the SkillManageModel path this is the only place skillPortrialUrl gets set.
        skillPortrialUrl = LoginUserManager.getInstance().getUserInfo().Avatar;
        return skillPortrialUrl;
    }

    public SkillUpdateType updateType;

    // 申请
    public String skillId;
    public String skillBriefDesc;
    public String userSampleAvatar;
    public String skillPortrialUrl;
    public String certSampleImg;
    public List<String> skillLevelList;
    public String skillLevel;

    public boolean isNeedAudio;
    public boolean isNeedCertImg;
    public boolean isNeedGameRole;

    // 以下内容为再次修改申请而使用
    public String userSkillId;
    public String skillStatus;

    public String skillPlayWay;
    public String skillYouself;
    // 需要key和url
    public String skillAudioKey;
    public String skillVoiceUrl;
    public String skillVoiceDuration;

    public String skillCertImageKey;
    public String skillCertImageUrl;

    public List<String> gameRoleList;

    public String localAudioPath;
}
