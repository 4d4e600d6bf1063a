package cn.fenlador.baselib.data.entity.user

import androidx.annotation.Keep

import cn.fenlador.baselib.utils.MD5Util

import java.io.Serializable

/**
 * Body of a login request (LoginApi.login). The fields are the request keys. LoginType tells how
 * the user signs in, with the same values that CommonSharePreference keeps as the last login
 * type: "1" phone + password, "2" WeChat, "4" phone + SMS code. The password is sent as its MD5,
 * like every password of the API.
 */
@Keep
class LoginRequestParamBean private constructor(val LoginType: String) : Serializable {
    var Mobile: String? = null
    var Password: String? = null
    var VerificationCode: String? = null
    var UnionId: String? = null

    companion object {
        const val TYPE_PASSWORD = "1"
        const val TYPE_WECHAT = "2"
        const val TYPE_CODE = "4"

        @JvmStatic
        fun getByPwd(mobile: String?, password: String?): LoginRequestParamBean {
            return LoginRequestParamBean(TYPE_PASSWORD).apply {
                Mobile = mobile
                Password = MD5Util.getMD5(password ?: "")
            }
        }

        @JvmStatic
        fun getByCode(mobile: String?, code: String?): LoginRequestParamBean {
            return LoginRequestParamBean(TYPE_CODE).apply {
                Mobile = mobile
                VerificationCode = code
            }
        }

        @JvmStatic
        fun getByWx(unionId: String?): LoginRequestParamBean {
            return LoginRequestParamBean(TYPE_WECHAT).apply {
                UnionId = unionId
            }
        }
    }
}
