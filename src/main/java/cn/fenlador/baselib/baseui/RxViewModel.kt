/*
 * View model base that gathers Rx subscriptions in one composite and clears it in onCleared when
 * the view model is discarded, so that work stops with it.
 */
package cn.fenlador.baselib.baseui

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class RxViewModel(application: Application) : AndroidViewModel(application) {
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
    }

    fun register(subscription: Disposable) {
        mCompositeDisposable.add(subscription)
    }
}
