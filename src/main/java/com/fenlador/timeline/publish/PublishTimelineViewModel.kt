package com.fenlador.timeline.publish

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.data.entity.qiniu.QiniuToken
import cn.fenlador.baselib.net.ApiSubscriber

import com.fenlador.album.select.SelectManager
import com.fenlador.timeline.data.TimelineItem
import com.fenlador.timeline.data.api.TimelineApi
import com.fenlador.timeline.upload.FileUploadResult
import com.fenlador.timeline.upload.FileUploader

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Writes a timeline post: the pictures (media type 1) or the video (2) picked through SelectManager
 * are uploaded to Qiniu first, then the post is sent with their keys, the place and the skill.
 * publishResult gets true once the server took the post, false when any step failed.
 */
class PublishTimelineViewModel(application: Application) : RxViewModel(application) {

    val publishResult = MutableLiveData<Boolean>()

    private var mediaType = 1
    private var latitude: String? = null
    private var longitude: String? = null
    private var locationName: String? = null
    private var skillId: String? = null

    fun setMediaType(mediaType: Int) {
        this.mediaType = mediaType
    }

    fun getPublishType(): Int = mediaType

    fun setLatitude(latitude: String?) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: String?) {
        this.longitude = longitude
    }

    fun setLocationName(locationName: String?) {
        this.locationName = locationName
    }

    /** The user skill id the post is tied to. */
    fun setSkillId(skillId: String?) {
        this.skillId = skillId
    }

    /**
     * A new post starts from an empty selection: whatever an earlier album visit left in
     * SelectManager is dropped.
     */
    fun loadDraft() {
        SelectManager.instance.clearSelection()
    }

    /** Fetches the upload tokens for pictures and videos and hands them to FileUploader. */
    fun initialize() {
        register(TimelineApi.photoUploadToken().subscribeWith(object : ApiSubscriber<QiniuToken>(false) {
            override fun onSuccess(t: QiniuToken?) {
                FileUploader.imageToken = t?.UploadToken
            }
        }))
        register(TimelineApi.videoUploadToken().subscribeWith(object : ApiSubscriber<QiniuToken>(false) {
            override fun onSuccess(t: QiniuToken?) {
                FileUploader.videoToken = t?.UploadToken
            }
        }))
    }

    fun publish(content: String?) {
        val selectManager = SelectManager.instance
        val request: Flowable<TimelineItem> = if (mediaType == 1) {
            val pictures = selectManager.getSelectedItems().filter { it.path.isNotEmpty() }
            val paths = pictures.map { it.path }.toMutableList()
            FileUploader.uploadAll(paths).toFlowable(BackpressureStrategy.BUFFER)
                .flatMap { results ->
                    val uploaded = results.filter { !it.responseKey.isNullOrEmpty() }
                    val sizes = uploaded.map { result -> val index = results.indexOfFirst { it === result }; sizeOf(result, pictures.getOrNull(index)?.width, pictures.getOrNull(index)?.height) }
                    TimelineApi.publishTimeline(content, uploaded.joinToString(",") { it.responseKey!! },
                        sizes.joinToString(","), "", "", latitude, longitude, locationName, skillId)
                }
        } else {
            val video = selectManager.currentItem
            if (video == null) {
                Flowable.error(IllegalStateException("no video selected"))
            } else {
                FileUploader.uploadVideo(video.path).toFlowable(BackpressureStrategy.BUFFER)
                    .flatMap { result ->
                        TimelineApi.publishTimeline(content, "", "", result.responseKey ?: "",
                            sizeOf(result, video.width, video.height), latitude, longitude, locationName, skillId)
                    }
            }
        }
        register(request.subscribeWith(object : ApiSubscriber<TimelineItem>() {
            override fun onSuccess(t: TimelineItem?) {
                FileUploader.clearResults()
                selectManager.clearSelection()
                publishResult.value = true
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                FileUploader.clearResults()
                publishResult.value = false
            }
        }))
    }

    /** "widthxheight", as Qiniu measured it, else as the media store reported it. */
    private fun sizeOf(result: FileUploadResult, width: Int?, height: Int?): String {
        val w = if (result.width > 0) result.width else (width ?: 0)
        val h = if (result.height > 0) result.height else (height ?: 0)
        return "${w}x$h"
    }
}
