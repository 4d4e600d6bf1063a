/*
 * Carries the host activity and a Handler (by default bound to the thread that builds the
 * controller) for web page helpers.
 */
package cn.fenlador.core.webpage

import android.os.Handler
import androidx.fragment.app.FragmentActivity

class WebViewController(val activity: FragmentActivity?, web_view: H5WebView?, val handler: Handler = Handler())
