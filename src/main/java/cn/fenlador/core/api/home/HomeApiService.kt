/*
 * Declares the home-area HTTP endpoints as a Retrofit interface, and Retrofit generates its
 * implementation at runtime. The caller builds each RequestBody, so this interface fixes only the
 * paths and the result types. Results come back as RxJava Flowables. Nothing is sent until
 * something subscribes, and each new subscription sends the request again.
 */
package cn.fenlador.core.api.home

import cn.fenlador.baselib.data.entity.user.Hobby
import cn.fenlador.baselib.data.entity.user.NavigationIcon
import cn.fenlador.baselib.net.ResponseResult
import cn.fenlador.core.entity.chatroom.HomeTabModel
import cn.fenlador.core.entity.home.AllSkillCategoryModel
import cn.fenlador.core.entity.home.ChatRoomListModel
import cn.fenlador.core.entity.home.HomeBannerModel
import cn.fenlador.core.entity.home.HomeRankModel
import cn.fenlador.core.entity.home.HomeSkillSkuModel
import cn.fenlador.core.entity.home.RankTotalResult
import cn.fenlador.core.entity.home.SignInData
import cn.fenlador.core.entity.search.HomeSearchModel
import cn.fenlador.core.main.recommend.item.RecommendItem

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit endpoints, all POST. Each returns Flowable of ResponseResult, and every call except
 * getHomeTabList sends a prebuilt RequestBody as its whole body.
 */
interface HomeApiService {

    @POST("api/data/getBannerList")
    fun getBannerList(
            @Body body: RequestBody
    ): Flowable<ResponseResult<List<HomeBannerModel>>>

    @POST("api/activity/sign/sign")
    fun signIn(
            @Body body: RequestBody
    ): Flowable<ResponseResult<SignInData>>

    /**
     * The consume and charm top lists share the RankTotalResult type and differ only in path, so
     * one parser or view can serve both rankings.
     */
    @POST("api/home/getTotalConsumeTopList")
    fun getTotalConsumeTopList(
            @Body body: RequestBody
    ): Flowable<ResponseResult<List<RankTotalResult>>>

    @POST("api/home/getTotalCharmTopList")
    fun getTotalCharmTopList(
            @Body body: RequestBody
    ): Flowable<ResponseResult<List<RankTotalResult>>>

    @POST("api/data/getMainTabBarIconList")
    fun getMainTabBarIconList(
            @Body body: RequestBody
    ): Flowable<ResponseResult<List<NavigationIcon>>>

    @POST("api/home/getHomeTopUsers")
    fun getHomeTopUsers(
            @Body body: RequestBody
    ): Flowable<ResponseResult<List<HomeRankModel>>>

    @POST("api/skill/getAllSkillList")
    fun getAllSkillList(
            @Body body: RequestBody
    ): Flowable<ResponseResult<List<AllSkillCategoryModel>>>

    @POST("api/data/getHobbies")
    fun getHobbys(
            @Body body: RequestBody
    ): Flowable<ResponseResult<List<Hobby>>>

    /**
     * The success payload is typed as a plain String, so whatever the server puts in it is passed
     * through without mapping.
     */
    @POST("api/user/uploadUserLocation")
    fun uploadUserLocation(@Body body: RequestBody): Flowable<ResponseResult<String>>

    @POST("api/chatroom/getChatroomList")
    fun getChatRoomList(@Body body: RequestBody): Flowable<ResponseResult<List<ChatRoomListModel>>>

    @POST("api/skill/getSkillSkuList")
    fun getSkillSkuList(@Body body: RequestBody): Flowable<ResponseResult<List<HomeSkillSkuModel>>>

    /**
     * One request returns a single HomeSearchModel rather than a list, so user and chat room
     * matches come back together in one object.
     */
    @POST("api/user/searchV2")
    fun searchUserAndChatroom(@Body body: RequestBody):
            Flowable<ResponseResult<HomeSearchModel>>

    @POST("api/home/getAppHomePageData")
    fun getAppHomePageData(@Body body: RequestBody): Flowable<ResponseResult<List<RecommendItem>>>

    @POST("api/home/getHomeTabList")
    fun getHomeTabList(): Flowable<ResponseResult<List<HomeTabModel>>>

    /**
     * Returns one HomeBannerModel, not a list, so at most one pop-up activity is delivered per
     * call, reusing the banner shape.
     */
    @POST("api/data/getHomePopUpActivity")
    fun getHomePopUpActivity(@Body body: RequestBody): Flowable<ResponseResult<HomeBannerModel>>
}
