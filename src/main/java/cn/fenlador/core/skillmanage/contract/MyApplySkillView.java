/*
 * View contract for the applied-skills list: receives the loaded skills or an empty state, paired
 * with MyApplySkillPresenter.
 */
package cn.fenlador.core.skillmanage.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;
import cn.fenlador.core.entity.skillmanage.SkillModel;

import java.util.List;

public interface MyApplySkillView extends BaseView<MyApplySkillPresenter> {
    /**
     * 申请技能列表数据返回
     *
     * @param datas
     */
    void showMyApplySkillList(List<SkillModel> datas);

    /**
     * 没有数据
     */
    void showEmpty();
}
