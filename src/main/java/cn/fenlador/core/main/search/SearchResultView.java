/*
 * Callbacks the search presenter uses to give a view follow-user results, combined user and
 * chatroom results, or an empty state.
 */
package cn.fenlador.core.main.search;

import cn.fenlador.baselib.baseui.mvp.BaseView;
import cn.fenlador.core.entity.search.HomeSearchModel;
import cn.fenlador.core.entity.search.SearchFollowUserModel;

import java.util.List;

public interface SearchResultView extends BaseView {
    void showSearchFollowUserResult(List<SearchFollowUserModel> users);

    void showHomeSearchResult(HomeSearchModel model);

    void showEmpty();
}
