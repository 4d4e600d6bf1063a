/*
 * Builds the follow-user search request and returns it as a Flowable of user models. The body goes
 * to SearchApiService, and ResponseFunc unwraps the ResponseResult to its list.
 */
package cn.fenlador.core.api.search;

import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.entity.search.SearchFollowUserModel;

import io.reactivex.Flowable;

import java.util.List;

public class SearchApi {

    public static Flowable<List<SearchFollowUserModel>> searchFollowUser(String key){
        // The access token is read when this method runs, not on subscription, so a Flowable kept
        // across a login change still sends the old token.
        return ApiServiceManager.getInstance().obtainService(SearchApiService.class)
                .searchFollowUser(RequestParam.paramBuilder()
                .putParam("AccessToken", LoginUserManager.getInstance().getAccessToken())
                .putParam("Keyword", key)
                .build().getRequestBody())
                .map(new ResponseFunc<List<SearchFollowUserModel>>())
                .compose(RxSchedulers.toMain());

    }

}
