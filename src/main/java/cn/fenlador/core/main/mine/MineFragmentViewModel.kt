/*
 * Supplies the profile screen with the cached user and the server-provided menu through two
 * LiveData fields, which MineFragment observes. Network calls go through UserApi, and each
 * subscription is passed to register on RxViewModel. User info is seeded from LoginUserManager and
 * republished when the app-status observer reports a change. The menu request stops repeating
 * after its first success.
 */
package cn.fenlador.core.main.mine

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.fenlador.baselib.AppStatusObserver
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.data.entity.user.MTUserInfo
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.entity.user.MoreFuncItem

class MineFragmentViewModel(application: Application) : RxViewModel(application) {

    // set once the menu list has been loaded, so it is requested only once
    private var menuLoaded = false

    val userInfoLiveData = MutableLiveData<MTUserInfo>()

    val menuLiveData = MutableLiveData<List<MoreFuncItem>>()

    fun loadUserInfo() {
        // Seeds the value from the cache only while nothing has been published yet; later values
        // come through onUserInfoChanged.
        if (userInfoLiveData.value == null) {
            userInfoLiveData.value = LoginUserManager.getInstance().userInfo
        }
        val disposable = UserApi.getMySelfInfo().subscribeWith(object : ApiSubscriber<MTUserInfo>() {})
        register(disposable)
    }

    fun loadMoreMenu() {
        if (menuLoaded) {
            return
        }
        val disposable = UserApi.getMinePageMoreMenuList().subscribeWith(object : ApiSubscriber<List<MoreFuncItem>>() {
            override fun onSuccess(list: List<MoreFuncItem>?) {
                // Set inside the success callback, even for a null list, so a request that does
                // not succeed leaves it false and the next call retries.
                menuLoaded = true
                if (list != null) {
                    menuLiveData.value = list
                }
            }

        })
        register(disposable)
    }

    fun isGodApplied(): Boolean {
        val userInfo = LoginUserManager.getInstance().userInfo
        // False when no user is cached.
        return userInfo != null && userInfo.hasApplyGod()
    }

    fun observeAppStatus() {
        MTActivityLifecycleCallbacks.getInstance().registerAppStatusObserver(object : AppStatusObserver {
            override fun onUserInfoChanged() {
                userInfoLiveData.value = LoginUserManager.getInstance().userInfo
            }

            override fun onLogin() {

            }

            override fun onLogout() {

            }

        }, true)
    }

    fun syncUserAccount() {
        val disposable = UserApi.getUserAccount().subscribeWith(UserAccountSubscriber())
        register(disposable)
    }
}
