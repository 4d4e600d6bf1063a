package cn.fenlador.core.login

import cn.fenlador.core.entity.wechat.WeChatUserInfo

/**
 * What the registration step (CompleteUserInfoActivity) gets from the login step: the mobile and
 * SMS code of a verification login, or the WeChat profile of a WeChat login. The values are the
 * ones LoginRepository carries; this is the registration step's view of them.
 */
class WeChatUserInfoHolder private constructor() {

    companion object {
        private val INSTANCE = WeChatUserInfoHolder()

        @JvmStatic
        fun getInstance(): WeChatUserInfoHolder = INSTANCE
    }

    /** Mobile number of the verification login that led to registration. */
    val mobile: String
        get() = LoginRepository.instance.state

    /** SMS code of that login, sent again with the registration. */
    val verificationCode: String
        get() = LoginRepository.instance.transaction

    /** WeChat profile of the WeChat login that led to registration, or null. */
    val wechatUserInfo: WeChatUserInfo?
        get() = LoginRepository.instance.wechatUserInfo

    /** The profile used to prefill the registration form (nickname, sex, avatar). */
    val userInfo: WeChatUserInfo?
        get() = wechatUserInfo

    /** Forgets the carried values once registration is done. */
    fun clear() {
        LoginRepository.instance.clear()
    }
}
