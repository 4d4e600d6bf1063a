/*
 * Recovers ARouter lookups that found no route by unwrapping the raw link that PathReplaceHandler
 * packs into /xingzuan/route, then navigating again. onLost reads raw and debuggable from the
 * postcard's query. resolveUri turns the raw link into a local route, extractGroup names the group
 * for it, and the same postcard is updated and sent again. Debug mode that PathReplaceHandler
 * switched off is reopened when debuggable is true.
 */
package cn.fenlador.core.chatroom2

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import cn.fenlador.baselib.manager.LoginUserManager
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.DegradeService

@Route(path = "/xingzuan/degrade")
class DegradeHandler : DegradeService {
    override fun init(context: Context?) = Unit

    override fun onLost(context: Context?, postcard: Postcard?) {
        // 在找不到路由的时候获取原始URL
        var posInfo: Postcard? = postcard?: return
        var uriRaw: String? = null
        // 路由描述信息
        val uri = posInfo?.uri
        if (uri != null) {
            uriRaw = uri.getQueryParameter("raw")
            // 判断是否为debug模式
            if ("true" == uri.getQueryParameter("debuggable")) {
                ARouter.openDebug()
            }
        } else {
            // With no Uri attached, the query sits in the path string just as forString returns
            // it, e.g. /xingzuan/route?raw=...&debuggable=true.
            val uri = Uri.parse(posInfo?.path)
            uriRaw = uri.getQueryParameter("raw")
            // 判断是否为debug模式
            if ("true" == uri.getQueryParameter("debuggable")) {
                ARouter.openDebug()
            }
        }

        uriRaw?.let {
            val rawUri = Uri.parse(it)
            // 重新解析URI
            val uri = resolveUri(posInfo, context, rawUri)
            // 更新路由的path
            val pathResolved = uri.path
            // 从path中解析路由的group
            if ("xingzuan" == posInfo?.group) {
                // Only the wrapper's xingzuan group is replaced, so for /user/login the group
                // becomes user.
                try {
                    posInfo?.group = extractGroup(pathResolved)
                } catch (ep : HandlerException) {
                    Log.e("DegradeService", ep.message);
                }
            }
            posInfo?.path = pathResolved
            // 更新路由的URI
            posInfo?.uri = uri
            posInfo?.navigation(context)
        }
    }

    private fun resolveUri(postcard: Postcard?, context: Context?, uri: Uri): Uri {
        try {
            val scheme = uri.scheme
            val host = uri.host
            val path = uri.path
            if ("xingzuan" == scheme) {
                // 系统内页面
                if ("apppage" == host) {
                    // 判断路由的目标页面
                    if (!LoginUserManager.getInstance().isUserLogin &&
                            !TextUtils.equals(path, "/user/login")) {
                        // 未登录且目标页面不是登录页的情况下，跳转登录页面
                        return uri.buildUpon().path("/user/login").build()
                    }
                    // 已登录或目标页面是登录页，直接显示
                    return uri
                } else if ("webpage" == host) {
                    // h5内页面，转到网页入口
                    return uri.buildUpon().path("/webpage/entry").build()
                }
            }
            if ("http" == scheme || "https" == scheme) {
                // 网页链接，统一转到网页入口
                return uri.buildUpon().path("/webpage/entry").appendQueryParameter("url", uri.toString()).build()
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        // 其他情况原样返回
        return uri
    }

    /**
     * Returns the first path segment, e.g. user for /user/login. A null or empty path, or one not
     * starting with a slash, throws. /user (no second slash) and //a (empty segment) fail inside
     * the try and return null.
     */
    @Throws(HandlerException::class)
    private fun extractGroup(path: String?): String? {
        // Verify the path is valid and has more than one character.
        if (path == null || TextUtils.isEmpty(path) || !path.startsWith("/")) {
            throw HandlerException("DegradeService: Extract the default group failed, the path must be start with '/' and contain more than 2 '/'!");
        }
        try {
            val defaultGroup = path.substring(1, path.indexOf("/", 1))
            if (TextUtils.isEmpty(defaultGroup)) {
                throw HandlerException("DegradeService: Extract the default group failed! There's nothing between 2 '/'!");
            } else {
                return defaultGroup;
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return null;
    }
}
