package cn.fenlador.core.main.recommend

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.baseui.SingleLiveData
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.api.home.HomeApi
import cn.fenlador.core.main.recommend.item.BannerItem
import cn.fenlador.core.main.recommend.item.BroadcastItem
import cn.fenlador.core.main.recommend.item.CategoryItem
import cn.fenlador.core.main.recommend.item.ChatRoomItem
import cn.fenlador.core.main.recommend.item.GodItem
import cn.fenlador.core.main.recommend.item.RecommendItem

/**
 * Loads the sections of the home "recommend" tab and relays the tab's resume/pause to the rows
 * that animate (the banner).
 */
class RecommendViewModel(application: Application) : RxViewModel(application) {

    /** The sections to show, each as its typed item; null after a failed first load. */
    val itemsLiveData = MutableLiveData<List<RecommendItem>>()

    /** Fires once each time the loading ends, successful or not (stops the pull-to-refresh). */
    val loadFinishedEvent = SingleLiveData<Void>()

    /** The fragment whose lifecycle the rows observe resumeEvent and pauseEvent with. */
    var hostFragment: Fragment? = null

    val resumeEvent = SingleLiveData<Void>()
    val pauseEvent = SingleLiveData<Void>()

    fun loadHomePage() {
        val subscriber = HomeApi.getAppHomePageData()
            .subscribeWith(object : ApiSubscriber<List<RecommendItem>>() {
                override fun onSuccess(list: List<RecommendItem>?) {
                    itemsLiveData.value = toTypedItems(list)
                    loadFinishedEvent.call()
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    // Sections already shown stay; only an empty screen reports the failure.
                    if (itemsLiveData.value == null) {
                        itemsLiveData.value = null
                    }
                    loadFinishedEvent.call()
                }
            })
        register(subscriber)
    }

    fun onHostResume() {
        resumeEvent.call()
    }

    fun onHostPause() {
        pauseEvent.call()
    }

    /**
     * Wraps each section in the item class of its type; sections of an unknown type (item type -1)
     * are left out, as no row can show them.
     */
    private fun toTypedItems(list: List<RecommendItem>?): List<RecommendItem> {
        val result = mutableListOf<RecommendItem>()
        list?.forEach {
            val item = when (it.itemType) {
                TYPE_BROADCAST -> BroadcastItem(it)
                TYPE_BANNER -> BannerItem(it)
                TYPE_CATEGORY -> CategoryItem(it)
                TYPE_GOD_SLIDE, TYPE_GOD_GRID -> GodItem(it)
                TYPE_ROOM -> ChatRoomItem(it)
                else -> null
            }
            if (item != null) result.add(item)
        }
        return result
    }

    override fun onCleared() {
        hostFragment = null
        super.onCleared()
    }

    companion object {
        // Values of RecommendItem.getItemType.
        const val TYPE_BROADCAST = 1
        const val TYPE_BANNER = 2
        const val TYPE_CATEGORY = 3
        const val TYPE_GOD_SLIDE = 4
        const val TYPE_ROOM = 6
        const val TYPE_GOD_GRID = 7
    }
}
