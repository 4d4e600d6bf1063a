/*
 * Hosts an H5WebView inside a fragment. It wires a WebViewController, a JsShareBridge exposed to
 * the page and a MyWebViewClient that shares the controller's handler, then loads the "url"
 * argument.
 */
package cn.fenlador.core.webpage

import android.graphics.Color
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.core.R
import kotlinx.android.synthetic.main.fragment_webview.*

class H5WebViewFragment : BaseFragment() {
    private lateinit var controller: WebViewController
    private lateinit var jsBridge: JsShareBridge

    override fun getLayoutResId(): Int {
        return R.layout.fragment_webview
    }

    override fun initView() {
        val activity = activity!!
        controller = WebViewController(activity, web_view)

        jsBridge = JsShareBridge(controller)
        with(web_view) {
            // The page's JavaScript reaches the bridge as the global object "client".
            this.addJavascriptInterface(jsBridge, "client")
            this.webViewClient = MyWebViewClient(activity, controller.handler)
            arguments?.getString("url")?.also {
                // An empty URL returns from initView early, so no page is loaded.
                if (it.isEmpty()) return
                // A fully transparent background lets the host layout show through until the page
                // paints.
                setBackgroundColor(Color.parseColor("#00000000"))
                loadUrl(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
