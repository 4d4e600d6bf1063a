/*
 * Loads a category's timeline page by page through TimelineApi and sends like, unlike, follow and
 * image-save requests. Pages are published on itemsLiveData and single-row changes on
 * itemChangedLiveData for the fragment to render. refresh resets the page and advances generation,
 * so replies to loads started before it are dropped. A failed next-page load rolls the page back.
 * Every subscription is passed to register.
 */
package com.fenlador.timeline.list

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.RxSchedulers

import com.fenlador.timeline.data.TimelineItem
import com.fenlador.timeline.data.api.TimelineApi

class TimelineListViewModel(application: Application) : RxViewModel(application) {

    /**
     * Zero-based index of the last requested page; isFirstPage tests it for 0.
     */
    private var page = 0
    val itemsLiveData = MutableLiveData<List<TimelineItem>>()
    val itemChangedLiveData = MutableLiveData<Int>()
    var hasMore: Boolean = false
    var categoryId: String? = ""
    /**
     * TimelineIds with a like or unlike request in flight; each entry is removed when its request
     * succeeds or fails.
     */
    private val pendingLikes = mutableSetOf<Any?>()
    /**
     * Incremented by refresh; each load captures it and ignores its reply if it has changed since.
     */
    private var generation = 0
    fun isFirstPage(): Boolean = (page == 0)

    private fun loadTimeline() {
        categoryId?.also {
            if (it.isNullOrEmpty()) {
                return
            }

            // Example: a page-2 load starts at generation 3, then refresh makes it 4; the page-2
            // reply, success or failure, is ignored.
            val requestGeneration = generation
            val disposable = TimelineApi.getTimeLineList(it, page)
                .subscribeWith(object : ApiSubscriber<List<TimelineItem>>() {
                    override fun onSuccess(result: List<TimelineItem>?) {
                        if (requestGeneration != generation) return
                        // a full page of 20 means more may follow
                        result?.also {
                            hasMore = it.size >= 20
                        }
                        // A null result is still posted, and hasMore keeps its previous value.
                        itemsLiveData.value = result
                    }

                    override fun onFailure(throwable: Throwable) {
                        if (requestGeneration != generation) return
                        itemsLiveData.value = null
                        // Undoes loadNextPage's increment so the same page is requested next time:
                        // a failure on page 2 sets page back to 1.
                        if (page > 0) {
                            page--
                        }
                    }
                })
            register(disposable)
        }
    }

    fun loadNextPage() {
        // Advanced before the request, since loadTimeline reads page.
        page++
        loadTimeline()
    }

    fun refresh() {
        page = 0
        // hasMore is also set back to true before the first page answers.
        generation++
        hasMore = true
        loadTimeline()
    }

    private fun praise(item: TimelineItem, position: Int) {
        val disposable = TimelineApi.praiseTimeline(item.TimelineId)
            .subscribeWith(object : ApiSubscriber<Boolean>() {
                override fun onSuccess(result: Boolean?) {
                    // Local counts change only after the server succeeds; a failed request
                    // leaves the item as it was.
                    pendingLikes.remove(item.TimelineId)
                    // position is the one recorded at tap time and tells the fragment which row to
                    // redraw.
                    item.addLikeCount()
                    item.setPraised()
                    itemChangedLiveData.value = position
                }

                override fun onFailure(throwable: Throwable) {
                    // Clearing the entry on failure lets the user tap again; the base class then
                    // handles the error.
                    pendingLikes.remove(item.TimelineId)
                    super.onFailure(throwable)
                }
            })
        register(disposable)
    }

    private fun cancelPraise(item: TimelineItem, position: Int) {
        val disposable = TimelineApi.cancelPraiseTimeline(item.TimelineId)
            .subscribeWith(object : ApiSubscriber<Boolean>() {
                override fun onSuccess(result: Boolean?) {
                    pendingLikes.remove(item.TimelineId)
                    item.decreaseLikeCount()
                    item.cancelPraised()
                    itemChangedLiveData.value = position
                }

                override fun onFailure(throwable: Throwable) {
                    pendingLikes.remove(item.TimelineId)
                    super.onFailure(throwable)
                }
            })
        register(disposable)
    }

    fun saveImageToGallery(url: String) {
        // The cached file for url is saved to the gallery by ImageSaveMapper on the schedulers
        // from RxSchedulers.transformer, and SaveImageObserver shows the outcome.
        val disposable = ImageLoader.cacheFile(url).map(ImageSaveMapper).compose(RxSchedulers.transformer()).subscribeWith(SaveImageObserver())
        register(disposable)
    }

    fun toggleLike(item: TimelineItem, position: Int) {
        // add returns false when this TimelineId already has a pending request, so a second tap is
        // ignored until the first one completes.
        if (!pendingLikes.add(item.TimelineId)) {
            return
        }
        // isPraised decides whether this tap unlikes or likes.
        if (item.isPraised) {
            cancelPraise(item, position)
        } else {
            praise(item, position)
        }
    }

    fun followUser(item: TimelineItem) {
        val disposable = TimelineApi.followUser(item.UserId)
            .subscribeWith(UserTimelineListViewModel.FollowUserObserver(item, false))
        register(disposable)
    }
}
