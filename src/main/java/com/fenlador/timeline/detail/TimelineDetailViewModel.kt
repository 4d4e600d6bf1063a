/*
 * Holds the state of one timeline post's detail screen and runs its network calls. Callers set
 * timelineId first, because every request uses it. Each request's disposable is registered with
 * the base view model, and results are pushed into LiveData fields for the UI to observe. Comments
 * and praise users are paged by separate counters that advance only when a full page arrives and
 * are reset by the refresh methods. Praise, reply and follow actions change the cached
 * TimelineItem or comment in place, then signal through successEvent, positionLiveData or
 * followedLiveData.
 */
package com.fenlador.timeline.detail

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.baseui.SingleLiveData
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.RxSchedulers
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.baselib.view.CommonInputDialog
import com.fenlador.timeline.R
import com.fenlador.timeline.data.TimelineComment
import com.fenlador.timeline.data.TimelineItem
import com.fenlador.timeline.data.TimelineStarUser
import com.fenlador.timeline.data.api.TimelineApi

/**
 * Page size: a page with at least this many items means another page may follow.
 */
const val COUNT_PER_PAGE = 20

class TimelineDetailViewModel(application: Application) : RxViewModel(application) {

    /**
     * Zero-based index of the next comment page to request; loadComments advances it and
     * refreshComments resets it.
     */
    private var commentPage: Int = 0
    private var praisePage: Int = 0

    /**
     * 是否可以加载更多
     */
    var hasMoreComments: Boolean = false
    var hasMorePraiseUsers: Boolean = false

    var timelineId: String = ""

    /**
     * Author name colour, parsed from the post's VIP config in loadTimelineDetail, with the
     * color_333333 resource passed as the default.
     */
    var nameColor = 0

    val timelineLiveData = MutableLiveData<TimelineItem>()

    val successEvent = SingleLiveData<Void>()

    val commentsLiveData = MutableLiveData<List<TimelineComment>>()
    val replyLiveData = MutableLiveData<TimelineComment>()
    val praiseUsersLiveData = MutableLiveData<List<TimelineStarUser>>()

    val followedLiveData = MutableLiveData<Boolean>()
    /**
     * Index of the reply whose praise state just changed, so that row can be redrawn.
     */
    val positionLiveData = MutableLiveData<Int>()
    val countLiveData = MutableLiveData<Int>()

    /**
     * 获取动态详情
     */
    fun loadTimelineDetail() {
        val disposable = TimelineApi.getTimelineDetail(timelineId)
            .subscribeWith(object : ApiSubscriber<TimelineItem>() {
                override fun onSuccess(t: TimelineItem?) {
                    nameColor = ColorUtils.parseColor(t?.VipConfig?.NameColor,
                        ResourceUtils.getColor(R.color.color_333333))
                    timelineLiveData.value = t
                }
            })

        register(disposable)
    }

    /**
     * 加载评论，翻页
     */
    fun loadComments() {
        val disposable = TimelineApi.getTimelineReplies(timelineId, commentPage)
            .subscribeWith(object : ApiSubscriber<List<TimelineComment>>() {
                override fun onSuccess(t: List<TimelineComment>?) {
                    if (t != null) {
                        // A short page, such as 12 of 20 items, ends paging; a null list leaves
                        // the previous flag as it was.
                        hasMoreComments = t.size >= COUNT_PER_PAGE
                    }
                    // Published before the counter moves, so an observer that checks
                    // isFirstCommentPage during this update still sees the page just loaded.
                    commentsLiveData.value = t
                    // Only a full page advances the counter: page 0 with 20 items moves it to 1,
                    // and page 1 with 5 items keeps it at 1, so a later call asks for page 1
                    // again.
                    if (hasMoreComments) {
                        commentPage++
                    }
                }
            })

        register(disposable)
    }

    fun isFirstCommentPage() = commentPage == 0

    fun isFirstPraisePage() = praisePage == 0

    /**
     * 加载点赞列表，翻页
     */
    fun loadPraiseUsers() {
        val disposable = TimelineApi.getPraiseUsers(timelineId, praisePage)
            .subscribeWith(object : ApiSubscriber<List<TimelineStarUser>>() {
                override fun onSuccess(t: List<TimelineStarUser>?) {
                    if (t != null) {
                        // Same rule as comments: fewer than COUNT_PER_PAGE users ends paging.
                        hasMorePraiseUsers = t.size >= COUNT_PER_PAGE
                    }
                    praiseUsersLiveData.value = t
                    if (hasMorePraiseUsers) {
                        praisePage++
                    }
                }
            })

        register(disposable)
    }

    /**
     * Restarts comment paging at page 0 before loading.
     */
    fun refreshComments() {
        commentPage = 0
        loadComments()
    }

    fun refreshPraiseUsers() {
        praisePage = 0
        loadPraiseUsers()
    }

