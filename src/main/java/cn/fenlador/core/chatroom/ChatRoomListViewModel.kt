/*
 * Holds one tab's paging state and posts each page's result, or null on failure, to rooms. The
 * fragment decides whether to replace or append by checking isFirstPage when a value arrives.
 */
package cn.fenlador.core.chatroom

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.api.home.HomeApi
import cn.fenlador.core.entity.home.ChatRoomListModel

class ChatRoomListViewModel(application: Application) : RxViewModel(application) {
    private var tabId: String? = ""
    private var page = 0
    /**
     * Incremented by each refresh; a response whose captured value no longer matches is dropped.
     * For example, page 2 in flight, then refresh: the old generation is 1, the current one is 2,
     * so the stale page is ignored.
     */
    private var generation = 0
    val rooms = MutableLiveData<List<ChatRoomListModel>>()

    fun setTabId(tabId: String?) {
        this.tabId = tabId
    }

    fun isFirstPage(): Boolean {
        return page == 0
    }

    fun loadNextPage() {
        // The page is advanced before the request, so isFirstPage is already false when this
        // page's result reaches the fragment.
        page++
        loadRooms()
    }

    fun refresh() {
        page = 0
        generation++
        loadRooms()
    }

    private fun loadRooms() {
        val requestGeneration = generation
        val subscription = HomeApi.getChatRoomList(tabId, page)
                .subscribeWith(object : ApiSubscriber<List<ChatRoomListModel>>() {
                    override fun onSuccess(t: List<ChatRoomListModel>) {
                        if (requestGeneration != generation) return
                        rooms.postValue(t)
                    }

                    override fun onFailure(e: Throwable) {
                        if (requestGeneration != generation) return
                        // Null tells the observer the load failed; the fragment treats it as zero
                        // items.
                        rooms.postValue(null)
                    }
                })
        register(subscription)
    }
}
