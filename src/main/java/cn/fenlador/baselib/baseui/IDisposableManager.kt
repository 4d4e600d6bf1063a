/*
 * Contract for objects that collect Rx disposables tied to their lifecycle.
 */
package cn.fenlador.baselib.baseui

import io.reactivex.disposables.Disposable

interface IDisposableManager {
    fun register(disposable: Disposable?)
}
