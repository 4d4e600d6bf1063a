package cn.fenlador.baselib.data.entity.user

import androidx.annotation.Keep

import java.io.Serializable

/**
 * Answer of a successful login: the access token that every later request carries.
 */
@Keep
class LoginTokenBean : Serializable {
    var AccessToken: String? = null
}
