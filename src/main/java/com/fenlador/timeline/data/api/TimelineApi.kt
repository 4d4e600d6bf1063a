/*
 * Wraps TimelineApiService so callers pass plain ids, page numbers and text instead of request
 * bodies. Every method follows one pattern: a RequestParam builder collects named fields, its
 * requestBody goes to the matching service endpoint, ResponseFunc turns the ResponseResult wrapper
 * into its payload, and RxSchedulers.toMain sets the threading. The four paged lists share the
 * PageNo and PageSize fields.
 */
package com.fenlador.timeline.data.api

import cn.fenlador.baselib.data.entity.qiniu.QiniuToken
import cn.fenlador.baselib.net.ApiServiceManager
import cn.fenlador.baselib.net.RequestParam
import cn.fenlador.baselib.net.ResponseFunc
import cn.fenlador.baselib.utils.RxSchedulers
import com.fenlador.timeline.data.TimelineComment
import com.fenlador.timeline.data.TimelineItem
import com.fenlador.timeline.data.TimelineStarUser
import io.reactivex.Flowable

/**
 * Each call builds the request body, unwraps the response through ResponseFunc and delivers
 * results on the main thread. Pages are zero-based and hold PAGE_SIZE rows.
 */
object TimelineApi {

    /**
     * Sent as the PageSize field, as the text "20", by each of the four paged requests.
     */
    private const val PAGE_SIZE = 20

    /**
     * Looks the Retrofit service up through ApiServiceManager on each call rather than holding it
     * in a field.
     */
    private fun service(): TimelineApiService =
        ApiServiceManager.getInstance().obtainService(TimelineApiService::class.java)

