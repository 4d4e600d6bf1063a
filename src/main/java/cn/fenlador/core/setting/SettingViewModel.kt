/*
 * Runs the settings screen's background work: logout through UserApi, cache size loading, cache
 * deletion and update checks. Every Rx subscription is passed to register from RxViewModel.
 * Results reach the activity only through the three SingleLiveData fields. cacheSizeUnknown links
 * the two cache flows: deletion is refused until loadCacheSize has delivered a size. Even when
 * refused, clearCacheEvent still fires so the activity can drop its loading dialog.
 */
package cn.fenlador.core.setting

import android.app.Application

import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.baseui.SingleLiveData
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.RxSchedulers
import cn.fenlador.baselib.utils.SimpleObserver
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.update.AppUpdateManager

import io.reactivex.Observable

class SettingViewModel(application: Application) : RxViewModel(application) {

    val logoutResult = SingleLiveData<Boolean>()
    val cacheSize = SingleLiveData<String>()
    val clearCacheEvent = SingleLiveData<Void>()

    // stays true until the first cache size calculation has finished
    private var cacheSizeUnknown = true

    fun logout() {
        register(UserApi.userLogout()
                .subscribeWith(object : ApiSubscriber<String>(false) {
                    override fun onSuccess(data: String?) {
                        postLogoutResult(true)
                    }

                    override fun onFailure(e: Throwable?) {
                        postLogoutResult(false)
                    }
                }))
    }

    /**
     * Releases the shared update manager that checkUpdate uses, tying its lifetime to this view
     * model.
     */
    override fun onCleared() {
        super.onCleared()
        AppUpdateManager.getInstance().release()
    }

    fun loadCacheSize() {
        register(Observable.create(CacheSizeSource)
                .map(CacheSizeFormatter)
                .compose(RxSchedulers.transformer())
                .subscribeWith(object : SimpleObserver<String>() {
                    override fun onNext(size: String) {
                        cacheSize.value = size
                        // Cleared only after the size is posted, so a clear requested earlier
                        // shows a toast instead of deleting.
                        cacheSizeUnknown = false
                    }
                }))
    }

    fun clearCache() {
        if (cacheSizeUnknown) {
            // Fires the event without deleting; this exists only so the activity dismisses its
            // loading dialog.
            ToastUtil.show(ResourceUtils.getString(R.string.calculating_cache_size))
            clearCacheEvent.call()
        } else {
            deleteCacheFiles()
        }
    }

    fun checkUpdate(activity: SettingActivity) {
        AppUpdateManager.getInstance().checkForUpdate(activity, true)
    }

    private fun postLogoutResult(result: Boolean) {
        // LogoutHelper.logout3 runs before the result is posted, for both the success and the
        // failure path.
        LogoutHelper.logout3()
        logoutResult.value = result
    }

    private fun deleteCacheFiles() {
        register(Observable.create(CacheClearer)
                .compose(RxSchedulers.transformer())
                .subscribeWith(object : SimpleObserver<Boolean>() {
                    override fun onNext(next: Boolean) {
                        // The size is set to a fixed "0.00M" instead of re-running
                        // CacheSizeSource.
                        cacheSize.value = "0.00M"
                        clearCacheEvent.call()
                    }
                }))
    }

}
