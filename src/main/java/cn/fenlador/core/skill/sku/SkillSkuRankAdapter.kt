/*
 * Binds one row of a ranked skill SKU list in which the row's position decides its rank display.
 * Positions 0 to 2 show first, second and third place icons with blank text, and later rows hide
 * the icon and show a one-based number. The rest of the row shows the model's avatar, nickname,
 * order count, age and gender, price with its unit, level icon and online status.
 * SkillSkuListFragment uses it for every data type other than "1" and "2".
 */
package cn.fenlador.core.skill.sku

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.ViewUserAge
import cn.fenlador.core.R
import cn.fenlador.core.cache.OnlineStatusUtils
import cn.fenlador.core.entity.home.HomeSkillSkuModel
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class SkillSkuRankAdapter(datas: List<HomeSkillSkuModel>?) :
    BaseQuickAdapter<HomeSkillSkuModel, BaseViewHolder>(R.layout.item_home_skill_sku_rank, datas) {

    override fun convert(helper: BaseViewHolder, item: HomeSkillSkuModel) {

        val ivRank = helper.getView<ImageView>(R.id.ivRank)
        val tvRank = helper.getView<TextView>(R.id.tvRank)
        val position = helper.adapterPosition

        if (position == 0) {
            ivRank.visibility = View.VISIBLE
            ivRank.setImageResource(R.drawable.icon_rank_first)
            // The text is cleared because a recycled holder may still show a number from a lower
            // row.
            tvRank.text = ""
        } else if (position == 1) {
            ivRank.visibility = View.VISIBLE
            ivRank.setImageResource(R.drawable.icon_rank_second)
            tvRank.text = ""
        } else if (position == 2) {
            ivRank.visibility = View.VISIBLE
            ivRank.setImageResource(R.drawable.icon_rank_third)
            tvRank.text = ""
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the numbered rows stay aligned
            // with the top three.
            ivRank.visibility = View.INVISIBLE
            // Positions are zero-based, so the row at position 3 shows "4".
            tvRank.text = (position + 1).toString()
        }

        val ivAvatar = helper.getView<ImageView>(R.id.ivAvatar)
        ImageLoader.displaySmallCircleImage(ivAvatar, item.Avatar)
        helper.setText(R.id.tvNickName, item.NickName)
        helper.setText(R.id.tvSkillOrderCount, ResourceUtils.getString(R.string.skill_ordercount, item.TotalOrderCount))
        val viewUserAge = helper.getView<ViewUserAge>(R.id.viewUserAge)
        viewUserAge.initializeData(item.Gender, item.Birthday)

        helper.setText(R.id.tvSkillPrice, ResourceUtils.getString(R.string.skill_price_zuan_unit, item.Price, item.UnitName))

        // Without a default image, the level view shows nothing when there is no icon.
        ImageLoader.displayImageNoDefault(helper.getView<ImageView>(R.id.tvSkillLevel), item.SkillLevelIcon)
        OnlineStatusUtils.setOnlineStatus(helper.getView<TextView>(R.id.tvOnlineTime), item.OnlineTime)
    }
}