    fun getTimeLineList(categoryId: String?, page: Int): Flowable<List<TimelineItem>> {
        // The category id is passed through as given, possibly null; the page number and PAGE_SIZE
        // go as decimal text, so page 1 is sent as "1" and the size as "20".
        return service().getTimeLineList(
            RequestParam.paramBuilder().putParam("CategoryId", categoryId)
                .putParam("PageNo", page.toString()).putParam("PageSize", PAGE_SIZE.toString())
                .build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun getUserTimeLine(userId: String?, page: Int): Flowable<List<TimelineItem>> {
        // Same paging fields as getTimeLineList, keyed by UserId instead of CategoryId.
        return service().getUserTimeLine(
            RequestParam.paramBuilder().putParam("UserId", userId)
                .putParam("PageNo", page.toString()).putParam("PageSize", PAGE_SIZE.toString())
                .build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun getTimelineDetail(timelineId: String?): Flowable<TimelineItem> {
        // Returns a single TimelineItem rather than a page, so no paging fields are sent.
        return service().getTimelineDetail(
            RequestParam.paramBuilder().putParam("TimelineId", timelineId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    /**
     * Replies to a timeline (targetId a TimelineId) or to a comment (targetId a ReplyId).
     */
    fun getTimelineReplies(targetId: String?, page: Int): Flowable<List<TimelineComment>> {
        return service().getTimelineReplies(
            RequestParam.paramBuilder().putParam("TargetId", targetId)
                .putParam("PageNo", page.toString()).putParam("PageSize", PAGE_SIZE.toString())
                .build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    /**
     * An empty or null replyId comments on the timeline itself; otherwise it answers that comment.
     */
    fun replyTimeline(timelineId: String?, replyId: String?, content: String?): Flowable<TimelineComment> {
        // A null replyId is sent as the empty string, so the ReplyId field is always present in
        // the body; timelineId and content are passed as given.
        return service().replyTimeline(
            RequestParam.paramBuilder().putParam("TimelineId", timelineId)
                .putParam("ReplyId", replyId ?: "").putParam("Content", content)
                .build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun deleteReply(replyId: String?): Flowable<String> {
        // Unlike the other write calls, the payload is typed String rather than Boolean, matching
        // the deleteReply endpoint.
        return service().deleteReply(
            RequestParam.paramBuilder().putParam("ReplyId", replyId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun praiseTimeline(timelineId: String?): Flowable<Boolean> {
        // Liking a timeline and liking a reply use separate endpoints, each keyed by its own id
        // field.
        return service().praiseTimeline(
            RequestParam.paramBuilder().putParam("TimelineId", timelineId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun cancelPraiseTimeline(timelineId: String?): Flowable<Boolean> {
        return service().cancelPraiseTimeline(
            RequestParam.paramBuilder().putParam("TimelineId", timelineId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun praiseReply(replyId: String?): Flowable<Boolean> {
        return service().praiseReply(
            RequestParam.paramBuilder().putParam("ReplyId", replyId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun cancelPraiseReply(replyId: String?): Flowable<Boolean> {
        return service().cancelPraiseReply(
            RequestParam.paramBuilder().putParam("ReplyId", replyId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    /**
     * Withdraws the current user's like of a timeline or of a comment (targetId a TimelineId or a
     * ReplyId).
     */
    fun cancelPraise(targetId: String?): Flowable<Boolean> {
        // Goes to a separate cancelPraise endpoint keyed by TargetId, alongside the type-specific
        // cancelPraiseTimeline and cancelPraiseReply.
        return service().cancelPraise(
            RequestParam.paramBuilder().putParam("TargetId", targetId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun getPraiseUsers(timelineId: String?, page: Int): Flowable<List<TimelineStarUser>> {
        return service().getPraiseUsers(
            RequestParam.paramBuilder().putParam("TimelineId", timelineId)
                .putParam("PageNo", page.toString()).putParam("PageSize", PAGE_SIZE.toString())
                .build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun followUser(userId: String?): Flowable<Boolean> {
        // The user id is sent under TargetUserId, and the service routes this call to the relation
        // endpoints instead of the timeline ones.
        return service().followUser(
            RequestParam.paramBuilder().putParam("TargetUserId", userId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun deleteTimeline(timelineId: String?): Flowable<Boolean> {
        return service().deleteTimeline(
            RequestParam.paramBuilder().putParam("TimelineId", timelineId).build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    /**
     * imageKeys / imageSizes are comma-separated and in the same order (a size is "widthxheight");
     * a video post sends videoKey and its size instead.
     */
    fun publishTimeline(
        content: String?, imageKeys: String, imageSizes: String, videoKey: String, videoSize: String,
        latitude: String?, longitude: String?, locationName: String?, userSkillId: String?
    ): Flowable<TimelineItem> {
        // Every field is sent, with null turned into "", so the server gets the same keys for
        // picture and video posts; for example two pictures send ImageKeys "a,b" and ImageSizes
        // "1080x1920,720x720", while the caller passes empty videoKey and videoSize.
        return service().publishTimeline(
            RequestParam.paramBuilder().putParam("TextContent", content ?: "")
                .putParam("ImageKeys", imageKeys).putParam("ImageSizes", imageSizes)
                .putParam("VideoKey", videoKey).putParam("VideoSize", videoSize)
                .putParam("Lat", latitude ?: "").putParam("Lon", longitude ?: "")
                .putParam("LocationName", locationName ?: "").putParam("UserSkillId", userSkillId ?: "")
                .build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun photoUploadToken(): Flowable<QiniuToken> {
        // The builder is built with no fields yet still produces a request body, since the
        // endpoint is a POST taking a @Body.
        return service().photoUploadToken(RequestParam.paramBuilder().build().requestBody)
            .map(ResponseFunc()).compose(RxSchedulers.toMain())
    }

    fun videoUploadToken(): Flowable<QiniuToken> {
        // Same empty body as photoUploadToken, sent to the video token endpoint.
        return service().videoUploadToken(RequestParam.paramBuilder().build().requestBody)
            .map(ResponseFunc()).compose(RxSchedulers.toMain())
    }
}
