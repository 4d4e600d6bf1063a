/*
 * Rewrites ARouter targets before lookup: router paths pass through, while external links are
 * wrapped as the raw query value of /xingzuan/route. DegradeHandler.onLost unwraps and resolves
 * them once that lookup fails. Both entry points also switch ARouter debug mode off when it is on.
 */
package cn.fenlador.core.chatroom2

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PathReplaceService

@Route(path = "/xingzuan/pathreplace")
class PathReplaceHandler : PathReplaceService {

    override fun init(context: Context?) = Unit

    /**
     * Sets the debuggable field of the ARouter launcher class to false through reflection; any
     * failure is printed and ignored.
     */
    private fun disableDebuggable() {
        try {
            // 使用反射去关闭debuggable的使用
            val clsUtil = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
            val field = clsUtil.getDeclaredField("debuggable")
            field.isAccessible = true
            field.set(clsUtil, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun forString(url: String?): String? {
        // 将raw URL信息包装进一个ARouter的路由
        if (url == null || TextUtils.isEmpty(url)) {
            return url
        }

        // Strings starting with "/" pass through as router paths. Others become the encoded "raw"
        // parameter, and "debuggable" carries the current ARouter.debuggable() value.
        if (!url.startsWith("/")) { // 不是ARouter路由，那么就是一个原始的URL
            val uri = Uri.parse("/xingzuan/route").buildUpon()
                    .appendQueryParameter("raw", url)
                    .appendQueryParameter("debuggable", ARouter.debuggable().toString())
                    .toString()
            if (ARouter.debuggable()) {
                // 关闭debuggable的使用
                disableDebuggable()
            }
            // 重定向到一个固定的路由
            return uri
        }
        // 默认不需要进行任何处理
        return url
    }

    override fun forUri(uri: Uri?): Uri? {
        // 将raw URL信息包装进一个ARouter的路由
        if (uri == null) {
            return uri
        }

        val scheme = uri.scheme
        val host = uri.host

        if ("xingzuan" == scheme && "apppage" == host) {
            // 系统内页面，不做处理
            return uri
        }

        // Any other Uri with a scheme is wrapped, and unlike forString the wrapper carries no
        // debuggable value. Schemeless Uris pass unchanged.
        if (!TextUtils.isEmpty(scheme)) { // 有scheme，那么就是一个原始的URI
            if (ARouter.debuggable()) {
                // 关闭debuggable的使用
                disableDebuggable()
            }
            val finalUri = Uri.parse("/xingzuan/route").buildUpon()
                    .appendQueryParameter("raw", uri.toString())
                    .build()
            // 重定向到一个固定的路由
            return finalUri
        }
        // 默认不需要进行任何处理
        return uri
    }
}
