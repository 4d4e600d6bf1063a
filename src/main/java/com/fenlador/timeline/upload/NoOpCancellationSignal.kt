/*
 * Cancellation signal that always answers false, so uploads are never cancelled.
 */
package com.fenlador.timeline.upload

import com.qiniu.android.storage.UpCancellationSignal

internal object NoOpCancellationSignal : UpCancellationSignal {

    override fun isCancelled(): Boolean {
        return false
    }
}
