/*
 * Shows a web page in a panel over a lightly dimmed, full-size window; a tap outside the panel
 * closes it. The router supplies the URL, and its "hwrate" query parameter sets the panel height.
 * The page itself is rendered by an H5WebViewFragment placed in fl_content.
 */
package cn.fenlador.core.webpage

import android.os.Bundle
import android.view.WindowManager
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.ActivityUtils
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.core.R
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.activity_web_view_not_full.*
import kotlin.math.min

@Route(path = "/webpage/notfull")
class NotFullWebViewActivity : BaseActivity() {
    @JvmField
    @Autowired(name = "url")
    var mUrl: String = ""

    private var heightRatio: Float = 1f

    override fun getLayoutResId(): Int {
        return R.layout.activity_web_view_not_full
    }

    override fun lightModelStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so that mUrl holds the routed "url" extra before initView reads it.
        ARouter.getInstance().inject(this)

        val window = window
        val decorView = window.decorView
        // Window padding, dimming and size are applied before super.onCreate builds the content.
        decorView.setPadding(0, 0, 0, 0)
        val wlp = window.attributes
        wlp.dimAmount = 0.1f
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = wlp
        super.onCreate(savedInstanceState)
    }

    override fun initView() {

        // "hwrate" is a height-to-width ratio; when it is absent or unreadable, the default of 1
        // is passed in and kept.
        heightRatio = NumberConvertUtils.toFloat(UrlParamParser.parseQuery(mUrl).getString("hwrate"), heightRatio)
        // The height is screen width × ratio, capped at three quarters of the screen height; on
        // 1080×1920, a ratio of 0.5 gives 540, while 2 gives 2160, capped to 1440.
        val min = min(DeviceInfo.getScreenWidth() * heightRatio, DeviceInfo.getScreenHeight() * 0.75f)

        val layoutParams = fl_content.layoutParams
        layoutParams.height = min.toInt()
        fl_content.layoutParams = layoutParams

        val webViewFragment = H5WebViewFragment().apply {
            this@NotFullWebViewActivity.webViewFragment = this
            arguments = Bundle().also { it.putString("url", mUrl) }
        }

        ActivityUtils.replaceFragment(supportFragmentManager, webViewFragment, R.id.fl_content)
        // The root spans the window, so a tap on the area around the panel finishes the activity.
        cl_root.setOnClickListener { finish() }

    }

    override fun canDragBack(): Boolean {
        return false
    }

    private var webViewFragment: H5WebViewFragment? = null
}
