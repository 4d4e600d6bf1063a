/*
 * Loads a page of followed users from RelationApi and forwards it to FollowListView. Each call is
 * a separate request registered with addSubscribe, and a null or empty page calls showEmpty
 * instead of delivering a list.
 */
package cn.fenlador.core.relation.presenter;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.api.relation.RelationApi;
import cn.fenlador.core.entity.share.FollowUserBean;
import cn.fenlador.core.relation.contract.FollowListPresenter;
import cn.fenlador.core.relation.contract.FollowListView;

import java.util.List;

public class FollowListPresenterImpl extends MyRxPresenter<FollowListView> implements FollowListPresenter {
    public FollowListPresenterImpl(FollowListView mView) {
        super();
        this.mView = mView;
    }

    /**
     * Loads one page of the follow list. Both arguments go to the API unchanged.
     */
    public void loadFollowUserList(int pageIndex, int pageSize) {
        addSubscribe(RelationApi.getFollowUserList(pageIndex, pageSize)
            .subscribeWith(new ApiSubscriber<List<FollowUserBean>>() {
                @Override
                protected void onSuccess(List<FollowUserBean> followUserBeans) {
                    super.onSuccess(followUserBeans);
                    // Null and zero-size results are treated alike, so a later page that comes
                    // back empty also calls showEmpty, even when earlier pages were loaded.
                    if (followUserBeans != null && followUserBeans.size() > 0) {
                        mView.loadFollowUserListSuccess(followUserBeans);
                    } else {
                        mView.showEmpty();
                    }
                }
            }));
    }
}
