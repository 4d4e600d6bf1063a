/*
 * Fills each category cell with the skill icon, loaded without a default image, and the skill
 * name, both taken from the CategoryModel list the adapter was built with.
 */
package cn.fenlador.core.main.recommend.viewholder

import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.core.R
import cn.fenlador.core.main.recommend.model.CategoryModel
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder
import kotlinx.android.synthetic.main.item_recomend_category.view.*

class CategoryAdapter(list: List<CategoryModel>) : BaseQuickAdapter<CategoryModel, BaseViewHolder>(R.layout.item_recomend_category, list) {
    override fun convert(helper: BaseViewHolder, item: CategoryModel) {
        ImageLoader.displayImageNoDefault(helper.itemView.iv_icon, item.skillIcon)
        helper.itemView.txv_skill_name.text = item.skillName
    }
}
