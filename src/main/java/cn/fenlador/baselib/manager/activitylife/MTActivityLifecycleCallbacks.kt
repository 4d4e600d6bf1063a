package cn.fenlador.baselib.manager.activitylife

import android.app.Activity
import android.app.Application
import android.os.Bundle

import cn.fenlador.baselib.AppStatusObserver

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registered on the Application (AppInitializer): keeps the open activities in order, the top
 * one, and whether the app is in the foreground (at least one started activity). Also the hub
 * of the app-wide observers: foreground changes, and login / logout / user-info changes that
 * LoginUserManager reports through the notify methods.
 */
class MTActivityLifecycleCallbacks private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = CopyOnWriteArrayList<Activity>()
    private val foregroundObservers = CopyOnWriteArrayList<AppForegroundObserver>()
    private val statusObservers = CopyOnWriteArrayList<AppStatusObserver>()
    private var startedCount = 0

    /** A deep link that arrived before the main screen existed; MainActivity opens and clears it. */
    var externalScheme: String? = null

    /** The most recently created or resumed activity that is still open. */
    var topActivity: Activity? = null
        private set

    val appIsForeground: Boolean
        get() = startedCount > 0

    fun activityIsExit(clazz: Class<out Activity>): Boolean {
        return activities.any { it.javaClass == clazz && !it.isFinishing }
    }

    /**
     * Finishes every open activity except those of the class kept (null finishes all).
     */
    fun clearActivities(keep: Class<out Activity>?) {
        for (activity in activities) {
            if (keep != null && activity.javaClass == keep) continue
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

    /**
     * With unique true, an observer of the same class registered before is replaced, so that a
     * screen registering again on every creation keeps only its latest observer.
     */
    @JvmOverloads
    fun registerAppForegroundObserver(observer: AppForegroundObserver, unique: Boolean = false) {
        if (unique) {
            foregroundObservers.removeAll { it.javaClass == observer.javaClass }
        }
        if (!foregroundObservers.contains(observer)) {
            foregroundObservers.add(observer)
        }
    }

    fun unregisterAppForegroundObserver(observer: AppForegroundObserver) {
        foregroundObservers.remove(observer)
    }

    /**
     * Same rule for unique as registerAppForegroundObserver.
     */
    @JvmOverloads
    fun registerAppStatusObserver(observer: AppStatusObserver, unique: Boolean = false) {
        if (unique) {
            statusObservers.removeAll { it.javaClass == observer.javaClass }
        }
        if (!statusObservers.contains(observer)) {
            statusObservers.add(observer)
        }
    }

    fun unregisterAppStatusObserver(observer: AppStatusObserver) {
        statusObservers.remove(observer)
    }

    fun notifyLogin() {
        statusObservers.forEach { it.onLogin() }
    }

    fun notifyLogout() {
        statusObservers.forEach { it.onLogout() }
    }

    fun notifyUserInfoChanged() {
        statusObservers.forEach { it.onUserInfoChanged() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        topActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            foregroundObservers.forEach { it.onAppMoveToForeground() }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) {
            startedCount--
            if (startedCount == 0) {
                foregroundObservers.forEach { it.onAppMoveToBackground() }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (topActivity === activity) {
            topActivity = activities.lastOrNull()
        }
    }

    companion object {
        private val INSTANCE = MTActivityLifecycleCallbacks()

        @JvmStatic
        fun getInstance(): MTActivityLifecycleCallbacks = INSTANCE
    }
}
