/*
 * Extension entry point that wraps the receiver view in ClickObservable.
 */
package app.view.clicks

import android.view.View

import androidx.annotation.CheckResult

import io.reactivex.Observable

@CheckResult
fun View.clicks(): Observable<Unit> {
    return ClickObservable(this)
}
