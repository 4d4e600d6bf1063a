/*
 * Vertical, centred LinearLayout that inflates its two text rows into itself and acts as a title
 * view for the magic indicator navigator. The navigator calls onSelected and onDeselected as pages
 * change, and bind fills the texts; only the title row's style ever changes.
 */
package cn.fenlador.core.affinity

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Tab title of the relations: the relation's name over a subtitle (its member count). The selected
 * tab shows in bold and dark.
 */
class CustomPageTitleView(context: Context) : LinearLayout(context), IPagerTitleView {

    private val titleView: TextView
    private val subtitleView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Attaching to this view puts the rows inside it, so the findViewById calls below find
        // them; the fields must be set after this line.
        LayoutInflater.from(context).inflate(R.layout.view_affinity_page_title, this, true)
        titleView = findViewById(R.id.txv_title)
        subtitleView = findViewById(R.id.txv_subtitle)
    }

    fun bind(title: String, subtitle: String) {
        titleView.text = title
        subtitleView.text = subtitle
    }

    override fun onSelected(index: Int, totalCount: Int) {
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.setTextColor(ResourceUtils.getColor(R.color.color_333333))
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        titleView.typeface = Typeface.DEFAULT
        titleView.setTextColor(ResourceUtils.getColor(R.color.color_999999))
    }

    /**
     * Left empty, so the style switches at once on selection rather than shifting while the pages
     * scroll.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
}
