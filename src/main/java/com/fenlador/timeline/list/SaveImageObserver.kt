/*
 * Reports an image save as a toast: the emitted string on success, or a fixed text on error.
 */
package com.fenlador.timeline.list

import cn.fenlador.baselib.utils.SimpleObserver
import cn.fenlador.baselib.utils.ToastUtil

internal class SaveImageObserver : SimpleObserver<String>() {
    override fun onNext(message: String) {
        ToastUtil.show(message)
    }

    override fun onError(e: Throwable) {
        ToastUtil.show("保存失败")
    }
}
