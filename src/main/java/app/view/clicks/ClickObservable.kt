/*
 * Turns a view's clicks into an Observable that emits Unit once per click. The disposable doubles
 * as the click listener, and disposing it clears that listener. A later subscription replaces the
 * view's listener, so only the newest subscriber receives clicks.
 */
package app.view.clicks

import android.view.View

import app.mainthread.checkMainThread

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class ClickObservable(
        private val view: View
) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) {
            return
        }
        val disposable = ClickDisposable(view, observer)
        // onSubscribe runs before the listener is set, so the observer already holds the
        // disposable when the first onNext arrives.
        observer.onSubscribe(disposable)
        view.setOnClickListener(disposable)
    }

    private class ClickDisposable(
            private val view: View,
            private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            if(!isDisposed) {
                observer.onNext(Unit)
            }
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }
    }
}
