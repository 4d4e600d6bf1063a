package cn.fenlador.baselib.net

import cn.fenlador.baselib.Config

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the client description (Config) to every API request as headers: platform, client
 * version, channel, bundle id, Base64 device model, OS SDK level and the device UUID.
 */
class ClientInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Content-Type", Config.CONTENT_TYPE)
            .header("Platform", Config.PLATFORM)
            .header("VNum", Config.V_NUM)
            .header("Version", Config.VersionName)
            .header("VersionCode", Config.VersionCode.toString())
            .header("Channel", Config.ChannelName)
            .header("BundleId", Config.BundleId)
            .header("Device", Config.Device)
            .header("OsVersion", Config.OsVersion)
            .header("Uuid", Config.Uuid)
            .build()
        return chain.proceed(request)
    }
}
