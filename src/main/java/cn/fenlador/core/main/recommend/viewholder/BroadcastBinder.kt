/*
 * Binds a broadcast row: each broadcast of the item becomes a text and a parsed color, and both
 * parallel lists go to the view_flipper marquee. A click listener on the marquee opens the tapped
 * broadcast's link. The lists keep one entry per broadcast, so a marquee position is also an index
 * into item.broadcasts.
 */
package cn.fenlador.core.main.recommend.viewholder

import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.core.R
import cn.fenlador.core.main.recommend.item.BroadcastItem
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.multitype.ItemBinder
import kotlinx.android.synthetic.main.item_recommend_broadcast.view.*

/**
 * Shows the broadcast messages of a [BroadcastItem] in a scrolling marquee.
 */
class BroadcastBinder: ItemBinder<BroadcastItem> {
    override fun getLayoutId(): Int {
        return R.layout.item_recommend_broadcast
    }

    override fun bind(holder: BaseViewHolder, item: BroadcastItem, position: Int) {
        // Text and color lists are filled in step, so entry i of each belongs to broadcast i.
        val text = mutableListOf<String?>()
        val textColors = mutableListOf<Int?>()

        item.broadcasts.forEach {
            // a broadcast without content keeps an empty slot so positions stay aligned
            if(it.content.isNullOrEmpty()){
                text.add("")
                textColors.add(ColorUtils.parseColor(it.textColor))
                return@forEach
            }
            text.add(it.content)
            textColors.add(ColorUtils.parseColor(it.textColor))
        }
        holder.itemView.view_flipper.setOnItemClickListener(BroadcastClickListener(item))
        holder.itemView.view_flipper.startWithList(text, textColors)

    }

}
