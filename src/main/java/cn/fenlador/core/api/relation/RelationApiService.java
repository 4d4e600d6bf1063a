package cn.fenlador.core.api.relation;

import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.core.entity.nim.UserChatRelationModel;
import cn.fenlador.core.entity.relation.FanUserModel;
import cn.fenlador.core.entity.share.FollowUserBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of relations between users: follow, black list, fans/follow lists, reports.
 */
public interface RelationApiService {

    //关注
    @POST("api/relation/followUser")
    Flowable<ResponseResult<Boolean>> followUser(@Body RequestBody body);

    //取消关注
    @POST("api/relation/unFollowUser")
    Flowable<ResponseResult<Boolean>> unFollowUser(@Body RequestBody body);

    //拉黑
    @POST("api/relation/addToBlackList")
    Flowable<ResponseResult<Boolean>> addToBlackList(@Body RequestBody body);

    //移出黑名单
    @POST("api/relation/removeFromBlackList")
    Flowable<ResponseResult<Boolean>> removeFromBlackList(@Body RequestBody body);

    //粉丝列表
    @POST("api/relation/getFanUserList")
    Flowable<ResponseResult<List<FanUserModel>>> getFanUserList(@Body RequestBody body);

    //关注列表
    @POST("api/relation/getFollowUserList")
    Flowable<ResponseResult<List<FollowUserBean>>> getFollowUserList(@Body RequestBody body);

    //在我关注的人中搜索 (the path SearchApiService names for the same search)
    @POST("api/user/searchFollowUser")
    Flowable<ResponseResult<List<FollowUserBean>>> searchFollowUser(@Body RequestBody body);

    //举报用户
    @POST("api/relation/reportUser")
    Flowable<ResponseResult<Boolean>> reportUser(@Body RequestBody body);

    //举报房间
    @POST("api/relation/reportChatroom")
    Flowable<ResponseResult<Boolean>> reportChatroom(@Body RequestBody body);

    //举报动态
    @POST("api/relation/reportTimeline")
    Flowable<ResponseResult<Boolean>> reportTimeline(@Body RequestBody body);

    //聊天双方的关注与拉黑关系
    @POST("api/relation/getUserChatRelation")
    Flowable<ResponseResult<UserChatRelationModel>> getUserChatRelation(@Body RequestBody body);
}
