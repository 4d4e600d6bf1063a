/*
 * Loads the chat room home banners and tab list through HomeApi and publishes them in LiveData for
 * ChatRoomHomeFragment. A tab response that differs from the current list replaces tabLiveData,
 * while an identical one fires tabSelectEvent, so the screen refreshes its current page instead of
 * rebuilding the tabs. Failures publish null, which the fragment treats as no data.
 */
package cn.fenlador.core.main.chatroom

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.baseui.SingleLiveData
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.api.home.HomeApi
import cn.fenlador.core.entity.chatroom.HomeTabModel
import cn.fenlador.core.entity.home.HomeBannerModel
import cn.fenlador.core.entity.home.HomeBannerRequest

class ChatRoomHomeViewModel constructor(application: Application) : RxViewModel(application) {

    val bannerLiveData = MutableLiveData<List<HomeBannerModel>>()
    val tabLiveData = MutableLiveData<List<HomeTabModel>>()
    val tabSelectEvent = SingleLiveData<Void>()

    fun loadTabs() {
        val subscriber = HomeApi.homeTabList
                .subscribeWith(object : ApiSubscriber<List<HomeTabModel>>() {

                    override fun onSuccess(list: List<HomeTabModel>?) {
                        // A null list also returns false and so fires the event.
                        if (!updateTabsIfChanged(list)) {
                            tabSelectEvent.call()
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        // Null makes renderTabs return early, and the next successful load is then
                        // handled as a first load.
                        tabLiveData.value = null
                    }
                })
        register(subscriber)
    }

    /**
     * Returns true only when it published list: on a first load, on a size change, or when any
     * position holds elements that are unequal by equals. For example, old [A, B] against new [A,
     * C] publishes, while new [A, B] does not.
     */
    private fun updateTabsIfChanged(list: List<HomeTabModel>?): Boolean {
        if (list == null) {
            return false
        }
        val contentValue = tabLiveData.value
        if (contentValue == null) {
            tabLiveData.value = list
            return true
        } else if (contentValue.size != list.size) {
            tabLiveData.value = list
            return true
        }
        for (i in list.indices) {
            if (list[i] != contentValue[i]) {
                tabLiveData.value = list
                return true
            }
        }
        return false
    }

    fun loadBanners() {
        val request = HomeBannerRequest()
        request.positionCode = "chatroom_home_top"
        val subscriber = HomeApi.getBannerList(request)
                .subscribeWith(object : ApiSubscriber<List<HomeBannerModel>>() {

                    override fun onSuccess(bannerModels: List<HomeBannerModel>?) {
                        bannerLiveData.value = bannerModels
                    }

                    override fun onFailure(e: Throwable?) {
                        bannerLiveData.value = null
                    }
                })
        register(subscriber)
    }

    fun getBanner(position: Int): HomeBannerModel? {
        val bannerModels = bannerLiveData.value
        if (bannerModels != null) {
            // Asking for index 3 of a three-item list returns null instead of throwing.
            if (position >= bannerModels.size) return null
            return bannerModels[position]
        }
        return null
    }
}
