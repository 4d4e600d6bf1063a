/*
 * Progress handler that ignores every progress update from the uploader.
 */
package com.fenlador.timeline.upload

import com.qiniu.android.storage.UpProgressHandler

internal object NoOpProgressHandler : UpProgressHandler {

    override fun progress(key: String?, percent: Double) {
    }
}
