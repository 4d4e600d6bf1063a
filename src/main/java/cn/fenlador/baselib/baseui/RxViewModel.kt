package cn.fenlador.baselib.baseui

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import io.reactivex.r0.b
import io.reactivex.r0.c_2

open class RxViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Unlike DisposableDelegate, this is created eagerly and register does not accept null.
     */
    private val mCompositeDisposable = b()

    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
    }

    fun register(subscription: c_2) {
        mCompositeDisposable.add(subscription)
    }
}
