/*
 * Opens the scheme link of the tapped broadcast through ARouter, using the marquee position
 * directly as an index into item.broadcasts.
 */
package cn.fenlador.core.main.recommend.viewholder

import android.widget.TextView
import cn.fenlador.core.main.recommend.item.BroadcastItem
import cn.fenlador.core.view.MarqueeView
import com.alibaba.android.arouter.launcher.ARouter

class BroadcastClickListener(
    private val item: BroadcastItem
): MarqueeView.OnItemClickListener {
    override fun onItemClick(position: Int, textView: TextView?) {
        // Positions outside the broadcast list are ignored, and so are broadcasts with a null or
        // empty link.
        if (position < 0 || position >= item.broadcasts.size){
            return
        }
        val link = item.broadcasts[position].schemeLink
        if (link.isNullOrEmpty()){
            return
        }
        ARouter.getInstance().build(link).navigation()
    }
}