    fun togglePraise() {
        // Does nothing until the detail has loaded; the post's current praised state picks praise
        // or cancel.
        timelineLiveData.value?.let {
            if (it.isPraised) {
                cancelPraise()
            } else {
                praise()
            }
        }
    }

    private fun praise() {
        val disposable = TimelineApi.praiseTimeline(timelineId)
            .subscribeWith(object : ApiSubscriber<Boolean>() {
                override fun onSuccess(t: Boolean?) {
                    // Changes the cached item in place without reassigning timelineLiveData, so
                    // its observers get no update from this; the UI learns of it through
                    // successEvent.
                    timelineLiveData.value?.setPraised()
                    timelineLiveData.value?.addLikeCount()

                    successEvent.call()

                    // Reloads the praise list from page 0 so the change shows there.
                    refreshPraiseUsers()
                }
            })

        register(disposable)
    }

    private fun cancelPraise() {
        val disposable = TimelineApi.cancelPraiseTimeline(timelineId)
            .subscribeWith(object : ApiSubscriber<Boolean>() {
                override fun onSuccess(t: Boolean?) {
                    timelineLiveData.value?.cancelPraised()
                    timelineLiveData.value?.decreaseLikeCount()

                    successEvent.call()

                    refreshPraiseUsers()
                }
            })

        register(disposable)
    }

    /**
     * A null model counts as not praised and goes to praiseReply with a null reply id.
     */
    fun togglePraiseReply(model: TimelineComment?, position: Int) {
        if (model?.isPraised == true) {
            cancelPraiseReply(model, position)
        } else {
            praiseReply(model, position)
        }
    }

    private fun praiseReply(model: TimelineComment?, position: Int) {
        val disposable = TimelineApi.praiseReply(model?.ReplyId)
            .subscribeWith(object : ApiSubscriber<Boolean>() {
                override fun onSuccess(t: Boolean?) {
                    model?.setIsPraised("1")
                    model?.changePraisedCount(true)

                    // The comment object was changed in place, so only its row index is published.
                    positionLiveData.value = position
                }
            })

        register(disposable)
    }

    private fun cancelPraiseReply(model: TimelineComment?, position: Int) {
        val disposable = TimelineApi.cancelPraiseReply(model?.ReplyId)
            .subscribeWith(object : ApiSubscriber<Boolean>() {
                override fun onSuccess(t: Boolean?) {
                    model?.setIsPraised("0")
                    model?.changePraisedCount(false)

                    positionLiveData.value = position
                }
            })

        register(disposable)
    }

    /**
     * Confirming the dialog sends the text as a reply, to replyId when given, otherwise with the
     * empty default id.
     */
    fun showCommentInput(fragmentManager: FragmentManager, hint: String, replyId: String = "") {
        CommonInputDialog.newInstance(hint, "", object : CommonInputDialog.CommonInputDialogListener {
            override fun onDismiss() {
            }

            override fun onConfirm(text: String) {
                sendReply(text, replyId)
            }

            override fun onStart() {
            }
        }).show(fragmentManager)
    }

    fun sendReply(text: String, replyId: String?) {
        val disposable = TimelineApi.replyTimeline(timelineId, replyId, text)
            .subscribeWith(object : ApiSubscriber<TimelineComment>() {
                override fun onSuccess(t: TimelineComment?) {
                    // A null reply is ignored, leaving counts and events untouched.
                    t ?: return

                    // Bumps the cached reply count in place before the new reply is published.
                    timelineLiveData.value?.addReplyCount()

                    replyLiveData.value = t

                    successEvent.call()
                }
            })

        register(disposable)
    }

    fun saveImageToGallery(url: String) {
        // Resolves the url to its cached file, saves it through SaveImageFunction, applies the
        // shared scheduler transformer, and reports through SaveImageObserver.
        val disposable = ImageLoader.cacheFile(url)
            .map(SaveImageFunction)
            .compose(RxSchedulers.transformer())
            .subscribeWith(SaveImageObserver())

        register(disposable)
    }

    fun followUser() {
        // Uses the loaded post's author id; before the detail loads, this id is null.
        val disposable = TimelineApi.followUser(timelineLiveData.value?.UserId)
            .subscribeWith(object : ApiSubscriber<Boolean>(false) {
                override fun onSuccess(t: Boolean?) {
                    timelineLiveData.value?.follow()

                    followedLiveData.value = true

                    ToastUtil.show(ResourceUtils.getString(R.string.follow_success))
                }
            })

        register(disposable)
    }

    fun deleteReply(replyId: String?) {
        // Null or empty ids make no request; the result goes only to DeleteReplySubscriber, so no
        // LiveData here changes.
        if (replyId.isNullOrEmpty()) return

        register(TimelineApi.deleteReply(replyId)
                .subscribeWith(DeleteReplySubscriber()))
    }
}
