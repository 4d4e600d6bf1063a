/*
 * Callbacks for the follow list: a page of followed users, or the empty state.
 */
package cn.fenlador.core.relation.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;
import cn.fenlador.core.entity.share.FollowUserBean;

import java.util.List;

public interface FollowListView extends BaseView {

    void loadFollowUserListSuccess(List<FollowUserBean> followUserBeans);

    void showEmpty();
}
