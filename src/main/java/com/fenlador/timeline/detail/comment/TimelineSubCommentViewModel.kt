/*
 * Holds the state of the sub-comment screen: the parent comment, a page counter and three LiveData
 * outputs that the activity observes. Loading, praising, replying and deleting each start a
 * TimelineApi request wrapped in register. Successful responses change comment objects in place or
 * post to comments, newComment or changedPosition. currentComment should be set before loading or
 * replying, because its ReplyId and TimelineId are read when each request is built.
 */
package com.fenlador.timeline.detail.comment

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.view.CommonInputDialog
import com.fenlador.timeline.data.TimelineComment
import com.fenlador.timeline.data.api.TimelineApi

class TimelineSubCommentViewModel(application: Application) : RxViewModel(application) {
    /**
     * Zero-based page index. At 0 the next result replaces the list instead of extending it.
     */
    private var page: Int = 0
    public var currentComment: TimelineComment? = null

    public val comments = MutableLiveData<List<TimelineComment>>()
    public val newComment = MutableLiveData<TimelineComment>()
    /**
     * Carries the adapter position of a row whose praise changed, or -1 for the header comment.
     */
    public val changedPosition = MutableLiveData<Int>()

    private fun loadComments() {
        register(TimelineApi.getTimelineReplies(currentComment?.ReplyId, page)
                .subscribeWith(object : ApiSubscriber<List<TimelineComment>>() {
                    override fun onSuccess(value: List<TimelineComment>?) {
                        if (value != null) {
                            setHasMore(value.size >= 20)
                        }
                        // Posted even when null; the activity then only stops its refresh
                        // indicators.
                        comments.value = value
                    }
                }))
    }

    fun setHasMore(hasMore: Boolean) {
    }

    val isFirstPage: Boolean
        get() = page == 0

    fun loadNextPage() {
        // The page is advanced before the request is built, so loadComments reads the new value.
        page++
        loadComments()
    }

    fun reloadFirstPage() {
        page = 0
        loadComments()
    }

    private fun cancelPraise(comment: TimelineComment?, position: Int) {
        register(TimelineApi.cancelPraise(comment?.ReplyId)
                .subscribeWith(object : ApiSubscriber<Boolean>() {
                    override fun onSuccess(ignored: Boolean?) {
                        // Praise state and count change on the same object the caller passed,
                        // which for rows is the adapter's list entry. Only then is the position
                        // posted, so the redraw sees the new values.
                        comment?.setIsPraised("0")
                        comment?.changePraisedCount(false)
                        changedPosition.value = position
                    }
                }))
    }

    private fun praise(comment: TimelineComment?, position: Int) {
        register(TimelineApi.praiseReply(comment?.ReplyId)
                .subscribeWith(object : ApiSubscriber<Boolean>() {
                    override fun onSuccess(ignored: Boolean?) {
                        comment?.setIsPraised("1")
                        comment?.changePraisedCount(true)
                        changedPosition.value = position
                    }
                }))
    }

    fun showReplyDialog(fragmentManager: FragmentManager, hint: String, replyId: String?) {
        CommonInputDialog.newInstance(hint, "", object : CommonInputDialog.CommonInputDialogListener {
            override fun onStart() {}

            override fun onConfirm(content: String) {
                // The reply goes to replyId under the current comment's timeline, and the created
                // comment is delivered through newComment.
                sendReply(content, replyId)
            }

            override fun onDismiss() {}
        }).show(fragmentManager)
    }

    fun sendReply(content: String, replyId: String?) {
        register(TimelineApi.replyTimeline(currentComment?.TimelineId, replyId, content)
                .subscribeWith(object : ApiSubscriber<TimelineComment>() {
                    override fun onSuccess(comment: TimelineComment?) {
                        newComment.value = comment
                    }
                }))
    }

    public fun deleteComment(replyId: String?) {
        if (null == replyId || replyId.isEmpty()) {
            return
        }

        register(TimelineApi.deleteReply(replyId).subscribeWith(object : ApiSubscriber<String>() {
        }))
    }

    public fun togglePraise(comment: TimelineComment?, position: Int) {
        // A null comment counts as not praised and takes the praise branch.
        if (null != comment && comment.isPraised) {
            cancelPraise(comment, position)
        } else {
            praise(comment, position)
        }
    }
}
