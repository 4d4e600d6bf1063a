package cn.fenlador.core.skillmanage.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

/**
 * Presenter for the applied-skills list; declares nothing beyond MyBasePresenter.
 */
public interface MyApplySkillPresenter extends MyBasePresenter<MyApplySkillView> {
}
