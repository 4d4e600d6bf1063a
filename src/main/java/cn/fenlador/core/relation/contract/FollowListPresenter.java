/*
 * Presenter contract for the follow list, typed to FollowListView.
 */
package cn.fenlador.core.relation.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

public interface FollowListPresenter extends MyBasePresenter<FollowListView> {
}
