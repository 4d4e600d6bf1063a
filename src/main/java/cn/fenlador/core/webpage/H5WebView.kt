/*
 * A WebView that applies one fixed set of settings in every constructor and rewrites its user
 * agent before each load. Both loadUrl overloads record the URL and rebuild the user agent for it.
 * An access token is appended only when a user is logged in and the URL is an API host. reload
 * uses the recorded URL.
 */
package cn.fenlador.core.webpage

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.HttpService
import cn.fenlador.baselib.utils.AppUtil
import cn.fenlador.baselib.utils.BussinessUtil

@SuppressLint("SetJavaScriptEnabled")
class H5WebView : WebView {
    /**
     * Last URL given to either loadUrl overload; read by reload.
     */
    private var currentUrl: String? = null

    constructor(context: Context) : super(context) {
        configureSettings()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        configureSettings()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        configureSettings()
    }

    private fun configureSettings() {
        scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
        val webSettings = this.settings
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.databaseEnabled = true
        // 设置允许访问文件数据
        webSettings.allowFileAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // 支持手动缩放
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false
        // 缓存
        webSettings.setAppCacheEnabled(true)
        webSettings.setGeolocationEnabled(true)
        // Built before any page URL is known, so the user agent starts out without a token.
        webSettings.userAgentString = buildUserAgent(null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed content setting only exists from Lollipop on, hence the version check.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Pins the page text at 100% so the system font scale does not enlarge it.
        webSettings.textZoom = 100
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        currentUrl = url
        // The user agent is rebuilt for each URL before loading, so a page on a non-API host does
        // not get the token left over from an earlier load.
        settings.userAgentString = buildUserAgent(url)
        super.loadUrl(url, additionalHttpHeaders)
    }

    override fun reload() {

        currentUrl?.also { super.reload() } ?: super.loadUrl(currentUrl)
    }

    override fun loadUrl(url: String) {
        currentUrl = url
        settings.userAgentString = buildUserAgent(url)
        super.loadUrl(url)
    }

    // The access token goes only to the API's own host; any other page gets the version alone.
    private fun buildUserAgent(url: String?): String {
        var userAgent = ""
        val defaultAgent = WebSettings.getDefaultUserAgent(context)
        // All three checks must pass: a manager instance exists, the current user id is valid, and
        // the URL is an API host.
        userAgent = if (LoginUserManager.getInstance() != null && BussinessUtil.isValid(LoginUserManager.getInstance().currentUserId) && HttpService.isApiHost(url)) {
            val accessToken = LoginUserManager.getInstance().accessToken
            // With default agent D this gives "D xingzuan/<token>/<version>". An invalid token
            // yields an empty string, and WebSettings treats an empty user agent as the system
            // default.
            if (BussinessUtil.isValid(accessToken)) defaultAgent + " xingzuan/" + accessToken + "/" + AppUtil.getVersionName() else ""
        } else {
            defaultAgent + " xingzuan/" + AppUtil.getVersionName()
        }
        return userAgent
    }
}
