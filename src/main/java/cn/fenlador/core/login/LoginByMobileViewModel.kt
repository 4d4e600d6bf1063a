/*
 * Chains the steps of a password login. login stores the mobile and calls LoginApi; on a non-empty
 * access token it saves the token bean and starts the user-info and balance requests together.
 * User info, when present, leads to saving the login name and logged-in flag, then an IM login by
 * UserId. Only an IM success posts true to loginResult; an error or empty response at any earlier
 * step posts false. Each network subscription is passed to register.
 */
package cn.fenlador.core.login

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.data.entity.user.LoginRequestParamBean
import cn.fenlador.baselib.data.entity.user.LoginTokenBean
import cn.fenlador.baselib.data.entity.user.MTUserInfo
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.api.login.LoginApi
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.im.util.ImAuthHelper
import cn.fenlador.core.SharedPreferenceManager
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo

class LoginByMobileViewModel(application: Application) : RxViewModel(application) {

    // 0：验证码登录，1：密码登录
    var loginType = 0
    /**
     * Kept from login so that loginNim can save it as the login name once the user info arrives.
     */
    private var mobile = ""
    /**
     * Set with postValue, so the network and IM callbacks may update it from any thread.
     */
    val loginResult = MutableLiveData<Boolean>()
    var userInfo: MTUserInfo? = null

    fun login(mobile: String, password: String) {
        this.mobile = mobile
        register(
            LoginApi.login(LoginRequestParamBean.getByPwd(mobile, password))
                .subscribeWith(object : ApiSubscriber<LoginTokenBean>() {
                    override fun onSuccess(bean: LoginTokenBean?) {
                        // With a null or empty token the login is reported as failed.
                        if (!bean?.AccessToken.isNullOrEmpty()) {
                            LoginUserManager.getInstance().loginTokenBean = bean
                            // Both requests start at once, but only loadUserInfo decides
                            // loginResult.
                            loadUserInfo()
                            loadAccountAfterLogin()
                        } else {
                            loginResult.postValue(false)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        loginResult.postValue(false)
                    }

                })
        )

    }

    fun loadUserInfo() {
        register(UserApi.getMySelfInfo().subscribeWith(object : ApiSubscriber<MTUserInfo>() {
            override fun onSuccess(bean: MTUserInfo?) {
                // The response is stored before the null check, so a null result replaces any
                // earlier userInfo.
                userInfo = bean
                // A null user info is also reported as a failed login.
                if (userInfo != null) {
                    loginNim()
                } else {
                    loginResult.postValue(false)
                }
            }

            override fun onFailure(e: Throwable?) {
                loginResult.postValue(false)
            }

        }))
    }

    private fun loginNim() {
        // The body runs only for a non-null userInfo. The login name and logged-in flag are saved
        // before the IM result is known, so they stay set even if IM login fails.
        userInfo?.run {
            SharedPreferenceManager.SearchHistoryPrefs.saveLoginName(mobile)
            SharedPreferenceManager.SearchHistoryPrefs.setLoggedIn(true)

            //IM登录
            ImAuthHelper.login2(UserId, object : RequestCallback<LoginInfo> {
                //登录IM成功回调
                override fun onSuccess(loginInfo: LoginInfo?) {
                    loginResult.postValue(true)
                }

                //登录IM错误回调
                override fun onFailed(code: Int) {
                    loginResult.postValue(false)
                }

                //登录IM错误回调
                override fun onException(exception: Throwable) {
                    loginResult.postValue(false)
                }
            })
        }


    }


    ///账号余额查询
    private fun loadAccountAfterLogin() {
        // The balance result goes to BalanceSubscriber and never touches loginResult.
        register(
            UserApi.getUserAccount().subscribeWith(
                BalanceSubscriber(false)
            )
        )
    }


}
