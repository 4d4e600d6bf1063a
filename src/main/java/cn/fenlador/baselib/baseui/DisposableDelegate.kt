/*
 * Holds Rx disposables for an owner that uses it as a member rather than through inheritance. The
 * composite is created on the first non-null register, and unregister clears it so it can still
 * accept new ones.
 */
package cn.fenlador.baselib.baseui

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposableDelegate {

    private var mCompositeDisposable: CompositeDisposable? = null

    fun register(disposable: Disposable?) {
        if (disposable == null) return
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.add(disposable)
    }

    fun unregister() {
        mCompositeDisposable?.clear()
    }
}
