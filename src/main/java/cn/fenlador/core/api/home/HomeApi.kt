/*
 * Wraps home-screen endpoints of HomeApiService as Flowables: each member gets the service from
 * ApiServiceManager, unwraps the reply with ResponseFunc and moves delivery to the main thread
 * with RxSchedulers.toMain, and most send a body built with RequestParam. Four of them, the banner
 * list, the first chat-room page, the home tabs and the home page data, also pass through
 * RxCache.load with a DefaultCacheStrategy, keyed by an endpoint path plus the current user id.
 * When RxCache.getInstance() returns null, those four fall back to the plain network stream.
 */
package cn.fenlador.core.api.home

import cn.fenlador.baselib.data.entity.user.Hobby
import cn.fenlador.baselib.data.entity.user.NavigationIcon
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.ApiServiceManager
import cn.fenlador.baselib.net.RequestParam
import cn.fenlador.baselib.net.ResponseFunc
import cn.fenlador.baselib.utils.RxSchedulers
import cn.fenlador.core.entity.chatroom.HomeTabModel
import cn.fenlador.core.entity.home.AllSkillCategoryModel
import cn.fenlador.core.entity.home.ChatRoomListModel
import cn.fenlador.core.entity.home.HomeBannerModel
import cn.fenlador.core.entity.home.HomeBannerRequest
import cn.fenlador.core.entity.home.HomeRankModel
import cn.fenlador.core.entity.home.HomeSkillSkuModel
import cn.fenlador.core.entity.home.RankTotalResult
import cn.fenlador.core.entity.home.SignInData
import cn.fenlador.core.entity.search.HomeSearchModel
import cn.fenlador.core.main.recommend.item.RecommendItem
import com.google.gson.reflect.TypeToken
import com.fenlador.cache.RxCache
import com.fenlador.cache.strategy.DefaultCacheStrategy
import io.reactivex.Flowable

/**
 * Holds no stored state, so every call or property read builds a fresh request chain.
 */
