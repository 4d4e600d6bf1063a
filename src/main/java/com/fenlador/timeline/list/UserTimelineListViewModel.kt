/*
 * Loads one user's timeline page by page and runs the per-item actions: praise toggling, deleting,
 * following and saving images. loadTimelines posts each page on its own to timelines, and the page
 * counter tells the fragment whether to replace the list or append to it. Praise requests change
 * the TimelineItem directly and then post its adapter position to changedPosition. The
 * pendingLikes set allows only one praise request per timeline id at a time. Every Rx subscription
 * goes through register.
 */
package com.fenlador.timeline.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.FileUtils
import cn.fenlador.baselib.utils.RxSchedulers
import cn.fenlador.baselib.utils.SimpleObserver
import cn.fenlador.baselib.utils.ToastUtil
import com.fenlador.timeline.data.TimelineItem
import com.fenlador.timeline.data.api.TimelineApi
import io.reactivex.functions.Function
import java.io.File
import java.io.FileNotFoundException

class UserTimelineListViewModel(application: Application) : RxViewModel(application) {
    /**
     * Holds only the latest page, not the whole list; the fragment joins the pages together.
     */
    val timelines = MutableLiveData<List<TimelineItem>>()
    val changedPosition = MutableLiveData<Int>()
    /**
     * Zero-based; raised before each next-page request and lowered again if that request fails.
     */
    private var page = 0
    var userId: String? = ""
    var hasMore = false
    /**
     * Ids of timelines that have a praise or cancel request in progress; each id leaves the set
     * when its request succeeds or fails.
     */
    private val pendingLikes = mutableSetOf<Any?>()

    fun loadTimelines() {
        userId?.let { id ->
            register(TimelineApi.getUserTimeLine(id, page)
                    .subscribeWith(object : ApiSubscriber<List<TimelineItem>?>() {
                        override fun onSuccess(t: List<TimelineItem>?) {
                            t?.let {
                                // A page of 20 or more items is taken to mean more pages exist; 19
                                // items turns load-more off. A null response leaves hasMore as it
                                // was but still posts null.
                                hasMore = t.size >= 20
                            }
                            timelines.value = t
                        }

                        override fun onFailure(throwable: Throwable) {
                            super.onFailure(throwable)
                            // A failure rolls the page back, so the next loadNextPage asks for the
                            // same page again; for example, a failed page 2 drops back to 1. Page
                            // 0 stays at 0.
                            if (page > 0) {
                                page--
                            }
                        }
                    })
            )
        }
    }

    fun isFirstPage(): Boolean {
        return page == 0
    }

    fun loadNextPage() {
        page++
        loadTimelines()
    }

    fun togglePraise(timeline: TimelineItem, position: Int) {
        // add returns false if this id already has a request in progress, so a repeated tap is
        // dropped.
        if (!pendingLikes.add(timeline.TimelineId)) {
            return
        }
        if (timeline.isPraised) {
            cancelPraise(timeline, position)
        } else {
            praise(timeline, position)
        }
    }

    private fun cancelPraise(timeline: TimelineItem, position: Int) {
        register(TimelineApi.cancelPraise(timeline.TimelineId)
                .subscribeWith(object : ApiSubscriber<Boolean>() {
                    override fun onSuccess(t: Boolean?) {
                        pendingLikes.remove(timeline.TimelineId)
                        // The shared item object is changed in place; the fragment sees the change
                        // only through the position posted below.
                        timeline.decreaseLikeCount()
                        timeline.cancelPraised()
                        changedPosition.value = position
                    }

                    override fun onFailure(throwable: Throwable) {
                        // On failure the item is left as it was, and only the lock is released so
                        // the user can try again.
                        pendingLikes.remove(timeline.TimelineId)
                        super.onFailure(throwable)
                    }
                })
        )
    }

    private fun praise(timeline: TimelineItem, position: Int) {
        register(TimelineApi.praiseTimeline(timeline.TimelineId)
                .subscribeWith(object : ApiSubscriber<Boolean>() {
                    override fun onSuccess(t: Boolean?) {
                        pendingLikes.remove(timeline.TimelineId)
                        timeline.addLikeCount()
                        timeline.setPraised()
                        changedPosition.value = position
                    }

                    override fun onFailure(throwable: Throwable) {
                        pendingLikes.remove(timeline.TimelineId)
                        super.onFailure(throwable)
                    }
                })
        )
    }

    fun deleteTimeline(timelineId: String) {
        register(TimelineApi.deleteTimeline(timelineId).subscribeWith(DeleteTimelineObserver()))
    }

    fun saveImage(url: String) {
        // Gets the cached file for the url, saves it to the gallery through PathMapper, and shows
        // the returned string as a toast.
        register(ImageLoader.cacheFile(url)
                .map(PathMapper)
                .compose(RxSchedulers.transformer())
                .subscribeWith(SaveImageObserver()))
    }

    fun followUser(timeline: TimelineItem) {
        // Runs without a loading indicator; on success the item is marked as followed, so the menu
        // shows the followed label next time.
        register(TimelineApi.followUser(timeline.UserId).subscribeWith(FollowUserObserver(timeline, false)))
    }

    private object PathMapper : Function<File, String> {
        override fun apply(t: File): String {
            // A missing file is an error, so the observer tells the user that saving failed.
            return if (t != null && t.exists()) {
                FileUtils.saveImageToGallery(t)
            } else throw FileNotFoundException(t.path)
        }
    }

    private class SaveImageObserver : SimpleObserver<String?>() {
        override fun onNext(t: String?) = ToastUtil.show(t)
        /**
         * Any error in the chain, including the FileNotFoundException from PathMapper, shows the
         * same failure toast.
         */
        override fun onError(e: Throwable) = ToastUtil.show("保存失败")
    }

    private class DeleteTimelineObserver : ApiSubscriber<Boolean>() {
        override fun onSuccess(t: Boolean?) {
        }
    }

    internal class FollowUserObserver(private val timeline: TimelineItem, showLoading: Boolean) : ApiSubscriber<Boolean>(showLoading) {
        override fun onSuccess(t: Boolean?) {
            timeline.setFollowed()
        }
    }
}
