/*
 * Retrofit interface for the follow-user search: the body built by SearchApi is posted, and the
 * reply is parsed into a ResponseResult holding a user list.
 */
package cn.fenlador.core.api.search;

import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.core.entity.search.SearchFollowUserModel;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchApiService {

    @POST("api/user/searchFollowUser")
    Flowable<ResponseResult<List<SearchFollowUserModel>>> searchFollowUser(@Body RequestBody params);

}
