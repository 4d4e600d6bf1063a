/*
 * Holds request constants and app and device identifiers. Each lazy value is computed on its first
 * read, through AppUtil or Build, and then reused for the life of the process. @JvmStatic lets
 * Java read them as static getters.
 */
package cn.fenlador.baselib

import android.os.Build

import cn.fenlador.baselib.utils.AppUtil
import cn.fenlador.baselib.utils.Base64

object Config {
    const val PageSize: Int = 20

    const val PageSize_FollowUser: Int = 100

    const val CONTENT_TYPE: String = "application/json; charset=utf-8"
    const val PLATFORM: String = "Android"
    const val V_NUM: String = "18"


    @JvmStatic
    val VersionName: String by lazy {
        AppUtil.getVersionName()
    }

    @JvmStatic
    val ChannelName: String by lazy {
        AppUtil.getAppChannel()
    }

    @JvmStatic
    val BundleId: String by lazy {
        AppUtil.getPackageName()
    }

    @JvmStatic
    val Device: String by lazy {
        // The model name is Base64-encoded from its UTF-8 bytes, so spaces and non-ASCII
        // characters come out as plain ASCII.
        Base64.encode(Build.MODEL.toByteArray(Charsets.UTF_8))
    }

    @JvmStatic
    val OsVersion: String by lazy {
        Build.VERSION.SDK_INT.toString()
    }

    @JvmStatic
    val VersionCode: Int by lazy {
        AppUtil.getVersionCode()
    }

    @JvmStatic
    val Uuid: String by lazy {
        AppUtil.getUDID()
    }
}
