package cn.fenlador.baselib.baseui

import io.reactivex.r0.c_2

/**
 * BaseFragment implements this and clears what was registered in onDestroyView.
 */
interface IDisposableManager {
    fun register(disposable: c_2?)
}
