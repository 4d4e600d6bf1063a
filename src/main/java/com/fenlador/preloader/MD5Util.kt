package com.fenlador.preloader

/**
 * File names of cached downloads: the MD5 of the URL as 32 lowercase hex digits (the app's
 * MD5Util).
 */
internal object MD5Util {
    fun getMD5(text: String): String = cn.fenlador.baselib.utils.MD5Util.getMD5(text)
}
