/*
 * Binds the category row by showing item.categories in a five-column grid RecyclerView. A
 * CategoryAdapter is created on the first bind, and when a recycled holder is bound again only its
 * data is swapped.
 */
package cn.fenlador.core.main.recommend.viewholder

import cn.fenlador.baselib.utils.ViewUtil
import cn.fenlador.core.R
import cn.fenlador.core.main.recommend.item.CategoryItem
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.multitype.ItemBinder
import kotlinx.android.synthetic.main.item_recommend_category.view.*

/**
 * Shows the categories of a [CategoryItem] in a five-column grid.
 */
class CategoryBinder: ItemBinder<CategoryItem> {
    override fun getLayoutId(): Int = R.layout.item_recommend_category

    override fun bind(holder: BaseViewHolder, item: CategoryItem, position: Int) {
        ViewUtil.initGridRecyclerView(holder.itemView.rv_category,5)
        // The adapter and the shared CategoryClickListener are attached once per view; later binds
        // reuse them and call setNewData.
        if(holder.itemView.rv_category.adapter == null){
            val adapter = CategoryAdapter(item.categories)
            holder.itemView.rv_category.adapter = adapter
            adapter.setOnItemClickListener(CategoryClickListener)
        }else{
            (holder.itemView.rv_category.adapter as CategoryAdapter).setNewData(item.categories)
        }
    }

}
