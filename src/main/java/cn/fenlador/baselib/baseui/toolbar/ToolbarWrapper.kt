package cn.fenlador.baselib.baseui.toolbar

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar

import cn.fenlador.baselib.R

/**
 * Fills the toolbar of a screen (an IToolbar: BaseActivity or BaseFragment) in a chain:
 * `ToolbarWrapper.wrapper(this).centerTitle("...").showNavIcon()`.
 *
 * The centre title goes into the layout's tv_nav_center when there is one (the same view that
 * BaseActivity.initToolbar uses), else into a centred TextView added to the toolbar. The left and
 * right text/icon views are added to the toolbar on first use and reused by later calls, of this
 * wrapper or of a later one on the same toolbar. Every call does nothing when the screen has no
 * toolbar.
 */
class ToolbarWrapper private constructor(private val host: IToolbar) {

    private val toolbar: Toolbar? = host.getToolbar()

    private var tvCenter: TextView? = null
    var tvLeft: TextView? = null
        private set
    var tvRight: TextView? = null
        private set
    var ivLeft: ImageView? = null
        private set
    var ivRight: ImageView? = null
        private set

    fun centerTitle(title: String?): ToolbarWrapper {
        val tv = centerView() ?: return this
        tv.visibility = View.VISIBLE
        tv.text = title
        return this
    }

    fun centerTitle(title: String?, @ColorInt color: Int): ToolbarWrapper {
        centerTitle(title)
        tvCenter?.setTextColor(color)
        return this
    }

    /**
     * Shows the back arrow (or the given icon); a click goes to the screen's onNavigationClick
     * (back by default).
     */
    @JvmOverloads
    fun showNavIcon(@DrawableRes resId: Int = R.drawable.ic_toolbar_back): ToolbarWrapper {
        toolbar?.setNavigationIcon(resId)
        toolbar?.setNavigationOnClickListener { host.onNavigationClick() }
        return this
    }

    fun leftIcon(@DrawableRes resId: Int, listener: View.OnClickListener?): ToolbarWrapper {
        val tb = toolbar ?: return this
        val iv = ivLeft ?: newImageView(tb, Gravity.START or Gravity.CENTER_VERTICAL).also { ivLeft = it }
        iv.setImageResource(resId)
        iv.visibility = View.VISIBLE
        iv.setOnClickListener(listener)
        return this
    }

    fun leftText(text: String?): ToolbarWrapper {
        return leftText(text, null)
    }

    fun leftText(text: String?, listener: View.OnClickListener?): ToolbarWrapper {
        val tb = toolbar ?: return this
        val tv = tvLeft ?: newTextView(tb, Gravity.START or Gravity.CENTER_VERTICAL).also { tvLeft = it }
        tv.text = text
        tv.visibility = View.VISIBLE
        tv.setOnClickListener(listener)
        return this
    }

    fun rightIcon(@DrawableRes resId: Int, listener: View.OnClickListener?): ToolbarWrapper {
        val tb = toolbar ?: return this
        val iv = ivRight ?: newImageView(tb, Gravity.END or Gravity.CENTER_VERTICAL).also { ivRight = it }
        iv.setImageResource(resId)
        iv.visibility = View.VISIBLE
        iv.setOnClickListener(listener)
        return this
    }

    fun rightText(text: String?): ToolbarWrapper {
        return rightText(text, null)
    }

    fun rightText(text: String?, listener: View.OnClickListener?): ToolbarWrapper {
        val tb = toolbar ?: return this
        val tv = tvRight ?: newTextView(tb, Gravity.END or Gravity.CENTER_VERTICAL).also { tvRight = it }
        tv.text = text
        tv.visibility = View.VISIBLE
        tv.setOnClickListener(listener)
        return this
    }

    /**
     * Makes the toolbar and its app bar transparent, for pages drawn under the toolbar.
     */
    fun clearBackground(): ToolbarWrapper {
        toolbar?.setBackgroundColor(Color.TRANSPARENT)
        host.getAppBarLayout()?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
            it.elevation = 0f
        }
        return this
    }

    private fun centerView(): TextView? {
        tvCenter?.let { return it }
        val tb = toolbar ?: return null
        val found = tb.findViewById<TextView>(R.id.tv_nav_center)
        tvCenter = found ?: newTextView(tb, Gravity.CENTER).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.BLACK)
        }
        tb.title = ""
        return tvCenter
    }

    private fun newTextView(tb: Toolbar, gravity: Int): TextView {
        tb.findViewWithTag<TextView>("text$gravity")?.let { return it }
        val tv = TextView(tb.context)
        tv.tag = "text$gravity"
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tv.setTextColor(Color.BLACK)
        tv.gravity = Gravity.CENTER
        val pad = dp(tb, 12)
        tv.setPadding(pad, 0, pad, 0)
        val lp = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, gravity)
        tb.addView(tv, lp)
        return tv
    }

    private fun newImageView(tb: Toolbar, gravity: Int): ImageView {
        tb.findViewWithTag<ImageView>("image$gravity")?.let { return it }
        val iv = ImageView(tb.context)
        iv.tag = "image$gravity"
        iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val pad = dp(tb, 12)
        iv.setPadding(pad, 0, pad, 0)
        val lp = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, gravity)
        tb.addView(iv, lp)
        return iv
    }

    private fun dp(view: View, value: Int): Int {
        return (value * view.resources.displayMetrics.density + 0.5f).toInt()
    }

    companion object {
        /**
         * For a fragment, call it once the view exists (initToolbar and later).
         */
        @JvmStatic
        fun wrapper(host: IToolbar): ToolbarWrapper {
            return ToolbarWrapper(host)
        }
    }
}
