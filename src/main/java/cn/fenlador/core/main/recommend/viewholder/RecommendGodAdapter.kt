/*
 * Binds each GodModel to a card with a shadowed root, a cover made from the avatar URL after
 * ImageLoader.formatterBigSize, the name and skill name, a price line, and an age view fed gender
 * and birthday.
 */
package cn.fenlador.core.main.recommend.viewholder

import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ViewUtil
import cn.fenlador.core.R
import cn.fenlador.core.main.recommend.model.GodModel
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder
import kotlinx.android.synthetic.main.item_recommend_god_sub.view.*

class RecommendGodAdapter(list: List<GodModel>) : BaseQuickAdapter<GodModel, BaseViewHolder>(R.layout.item_recommend_god_sub, list) {
    override fun convert(helper: BaseViewHolder, god: GodModel) {
        ViewUtil.initShadow(helper.itemView.card_root)
        ImageLoader.displayImage(helper.itemView.iv_cover, ImageLoader.formatterBigSize(god.avatar))
        helper.itemView.txv_name.text = god.nickName
        helper.itemView.txv_skill_name.text = god.skillName
        // The price text comes from a format resource that takes the price first and the unit name
        // second.
        helper.itemView.txv_price.text = ResourceUtils.getString(R.string.skill_price_zuan_unit, god.price, god.unitName)
        helper.itemView.view_age.initializeData(god.gender, god.birthday)
    }
}
