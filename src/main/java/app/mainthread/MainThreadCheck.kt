/*
 * Lets an Observable refuse subscription off the main thread: the observer gets an empty
 * disposable, then an error naming the current thread, and false tells the caller to stop.
 */
@file:JvmName("MainThreadCheck")

package app.mainthread

import android.os.Looper

import androidx.annotation.RestrictTo

import io.reactivex.Observer
import io.reactivex.disposables.Disposables

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onSubscribe(Disposables.empty())
        observer.onError(IllegalStateException(
                "Expected to be called on the main thread but was ${Thread.currentThread().getName()}"))
        return false
    }
    return true
}
