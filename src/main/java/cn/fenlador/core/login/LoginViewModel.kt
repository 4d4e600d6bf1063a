/*
 * Drives WeChat login: initWxApi registers the app with the WeChat SDK, sendAuthRequest opens
 * WeChat's authorisation, and the resulting WXLoginEvent goes to requestAccessToken to obtain a
 * WeChat access token. That token's unionid is sent to the app's own login API; on success the app
 * token is stored, profile and balance load in parallel, and the NIM IM login posts the final
 * loginResult. If the server answers with code "8030", the WeChat profile is fetched instead,
 * stored in LoginRepository, and needRegister fires. The shared repository is cleared together
 * with this view model.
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
import cn.fenlador.core.entity.login.WXLoginEvent
import cn.fenlador.core.entity.wechat.WeChatAccessToken
import cn.fenlador.core.entity.wechat.WeChatUserInfo
import cn.fenlador.core.im.util.ImAuthHelper
import cn.fenlador.core.SharedPreferenceManager
import com.fenlador.environmentservice.EnvironmentService
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class LoginViewModel(application: Application) : RxViewModel(application) {

    private var userInfo: MTUserInfo? = null

    private var wxApi: IWXAPI? = null

    /**
     * Set by onAccessTokenReceived; loginWithWeChat reads its unionid and fetchWeChatUserInfo its
     * access_token and openid, so both need it set first.
     */
    private var accessToken: WeChatAccessToken? = null

    val needRegister = SingleLiveData<Boolean>()

    val loginResult = MutableLiveData<Boolean>()

    /**
     * 微信登录成功后(token响应结果成功后)有两个任务要执行，因为没有先后关系，所以在这里并行执行
     */

    override fun onCleared() {
        super.onCleared()
        // Empties the process-wide repository, including the phone, code and WeChat profile
        // written by other login screens, and disposes its subscriptions.
        LoginRepository.instance.clear()
        wxApi?.unregisterApp()
    }

    /**
     * 几个OnSuccess
     * 1. 微信JSAPI回调
     * 2. 微信get token
     * 3. star 登录
     * 4. 登录返回token
     * 5. 获取userInfo
     */

    /**
     * 微信登录回调
     */
    fun requestAccessToken(event: WXLoginEvent) {
        register(LoginApi.getWeChatAccessToken(event)
                .subscribeWith(object : ApiSubscriber<WeChatAccessToken>() {
                    override fun onSuccess(t: WeChatAccessToken?) {
                        //get wx token success
                        onAccessTokenReceived(t)
                    }

                    override fun onFailure(e: Throwable?) {
                        loginResult.value = false
                    }
                }))
    }

    /**
     * 获取当前登录账号余额
     */
    private fun fetchBalance() {
        register(UserApi.getUserAccount()
                .subscribeWith(object : ApiSubscriber<DiamondBalanceBean>(false) {}))
    }

    /**
     * A null token or an empty unionid stops the flow here without posting any loginResult.
     */
    fun onAccessTokenReceived(data: WeChatAccessToken?) {
        data?.let {
            if (!it.unionid.isNullOrEmpty()) {
                this.accessToken = it
                loginWithWeChat()
            }
        }
    }

    /**
     * star 登录
     */
    private fun loginWithWeChat() {
        register(LoginApi.login(LoginRequestParamBean.getByWx(accessToken?.unionid))
                .subscribeWith(object : ApiSubscriber<LoginTokenBean>(){
                    override fun onSuccess(token: LoginTokenBean?) {
                        //get token success
                        if (token != null && !token.AccessToken.isNullOrEmpty()) {
                            LoginUserManager.getInstance().setLoginTokenBean(token)
                            fetchSelfInfo()//to load userinfo from server
                            // Runs beside fetchSelfInfo; its result is neither stored nor awaited
                            // before loginResult is posted.
                            fetchBalance()
                        } else {
                            loginResult.postValue(false)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        if (e is ApiException){
                            // Only "8030" is handled; any other failure leaves loginResult
                            // unchanged.
                            if ("8030" == e.code){
                                //去注册界面
                                fetchWeChatUserInfo()
                            }
                        }
                    }
                }))
    }

    /**
     * to refresh user info
     */
    fun fetchSelfInfo() {
        register(UserApi.getMySelfInfo()
                .subscribeWith(object : ApiSubscriber<MTUserInfo>() {
                    override fun onSuccess(t: MTUserInfo?) {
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
     * to login nim
     */
    private fun loginNim() {
        userInfo?.let {
            // Unlike the code-login flow, no login name is saved here before the IM login.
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

    fun fetchWeChatUserInfo() {
        // Uses the stored WeChat token's access_token and openid; needRegister fires even when the
        // returned profile is null.
        register(LoginApi.getWeChatUserInfo(accessToken?.access_token, accessToken?.openid)
                .subscribeWith(object : ApiSubscriber<WeChatUserInfo>() {
                    override fun onSuccess(t: WeChatUserInfo?) {
                        LoginRepository.instance.wechatUserInfo = t
                        needRegister.value = true
                    }

                    override fun onFailure(e: Throwable?) {
                        loginResult.postValue(false)
                    }
                }))
    }

    fun initWxApi() {
        // The same app ID is passed at creation and at registration; until this runs wxApi stays
        // null and sendAuthRequest does nothing.
        wxApi = WXAPIFactory.createWXAPI(EnvironmentService.getInstance().context, "YOUR_WECHAT_APP_ID", false)
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
    }

    fun sendAuthRequest() {
        val req = SendAuth.Req().apply {
            // Requests both WeChat OAuth scopes; WeChat returns the state and transaction values
            // with its response.
            scope = "snsapi_userinfo,snsapi_base"
            state = "xingzuan"
        }
        req.transaction = "login"
        wxApi?.sendReq(req)
    }
}
