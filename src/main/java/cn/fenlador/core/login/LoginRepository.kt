/*
 * Process-wide singleton holding login data shared between screens, namely the phone number, the
 * verification code and a WeChat profile, plus the Rx subscriptions registered on it; clear()
 * disposes those and resets every field to empty or null.
 */
package cn.fenlador.core.login

import cn.fenlador.baselib.baseui.DisposableDelegate
import cn.fenlador.baselib.baseui.IDisposableManager
import cn.fenlador.core.entity.wechat.WeChatUserInfo
import io.reactivex.disposables.Disposable

class LoginRepository : IDisposableManager {
    companion object {
        val instance: LoginRepository by lazy {
            LoginRepository()
        }
    }

    override fun register(disposable: Disposable?) {
        disposables.register(disposable)
    }

    /**
     * Declared after register but initialised at construction, before any call can reach register.
     */
    private val disposables = DisposableDelegate()

    /**
     * 验证码登录使用的手机号
     */
    var state = ""

    /**
     * 验证码登录使用的验证码
     */
    var transaction = ""

    /**
     * 微信用户信息
     */
    var wechatUserInfo: WeChatUserInfo? = null

    fun clear() {
        disposables.unregister()
        state = ""
        transaction = ""
        wechatUserInfo = null
    }
}
