/*
 * Runs three SkillManageApi requests and reports each outcome to SkillManageView, tracking every
 * subscription through addSubscribe. Each subscriber overrides only onSuccess, so failures take
 * ApiSubscriber's default path.
 */
package cn.fenlador.core.skillmanage.presenter;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.api.skillmanage.SkillManageApi;
import cn.fenlador.core.entity.skillmanage.SkillManageModel;
import cn.fenlador.core.skillmanage.contract.SkillManagePresenter;
import cn.fenlador.core.skillmanage.contract.SkillManageView;

import java.util.List;

public class SkillManagePresenterImpl extends MyRxPresenter<SkillManageView> implements SkillManagePresenter {

    public SkillManagePresenterImpl(SkillManageView view) {
        mView = view;
    }

    @Override
    public void loadMySkills() {
        addSubscribe(SkillManageApi.getMySkills().subscribeWith(new ApiSubscriber<List<SkillManageModel>>() {
            @Override
            protected void onSuccess(List<SkillManageModel> result) {
                super.onSuccess(result);

                // A null or empty list triggers showEmpty rather than getMySkillListSuccess.
                if (result != null && result.size() > 0) {
                    mView.getMySkillListSuccess(result);
                } else {
                    mView.showEmpty();
                }
            }
        }));
    }

    @Override
    public void setSkillServiceStatus(final String skillId, final String serviceStatus) {
        addSubscribe(SkillManageApi.setServiceStatus(skillId, serviceStatus).subscribeWith(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                // The server's result string is not used; the view receives the same skillId and
                // serviceStatus that were sent, captured as final parameters.
                mView.setSkillServiceStatusSuccess(skillId, serviceStatus);
            }
        }));
    }

    @Override
    public void setSkillPrice(final String skillId, final String price) {
        // Calls setSkillPrice2 and, as with the status call, echoes the sent skillId and price
        // back to the view on success.
        addSubscribe(SkillManageApi.setSkillPrice2(skillId, price).subscribeWith(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                mView.setSkillPriceSuccess(skillId, price);
            }
        }));
    }
}
