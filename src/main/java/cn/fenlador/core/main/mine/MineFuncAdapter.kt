package cn.fenlador.core.main.mine

import android.widget.ImageView
import android.widget.TextView
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.core.R
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

/**
 * Binds only icon and title; the MineFunc's clickListener is not read here.
 */
class MineFuncAdapter(data: List<MineFunc>) :
    BaseQuickAdapter<MineFunc, BaseViewHolder>(R.layout.item_mine_func, data) {

    override fun convert(helper: BaseViewHolder, item: MineFunc) {
        // iconRes is typed Any and goes to ImageLoader unchanged, so its accepted forms are
        // whatever ImageLoader takes.
        ImageLoader.displayImage(
            helper.itemView.findViewById<ImageView>(R.id.iv_icon),
            item.iconRes
        )
        helper.itemView.findViewById<TextView>(R.id.txv_title).text =
            item.funcTitle
    }
}
