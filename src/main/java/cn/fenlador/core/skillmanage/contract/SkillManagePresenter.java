package cn.fenlador.core.skillmanage.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

/**
 * Presenter for the skill management screen; adds nothing to MyBasePresenter.
 */
public interface SkillManagePresenter extends MyBasePresenter<SkillManageView> {
}
