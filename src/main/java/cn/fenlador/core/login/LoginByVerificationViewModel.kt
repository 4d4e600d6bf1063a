/*
 * Drives SMS-code login: sendVerificationCode remembers the phone number and requests a code, then
 * loginWithCode exchanges number and code for an app token. On success the token is stored, the
 * user's profile and balance are fetched in parallel, and the profile chain ends with a NIM IM
 * login. loginResult turns true only after that IM login succeeds, and any earlier failure posts
 * false. The phone number, and on server code "8030" also the entered code, are copied into the
 * shared LoginRepository singleton, and that code also raises needRegister.
 */
package cn.fenlador.core.login

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.baseui.SingleLiveData
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean
import cn.fenlador.baselib.data.entity.user.LoginRequestParamBean
import cn.fenlador.baselib.data.entity.user.LoginTokenBean
import cn.fenlador.baselib.data.entity.user.MTUserInfo
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.ApiException
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.api.login.LoginApi
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.im.util.ImAuthHelper
import cn.fenlador.core.SharedPreferenceManager
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo

class LoginByVerificationViewModel(application: Application) : RxViewModel(application) {

    /**
     * Filled by fetchSelfInfo; loginNim reads its UserId and does nothing at all while it is null.
     */
    var userInfo: MTUserInfo? = null

    /**
     * Set only by sendVerificationCode, so calling loginWithCode before it sends an empty number.
     */
    private var mobile = ""

    val codeSent = MutableLiveData<Boolean>()

    val loginResult = MutableLiveData<Boolean>()

    val needRegister = SingleLiveData<Boolean>()

    /**
     * 验证码登录成功后(token响应结果成功后)有两个任务要执行，因为没有先后关系，所以在这里并行执行
     */

    /**
     * 根据验证码登录
     */
    fun loginWithCode(code: String) {
        // After a token arrives, two requests start with no ordering between them, and only the
        // fetchSelfInfo chain decides loginResult.
        register(LoginApi.login(LoginRequestParamBean.getByCode(mobile, code))
                .subscribeWith(object : ApiSubscriber<LoginTokenBean>() {
                    override fun onSuccess(bean: LoginTokenBean?) {
                        //get token success
                        // A missing or empty AccessToken is reported as a failed login.
                        if (bean != null && !bean.AccessToken.isNullOrEmpty()) {
                            LoginUserManager.getInstance().setLoginTokenBean(bean)
                            fetchSelfInfo()//to load userinfo from server
                            fetchBalance()
                        } else {
                            loginResult.postValue(false)
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        if (e is ApiException) {
                            // Error code "8030" stores the entered code in
                            // LoginRepository.transaction and fires needRegister; the false
                            // loginResult below is still posted in this case too.
                            if ("8030" == e.code) {
                                LoginRepository.instance.apply {
                                    transaction = code
                                }
                                needRegister.value = true
                            }
                        }
                        loginResult.postValue(false)
                    }
                }))
    }

    /**
     * 获取当前登录账号余额
     */
    private fun fetchBalance() {
        // The balance response is not kept or checked here, so its failure never changes
        // loginResult.
        register(UserApi.getUserAccount()
                .subscribeWith(object : ApiSubscriber<DiamondBalanceBean>(false) {}))
    }

    /**
     * to login nim
     */
    private fun loginNim() {
        userInfo?.let {
            // Saved before the IM login starts, so the name and the logged-in flag stay set even
            // when login2 later reports failure.
            SharedPreferenceManager.saveLoginName(mobile)
            SharedPreferenceManager.setLoggedIn(true)
            ImAuthHelper.login2(it.UserId, object : RequestCallback<LoginInfo> {
                override fun onSuccess(param: LoginInfo?) {
                    loginResult.postValue(true)
                }

                override fun onFailed(code: Int) {
                    loginResult.postValue(false)
                }

                override fun onException(exception: Throwable) {
                    loginResult.postValue(false)
                }
            })
        }
    }

    /**
     * to refresh user info
     */
    fun fetchSelfInfo() {
        register(UserApi.getMySelfInfo()
                .subscribeWith(object : ApiSubscriber<MTUserInfo>() {
                    override fun onSuccess(t: MTUserInfo?) {
                        // A null user is reported as a failed login.
                        userInfo = t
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

    /**
     * to send verify code
     */
    fun sendVerificationCode(mobile: String){
        this.mobile = mobile
        // Mirrored into the shared repository as state, beside the code that loginWithCode may
        // later store there as transaction.
        LoginRepository.instance.state = mobile
        // codeSent reports only whether this request succeeded, not whether a code was delivered.
        register(LoginApi.sendVericode(mobile, "1")
                .subscribeWith(object : ApiSubscriber<Any>(){
                    override fun onSuccess(t: Any?) {
                        codeSent.postValue(true)
                    }

                    override fun onFailure(e: Throwable?) {
                        codeSent.postValue(false)
                    }
                }))
    }
}
