/*
 * Runs the main screen's background requests: emulator detection, tab bar icons, app settings, the
 * home popup, sign-in and a periodic heartbeat. Each request is subscribed with an ApiSubscriber
 * or observer and handed to register so RxViewModel tracks it. start runs detection and then
 * caches the tab bar icons, while the other public methods are called separately by the screen.
 * Results for the UI go out through homeBannerLiveData and signInLiveData, and the heartbeat timer
 * shares the isHeartbeatEnabled flag with its report callbacks.
 */
package cn.fenlador.core.main

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.RxSchedulers
import cn.fenlador.baselib.utils.SimpleObserver
import cn.fenlador.baselib.utils.emulator.EmulatorDetector
import cn.fenlador.baselib.utils.sp.SPUtil
import cn.fenlador.core.api.home.HomeApi
import cn.fenlador.core.api.setting.SettingApi
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.entity.home.HomeBannerModel
import cn.fenlador.core.entity.home.SignInData
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class MainViewModel constructor(application: Application) : RxViewModel(application) {

    val homeBannerLiveData = MutableLiveData<HomeBannerModel>()
    val signInLiveData = MutableLiveData<SignInData>()

    fun start() {
        EmulatorDetector
            .with(getApplication<Application>())
            .detect { }

        loadMainTabBarIcons()
    }

    private fun loadMainTabBarIcons() {
        val subscriber = HomeApi.getMainTabBarIconList()
            .subscribeWith(NavigationIconsSubscriber())
        register(subscriber)
    }

    fun loadAppSettings() {
        val subscriber = SettingApi.getAppSetting()
            .compose(RxSchedulers.ioToMain())
            .subscribeWith(AppSettingsSubscriber())
        register(subscriber)
    }

    /**
     * 显示首页弹窗
     */
    fun showHomePopUp() {
        val subscriber = HomeApi.getHomePopUpActivity()
            .subscribeWith(object : ApiSubscriber<HomeBannerModel>(false) {

                override fun onSuccess(model: HomeBannerModel?) {
                    // A null model, or one whose isValid is not true, leaves the LiveData
                    // untouched, so observers get no popup.
                    if (model?.isValid == true) {
                        homeBannerLiveData.value = model
                    }
                }
            })
        register(subscriber)
    }

    fun signIn() {
        val subscriber = HomeApi.signIn()
            .subscribeWith(object : ApiSubscriber<SignInData>() {

                override fun onSuccess(data: SignInData?) {
                    if (data != null) {
                        // The sign-in time is saved only when data arrived, and before publishing
                        // it; a null result records nothing and emits nothing.
                        SPUtil.setLastShowSignInTime(System.currentTimeMillis())
                        signInLiveData.value = data
                    }
                }
            })
        register(subscriber)
    }

    /**
     * Cleared while a heartbeat report is in flight and set back on both success and failure, so a
     * failed report does not stop later ticks.
     */
    var isHeartbeatEnabled = true

    fun startHeartbeat() {
        // Ticks every 180 seconds, the first tick 180 seconds after subscribing; each call starts
        // its own independent timer.
        val disposable = Observable.interval(3 * 60, TimeUnit.SECONDS)
                .subscribeWith(object : SimpleObserver<Any>() {

                    override fun onNext(o: Any) {
                        onHeartbeatTick(o as Long)
                    }

                    private fun onHeartbeatTick(aLong: Long) {
                        // Example: if the report sent at the 180 s tick is still unanswered at the
                        // 360 s tick, that tick returns here, so reports never overlap.
                        if (!isHeartbeatEnabled) {
                            return
                        }
                        isHeartbeatEnabled = false
                        register(UserApi.reportHeartbeat()
                            .subscribeWith(object : ApiSubscriber<Boolean>(false) {

                                override fun onSuccess(b: Boolean?) {
                                    isHeartbeatEnabled = true
                                }

                                override fun onFailure(e: Throwable?) {
                                    isHeartbeatEnabled = true
                                }
                            }))
                    }
                })

        register(disposable)
    }
}
