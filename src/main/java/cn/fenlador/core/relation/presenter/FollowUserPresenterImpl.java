/*
 * Sends a follow request for one user and, on success, shows a toast and tells FollowUserView to
 * switch to the relation type the caller passed in.
 */
package cn.fenlador.core.relation.presenter;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.api.relation.RelationApi;
import cn.fenlador.core.relation.contract.FollowUserPresenter;
import cn.fenlador.core.relation.contract.FollowUserView;

public class FollowUserPresenterImpl extends MyRxPresenter<FollowUserView> implements FollowUserPresenter {

    public FollowUserPresenterImpl(FollowUserView mView) {
        this.mView = mView;
    }

    /**
     * relationType is final so the anonymous subscriber can capture it; it is not derived from the
     * server's reply.
     */
    public void followUser(String userId,final int relationType) {
        addSubscribe(RelationApi.followUser(userId).subscribeWith(new ApiSubscriber<Boolean>(false) {
            @Override
            protected void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                // The toast text comes from the view's Context resources, so mView must still have
                // a usable Context when the reply arrives.
                ToastUtil.show(mView.getContext().getResources().getString(R.string.follow_success));
                mView.changeRelationView(relationType);
            }
        }));
    }
}
