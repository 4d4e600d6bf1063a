package cn.fenlador.baselib.baseui

import io.reactivex.r0.b
import io.reactivex.r0.c_2

class DisposableDelegate {

    private var mCompositeDisposable: b? = null

    /**
     * Null is ignored, and mCompositeDisposable is created on the first register.
     */
    fun register(disposable: c_2?) {
        if (disposable == null) return
        if (mCompositeDisposable == null) {
            mCompositeDisposable = b()
        }
        mCompositeDisposable?.add(disposable)
    }

    fun unregister() {
        mCompositeDisposable?.clear()
    }
}
