package cn.fenlador.baselib.manager.activitylife

/**
 * Told when the app goes to the background (no activity started any more) and comes back.
 */
abstract class AppForegroundObserver {
    abstract fun onAppMoveToBackground()

    abstract fun onAppMoveToForeground()
}
