/*
 * Loads one page of the fan list from RelationApi and hands it to FanListView. A null or empty
 * page is shown as the empty state rather than as a list.
 */
package cn.fenlador.core.relation.presenter;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.api.relation.RelationApi;
import cn.fenlador.core.entity.relation.FanUserModel;
import cn.fenlador.core.relation.contract.FanListPresenter;
import cn.fenlador.core.relation.contract.FanListView;

import java.util.List;

public class FanListPresenterImpl extends MyRxPresenter<FanListView> implements FanListPresenter {

    public FanListPresenterImpl(FanListView mView) {
        super();
        this.mView = mView;
    }

    /**
     * pageIndex is passed to the API unchanged; this method does no range checking.
     */
    public void loadFanUserList(int pageIndex) {
        addSubscribe(RelationApi.getFanUserList(pageIndex)
            .subscribeWith(new ApiSubscriber<List<FanUserModel>>() {
                @Override
                protected void onSuccess(List<FanUserModel> fanUserModels) {
                    super.onSuccess(fanUserModels);
                    // An empty page for any index, not only the first, triggers showEmpty.
                    if (fanUserModels != null && fanUserModels.size() > 0) {
                        mView.loadFanUserList(fanUserModels);
                    } else {
                        mView.showEmpty();
                    }
                }
            }));
    }
}
