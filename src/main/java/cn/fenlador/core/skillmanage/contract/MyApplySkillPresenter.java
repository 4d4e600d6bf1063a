package cn.fenlador.core.skillmanage.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

/**
 * Presenter for the applied-skills list: loads the skills I applied for.
 */
public interface MyApplySkillPresenter extends MyBasePresenter<MyApplySkillView> {

    void loadMyApplySkills();
}
