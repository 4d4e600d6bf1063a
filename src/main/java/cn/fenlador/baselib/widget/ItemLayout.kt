package cn.fenlador.baselib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.fenlador.baselib.R
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.ResourceUtils

/**
 * A form row that opens a picker when tapped: the chosen value (or prompt) at the start and an
 * arrow at the end.
 */
class ItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvStart = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = DeviceInfo.dp2px(48)
        isClickable = true

        tvStart.textSize = 15f
        tvStart.setTextColor(ResourceUtils.getColor(R.color.color_333333))
        tvStart.setSingleLine(true)
        addView(tvStart, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        val arrow = ImageView(context)
        arrow.setImageResource(R.drawable.icon_lighnt_right_arrow)
        addView(arrow, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // the prompt at the start comes from the layout's android:text
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        tvStart.text = a.getText(0)
        a.recycle()
    }

    fun setStartText(text: String?) {
        tvStart.text = text
    }
}