object HomeApi {
    fun getBannerList(bannerRequest: HomeBannerRequest): Flowable<List<HomeBannerModel>> {
        val httpResult = ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getBannerList(
            RequestParam.paramBuilder().putParam("PositionCode", bannerRequest.positionCode).build().requestBody

        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
        //以下是拼装缓存的key
        val rxCacheKey = bannerRequest.positionCode
        // The key joins the banner position and the current user id, so positions and users never
        // share an entry; for example, position "top" and user "7" give
        // api/data/getBannerList/top/7.
        val cacheKey = "api/data/getBannerList/${rxCacheKey}/${LoginUserManager.getInstance().getCurrentUserId()}"
        val cache = RxCache.getInstance()
        // compose { it } is an identity transformer, so without a cache the caller gets httpResult
        // unchanged.
        return if (cache == null) {
            httpResult.compose { it }
        } else {
            // The anonymous TypeToken subclass keeps the full List<HomeBannerModel> type at
            // runtime and hands it to the cache, so stored entries can be read back as that list
            // type and not as a raw List.
            val type = object : TypeToken<List<HomeBannerModel>>() {}.type
            httpResult.compose(cache.load(cacheKey, type, DefaultCacheStrategy()))
        }
    }

    /**
     * Pages hold a fixed 20 items; pageNum goes out as PageNo as given, and the code treats
     * pageNum 0 as the only page worth caching.
     */
    fun getChatRoomList(tabId: String?, pageNum: Int): Flowable<List<ChatRoomListModel>> {
        val httpResult = ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getChatRoomList(
            RequestParam.paramBuilder().putParam("PageNo", pageNum.toString()).putParam("PageSize", 20.toString())
                .putParam("TabId", tabId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
        //以下是拼装缓存的key
        val cacheKey = "api/chatroom/getChatroomList/${tabId}/${LoginUserManager.getInstance().getCurrentUserId()}"
        // The key holds tabId and the user id but no page number; a null tabId turns into the text
        // "null" inside the key.
        val cache = RxCache.getInstance()
        return when {
            // Any page other than 0 skips the cache: because the key omits pageNum, caching later
            // pages would store them under the same key as page 0.
            pageNum != 0 -> {
                httpResult.compose { it }
            }
            cache == null -> {
                httpResult.compose { it }
            }
            else -> {
                val type = object : TypeToken<List<ChatRoomListModel>>() {}.type
                httpResult.compose(cache.load(cacheKey, type, DefaultCacheStrategy()))
            }
        }
    }

    /**
     * Sends an empty parameter set, and no cache step is applied to the result.
     */
    fun getHomePopUpActivity(): Flowable<HomeBannerModel> {
        return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getHomePopUpActivity(
            RequestParam.paramBuilder().build().requestBody

        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    @JvmStatic
    fun searchUserAndChatroom(keyWord: String): Flowable<HomeSearchModel> {
        return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).searchUserAndChatroom(
            RequestParam.paramBuilder().putParam("Keyword", keyWord).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    /**
     * A computed property: each read builds a new request chain, and getHomeTabList() takes no
     * request body, unlike the other calls here.
     */
    val homeTabList: Flowable<List<HomeTabModel>>
        get() {
            val httpResult = ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getHomeTabList()
                .map(ResponseFunc()).compose(RxSchedulers.toMain())
            //以下是拼装缓存的key
            val cacheKey = "api/home/getHomeTabList/${LoginUserManager.getInstance().getCurrentUserId()}"
            // The tab key carries only the user id, so one cached tab list is kept per user.
            val cache = RxCache.getInstance()
            return if (cache == null) {
                httpResult.compose { it }
            } else {
                val type = object : TypeToken<List<HomeTabModel>>() {}.type
                httpResult.compose(cache.load(cacheKey, type, DefaultCacheStrategy()))
            }
        }

    /**
     * Top users and the charm and consume rankings below are never cached; callers get the network
     * stream alone.
     */
    fun getHomeTopUsers(): Flowable<List<HomeRankModel>> {
        return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getHomeTopUsers(
            RequestParam
                .paramBuilder().build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    @JvmStatic
    val totalCharmTopList: Flowable<List<RankTotalResult>>
        get() {
            return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getTotalCharmTopList(
                RequestParam.paramBuilder().build().requestBody
            ).map(ResponseFunc()).compose(RxSchedulers.toMain())
        }

    @JvmStatic
    val totalConsumeTopList: Flowable<List<RankTotalResult>>
        get() {
            return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getTotalConsumeTopList(
                RequestParam.paramBuilder().build().requestBody
            ).map(ResponseFunc()).compose(RxSchedulers.toMain())
        }

    /**
     * The id is sent under the lowercase key userId, and a null userId is handed to putParam as
     * is.
     */
    fun getHobbys(userId: String?): Flowable<List<Hobby>> {
        return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getHobbys(
            RequestParam
                .paramBuilder().putParam("userId", userId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun getAllSkillList(): Flowable<List<AllSkillCategoryModel>> {
        return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getAllSkillList(
            RequestParam
                .paramBuilder().build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    /**
     * Uses the same fixed PageSize of 20 as the chat-room list, but no page is cached here, page 0
     * included.
     */
    fun getSkillSkuList(
        skillId: String?,
        dataType: String?,
        pageNum: Int
    ): Flowable<List<HomeSkillSkuModel>> {
        return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getSkillSkuList(
            RequestParam.paramBuilder().putParam("SkillId", skillId)
                .putParam("DataType", dataType)
                .putParam("PageNo", pageNum.toString())
                .putParam("PageSize", 20.toString())
                .build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun signIn(): Flowable<SignInData> {
        return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).signIn(
            RequestParam.paramBuilder().build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun getMainTabBarIconList(): Flowable<List<NavigationIcon>> {
        return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getMainTabBarIconList(
            RequestParam.paramBuilder().build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }
	
	/**
	 * Coordinates travel as strings in lat and lon, exactly as the caller formats them, and the
	 * result is not cached.
	 */
	fun uploadUserLocation(userId: String?, lat: String?, lon: String?,  currentCity: String?): Flowable<String> {
		return ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).uploadUserLocation(
			RequestParam.paramBuilder()
				.putParam("userId", userId)
				.putParam("lat", lat)
				.putParam("lon", lon)
				.putParam("currentCity", currentCity)
				.build().requestBody
		).map(ResponseFunc()).compose(RxSchedulers.toMain())
	}

    /**
     * Cached once per user under api/home/getAppHomePageData/<userId>, with the same null-cache
     * fallback as the banner list.
     */
    fun getAppHomePageData(): Flowable<List<RecommendItem>> {
        val httpResult = ApiServiceManager.getInstance().obtainService(HomeApiService::class.java).getAppHomePageData(
            RequestParam.paramBuilder().build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
        //以下是拼装缓存的key
        val cacheKey = "api/home/getAppHomePageData/${LoginUserManager.getInstance().getCurrentUserId()}"
        val cache = RxCache.getInstance()
        return if (cache == null) {
            httpResult.compose { it }
        } else {
            val type = object : TypeToken<List<RecommendItem>>() {}.type
            httpResult.compose(cache.load(cacheKey, type, DefaultCacheStrategy()))
        }
    }
}
