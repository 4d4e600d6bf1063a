/*
 * Uploads local files through one shared upload manager, with separate tokens and key prefixes for
 * images and videos. uploadFile records an empty placeholder in uploadResults under each generated
 * key. uploadAll clears that map first and passes the collected results to ResultListMapper, which
 * folds them back in.
 */
package com.fenlador.timeline.upload

import android.text.TextUtils

import cn.fenlador.baselib.utils.BussinessUtil
import cn.fenlador.baselib.utils.RxSchedulers
import cn.fenlador.res.ApiConstants

import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions

import io.reactivex.Observable

object FileUploader {

    private val imagePathPrefix = "upload/"

    private val videoPathPrefix = "video/"

    var imageToken: String? = null

    var videoToken: String? = null

    internal val uploadManager = UploadManager(ApiConstants.qiniuConfiguration())

    internal val uploadResults = linkedMapOf<String, FileUploadResult>()

    internal val uploadOptions = UploadOptions(null, null, false, NoOpProgressHandler, NoOpCancellationSignal)

    private fun buildImageKey(path: String): String {
        return imagePathPrefix + BussinessUtil.getUUID() + extractExtension(path)
    }

    private fun buildVideoKey(): String {
        return videoPathPrefix + BussinessUtil.getUUID()
    }

    /**
     * Keeps the text from the last dot only if that dot comes after the last slash: /a/b.jpg gives
     * .jpg, while /a.b/c or a name with no dot gives an empty string.
     */
    private fun extractExtension(path: String): String {
        if (TextUtils.isEmpty(path)) {
            return ""
        } else {
            var extension = ""
            val index = path.lastIndexOf(".")
            if (index > path.lastIndexOf("/")) {
                extension = path.substring(index)
            }
            return extension
        }
    }

    fun uploadVideo(path: String) : Observable<FileUploadResult> {
        val key = buildVideoKey()
        return uploadFile(this.videoToken, path, key)
    }

    fun uploadImage(path: String): Observable<FileUploadResult>{
        val key = buildImageKey(path)
        return uploadFile(this.imageToken, path, key)
    }

    fun clearResults() {
        this.uploadResults.clear()
    }

    fun uploadAll(paths: MutableList<String>): Observable<MutableList<FileUploadResult>> {
        this.clearResults()
        // flatMap subscribes to every upload without waiting, so toList gathers results in
        // completion order, and one failed upload fails the whole list.
        return Observable.fromIterable(paths)
            .flatMap(PathUploadMapper)
            .toList()
            .flatMapObservable(ResultListMapper)
            .compose(RxSchedulers.transformer<MutableList<FileUploadResult>>())
    }

    private fun uploadFile(token: String?, path: String, key: String): Observable<FileUploadResult> {
        uploadResults[key] = FileUploadResult()
        return Observable.create(FileUploadEmitter(token, path, key))
    }
}
