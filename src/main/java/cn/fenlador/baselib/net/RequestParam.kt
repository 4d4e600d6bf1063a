/*
 * Collects request fields in a Builder map and serializes them as a JSON request body with media
 * type application/json; charset utf-8. build() adds the logged-in user's access token as its
 * final step, so every body built this way carries it.
 */
package cn.fenlador.baselib.net

import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.JsonUtil
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RequestParam private constructor(builder: Builder) {
    private var mParams: HashMap<String, Any?>? = null
    val requestBody: RequestBody
        get() = toJsonString().toRequestBody(mediaType)

    fun toJsonString(): String {
        // A null or empty map yields an empty body string, not "{}".
        return if (mParams != null && !mParams!!.isEmpty()) JsonUtil.toJson(mParams) else ""
    }

    class Builder {
        val mParams = HashMap<String, Any?>()
        fun build(): RequestParam {
            val userModel = LoginUserManager.getInstance()
            // Runs after all putParam calls, so it replaces any "AccessToken" value set earlier.
            putParam("AccessToken", userModel.accessToken)
            return RequestParam(this)
        }

        fun putParam(key: String, o: Any?): Builder {
            mParams[key] = o
            return this
        }
    }

    companion object {
        private val mediaType = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun paramBuilder(): Builder {
            return Builder()
        }
    }

    init {
        // Holds the builder's own map, so later putParam calls on the same builder also change
        // this instance.
        mParams = builder.mParams
    }
}
