/*
 * Reports an image-save result to the user: each emitted string is shown as a toast, and any error
 * shows a fixed failure message.
 */
package com.fenlador.timeline.detail

import cn.fenlador.baselib.utils.SimpleObserver
import cn.fenlador.baselib.utils.ToastUtil

class SaveImageObserver internal constructor() : SimpleObserver<String>() {
    override fun onNext(t: String?) {
        ToastUtil.show(t)
    }

    override fun onError(e: Throwable) {
        ToastUtil.show("保存失败")
    }
}
