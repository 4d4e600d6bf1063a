/*
 * Runs keyword searches through the remote search APIs and hands each result to the bound
 * SearchResultView, or calls showEmpty when nothing usable comes back. Each request is subscribed
 * with an ApiSubscriber and registered through addSubscribe from MyRxPresenter. Results arrive in
 * onSuccess.
 */
package cn.fenlador.core.main.search;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.api.home.HomeApi;
import cn.fenlador.core.api.search.SearchApi;
import cn.fenlador.core.entity.search.HomeSearchModel;
import cn.fenlador.core.entity.search.SearchFollowUserModel;

import java.util.List;

public class SearchPresenter extends MyRxPresenter<SearchResultView> implements SearchPresenterContract {

    /**
     * mView is inherited from MyRxPresenter and must be set here, because both success callbacks
     * call it directly.
     */
    public SearchPresenter(SearchResultView mView) {
        this.mView = mView;
    }

    @Override
    public void searchFollowUsers(String keyword) {
        addSubscribe(SearchApi.searchFollowUser(keyword).subscribeWith(new ApiSubscriber<List<SearchFollowUserModel>>() {
            @Override
            protected void onSuccess(List<SearchFollowUserModel> users) {
                super.onSuccess(users);
                // A null list and an empty list are treated alike: both show the empty state
                // instead of an empty result list.
                if (users != null && users.size() > 0) {
                    mView.showSearchFollowUserResult(users);
                } else {
                    mView.showEmpty();
                }
            }
        }));
    }

    @Override
    public void searchUsersAndChatrooms(String keyword) {
        addSubscribe(HomeApi.searchUserAndChatroom(keyword).subscribeWith(new ApiSubscriber<HomeSearchModel>() {
            @Override
            protected void onSuccess(HomeSearchModel model) {
                super.onSuccess(model);
                // Only a null model counts as empty here; a model whose inner lists are empty is
                // still passed to showHomeSearchResult.
                if (model != null) {
                    mView.showHomeSearchResult(model);
                } else {
                    mView.showEmpty();
                }
            }
        }));
    }
}
