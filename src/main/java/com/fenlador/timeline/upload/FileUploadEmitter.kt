/*
 * Wraps one upload-manager put call as an Observable. It either emits a single FileUploadResult
 * built from the JSON response and then completes, or it fails without emitting.
 */
package com.fenlador.timeline.upload

import cn.fenlador.baselib.utils.JsonUtil

import com.qiniu.android.storage.UpCompletionHandler

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class FileUploadEmitter(
    private val token: String?,
    private val path: String,
    private val key: String
) : ObservableOnSubscribe<FileUploadResult> {

    override fun subscribe(emitter: ObservableEmitter<FileUploadResult>) {
        // A null or empty token errors at once, so no upload is attempted.
        if (token.isNullOrEmpty()) {
            emitter.onError(RuntimeException("token is null"))
        } else {
            FileUploader.uploadManager.put(path, key, token, UpCompletionHandler { _, info, response ->
                if (!info.isOK) {
                    emitter.onError(RuntimeException("upload errorCode: " + info.statusCode + ", errorMsg: " + info.error))
                } else {
                    val result = FileUploadResult()
                    // The fields come from the response's key, w and h entries, and the result is
                    // emitted exactly once before completion.
                    result.responseKey = JsonUtil.getString(response, "key")
                    result.width = JsonUtil.getInt(response, "w")
                    result.height = JsonUtil.getInt(response, "h")
                    emitter.onNext(result)
                    emitter.onComplete()
                }
            }, FileUploader.uploadOptions)
        }
    }
}
