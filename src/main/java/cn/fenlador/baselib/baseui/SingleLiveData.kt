/*
 * LiveData for one-shot events. setValue raises a pending flag, and each observer wrapper delivers
 * only if it flips that flag back, so a value is delivered once and is not replayed when an
 * observer subscribes again.
 */
package cn.fenlador.baselib.baseui

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 描述 :只获取一次的通知livedata，一般用来做一次性通知
 */
class SingleLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    fun call() {
        // Sends null as a signal without a payload. It goes through setValue, so it is delivered
        // once like any other value.
        value = null
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
