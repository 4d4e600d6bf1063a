/*
 * Declares the server endpoints that TimelineApi calls, one method per path. Each takes the
 * finished RequestBody unchanged, so field names and encoding are decided by the RequestParam
 * builder, and each returns a Flowable of ResponseResult whose payload type is what ResponseFunc
 * unwraps for the caller. Paths are relative and resolve against the Retrofit instance's base URL.
 */
package com.fenlador.timeline.data.api

import cn.fenlador.baselib.data.entity.qiniu.QiniuToken
import cn.fenlador.baselib.net.ResponseResult
import com.fenlador.timeline.data.TimelineComment
import com.fenlador.timeline.data.TimelineItem
import com.fenlador.timeline.data.TimelineStarUser

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit endpoints of the timeline, all POST with a prebuilt RequestBody as the whole body.
 */
interface TimelineApiService {

    /**
     * List endpoints return the whole page as one List inside ResponseResult, not item by item.
     */
    @POST("api/timeline/getTimelineList")
    fun getTimeLineList(@Body body: RequestBody): Flowable<ResponseResult<List<TimelineItem>>>

    @POST("api/timeline/getUserTimelineListV2")
    fun getUserTimeLine(@Body body: RequestBody): Flowable<ResponseResult<List<TimelineItem>>>

    @POST("api/timeline/getTimelineDetail")
    fun getTimelineDetail(@Body body: RequestBody): Flowable<ResponseResult<TimelineItem>>

    @POST("api/timeline/getTimelineReplyList")
    fun getTimelineReplies(@Body body: RequestBody): Flowable<ResponseResult<List<TimelineComment>>>

    @POST("api/timeline/replyTimeline")
    fun replyTimeline(@Body body: RequestBody): Flowable<ResponseResult<TimelineComment>>

    /**
     * This endpoint's payload is a String while the other write endpoints return Boolean; a change
     * here must match TimelineApi.deleteReply.
     */
    @POST("api/timeline/deleteReply")
    fun deleteReply(@Body body: RequestBody): Flowable<ResponseResult<String>>

    @POST("api/timeline/praiseTimeline")
    fun praiseTimeline(@Body body: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("api/timeline/cancelPraiseTimeline")
    fun cancelPraiseTimeline(@Body body: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("api/timeline/praiseReply")
    fun praiseReply(@Body body: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("api/timeline/cancelPraiseReply")
    fun cancelPraiseReply(@Body body: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("api/timeline/cancelPraise")
    fun cancelPraise(@Body body: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("api/timeline/getPraiseUserList")
    fun getPraiseUsers(@Body body: RequestBody): Flowable<ResponseResult<List<TimelineStarUser>>>

    /**
     * The only endpoint under api/relation; both token endpoints below sit under api/data, and the
     * rest under api/timeline.
     */
    @POST("api/relation/followUser")
    fun followUser(@Body body: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("api/timeline/deleteTimelineV2")
    fun deleteTimeline(@Body body: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("api/timeline/publishTimeline")
    fun publishTimeline(@Body body: RequestBody): Flowable<ResponseResult<TimelineItem>>

    @POST("api/data/getPhotoUploadToken")
    fun photoUploadToken(@Body body: RequestBody): Flowable<ResponseResult<QiniuToken>>

    @POST("api/data/getVideoUploadToken")
    fun videoUploadToken(@Body body: RequestBody): Flowable<ResponseResult<QiniuToken>>
}
