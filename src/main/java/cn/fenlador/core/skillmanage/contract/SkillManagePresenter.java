package cn.fenlador.core.skillmanage.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

/**
 * Presenter for the skill management screen: loads my skills and changes one skill's service
 * status or price.
 */
public interface SkillManagePresenter extends MyBasePresenter<SkillManageView> {

    void loadMySkills();

    void setSkillServiceStatus(String skillId, String serviceStatus);

    void setSkillPrice(String skillId, String price);
}
