/*
 * Binds a group of gods: it fills the title and the more button, sends more clicks to the item's
 * MoreScheme, and shows item.gods in a two-column grid. The grid layout, the adapter, the shared
 * GodItemListener and a dp_8 decoration are set up only while the RecyclerView has no adapter. A
 * recycled holder just receives the new list through setNewData.
 */
package cn.fenlador.core.main.recommend.viewholder

import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ViewUtil
import cn.fenlador.core.R
import cn.fenlador.core.main.recommend.item.GodItem
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.ItemDecoration
import com.fenlador.ui.baseadapter.multitype.ItemBinder
import kotlinx.android.synthetic.main.item_recommend_god_grid.view.*

/**
 * Shows a titled two-column grid of recommended gods with a "more" button.
 */
class GodBinder : ItemBinder<GodItem> {
    override fun getLayoutId(): Int = R.layout.item_recommend_god_grid

    override fun bind(holder: BaseViewHolder, item: GodItem, position: Int) {
        holder.itemView.txv_group_title.text = item.GroupName
        holder.itemView.btn_menu.let {
            it.text = item.MoreText
        }
        // The listener is rebuilt on every bind so the more button uses the item now shown.
        holder.itemView.btn_menu.setOnClickListener(GodMoreListener(item))

        if(holder.itemView.rv_god.adapter == null){
            ViewUtil.initGridRecyclerView(holder.itemView.rv_god,2)

            val adapter = RecommendGodAdapter(item.gods)
            holder.itemView.rv_god.adapter = adapter

            adapter.setOnItemClickListener(GodItemListener)
            holder.itemView.rv_god.addItemDecoration(
                ItemDecoration(
                    ResourceUtils.getDimension(R.dimen.dp_8),
                    ResourceUtils.getDimension(R.dimen.dp_8)
                )
            )
        }else{
            (holder.itemView.rv_god.adapter as RecommendGodAdapter).setNewData(item.gods)
        }
    }

}
