package cn.fenlador.core.api.affinity;

import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.core.affinity.model.MyRelationModel;
import cn.fenlador.core.affinity.model.RelationFriend;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of intimate relations (亲密关系): the current user's relations, the friends
 * ranked by intimacy, gifts that raise intimacy and relation invitations.
 */
public interface AffinityApiService {

    //我的亲密关系
    @POST("api/affinity/getMyRelation")
    Flowable<ResponseResult<MyRelationModel>> getMyRelation(@Body RequestBody body);

    //亲密好友列表(按亲密值排名)
    @POST("api/affinity/getIntimacyFriendList")
    Flowable<ResponseResult<List<RelationFriend>>> getIntimacyFriendList(@Body RequestBody body);

    //送礼(积攒亲密值)
    @POST("api/affinity/presentGift")
    Flowable<ResponseResult<String>> presentGift(@Body RequestBody body);

    //发起亲密关系邀请
    @POST("api/affinity/sendRelationInvite")
    Flowable<ResponseResult<Boolean>> sendRelationInvite(@Body RequestBody body);
}
