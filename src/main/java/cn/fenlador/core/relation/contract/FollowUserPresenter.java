/*
 * Presenter contract for following a user, typed to FollowUserView.
 */
package cn.fenlador.core.relation.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

public interface FollowUserPresenter extends MyBasePresenter<FollowUserView> {
}
