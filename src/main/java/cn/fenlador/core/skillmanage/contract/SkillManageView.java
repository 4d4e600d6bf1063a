package cn.fenlador.core.skillmanage.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;
import cn.fenlador.core.entity.skillmanage.SkillManageModel;

import java.util.List;

/**
 * Callbacks that report results to the skill management screen. The success methods pass back the
 * id and value that were set.
 */
public interface SkillManageView extends BaseView<SkillManagePresenter> {
    /**
     * 获取我的技能列表数据返回
     *
     * @param skills
     */
    void getMySkillListSuccess(List<SkillManageModel> skills);

    /**
     * 没有数据
     */
    void showEmpty();

    /**
     * 设置技能上下架成功
     *
     * @param skillId
     * @param status
     */
    void setSkillServiceStatusSuccess(String skillId, String status);

    /**
     * 设置价格成功
     *
     * @param subSkillId
     * @param price
     */
    void setSkillPriceSuccess(String subSkillId, String price);
}
