/*
 * Requests the apply-skill list from SkillManageApi and routes the result to MyApplySkillView,
 * tracking the subscription through addSubscribe.
 */
package cn.fenlador.core.skillmanage.presenter;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.api.skillmanage.SkillManageApi;
import cn.fenlador.core.entity.skillmanage.SkillModel;
import cn.fenlador.core.skillmanage.contract.MyApplySkillPresenter;
import cn.fenlador.core.skillmanage.contract.MyApplySkillView;

import java.util.List;

public class MyApplySkillPresenterImpl extends MyRxPresenter<MyApplySkillView> implements MyApplySkillPresenter {

    public MyApplySkillPresenterImpl(MyApplySkillView view) {
        // mView is what every subscriber callback below reports to.
        mView = view;
    }

    @Override
    public void loadMyApplySkills() {
        addSubscribe(SkillManageApi.getApplySkillList().subscribeWith(new ApiSubscriber<List<SkillModel>>() {
            @Override
            protected void onSuccess(List<SkillModel> result) {
                super.onSuccess(result);
                // A null or empty list goes to showEmpty instead of the list callback. Only
                // onSuccess is overridden, so failures fall to ApiSubscriber's default handling.
                if (result != null && result.size() > 0) {
                    mView.showMyApplySkillList(result);
                } else {
                    mView.showEmpty();
                }
            }
        }));
    }
}
