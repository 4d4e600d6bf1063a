/*
 * Fills each row of the service list from one HomeSkillSkuModel. Images go through ImageLoader,
 * age through ViewUserAge and online text through OnlineStatusUtils. The voice clip view appears
 * only for items with an audio duration.
 */
package cn.fenlador.core.skill.sku

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.ViewUserAge
import cn.fenlador.core.R
import cn.fenlador.core.cache.OnlineStatusUtils
import cn.fenlador.core.entity.home.HomeSkillSkuModel
import cn.fenlador.core.view.SkillAudioView
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

/**
 * 服务列表
 */
class SkillSkuAdapter(skillList: List<HomeSkillSkuModel>?) :
    BaseQuickAdapter<HomeSkillSkuModel, BaseViewHolder>(R.layout.item_home_skill_sku, skillList) {

    override fun convert(helper: BaseViewHolder, item: HomeSkillSkuModel) {
        // The avatar URL is first rewritten by formatterMiddleSize, then shown with the middle
        // corner radius.
        ImageLoader.displayRoundCornerImage(helper.getView(R.id.ivAvatar) as ImageView, ImageLoader
            .formatterMiddleSize(item.Avatar), ImageLoader.ROUND_RADIUS_MIDDLE)
        // Price and unit name are formatted by the skill_price_zuan_unit string resource rather
        // than joined here.
        helper.setText(R.id.tvSkillPrice, ResourceUtils.getString(R.string.skill_price_zuan_unit, item.Price, item.UnitName))
        helper.setText(R.id.tvNickName, item.NickName)
        helper.setText(R.id.tvSkillOrderCount, ResourceUtils.getString(R.string.skill_ordercount, item.TotalOrderCount))
        helper.setText(R.id.txv_rate, item.AvgRateScore)
        ImageLoader.displayImageNoDefault(helper.getView(R.id.tvSkillLevel) as ImageView, item.SkillLevelIcon)
        ImageLoader.displayImageNoDefault(helper.getView(R.id.iv_tag) as ImageView, item.HornTagIcon)
        val skillAudioView = helper.getView(R.id.ivSkillAudio) as SkillAudioView
        // TextUtils.isEmpty is true for null as well as an empty string, so items without an audio
        // time hide the player.
        if (TextUtils.isEmpty(item.AudioTime)) {
            skillAudioView.visibility = View.GONE
        } else {
            skillAudioView.visibility = View.VISIBLE
            val audioTime = item.AudioTime
            skillAudioView.setAudioDuration(audioTime)
            // A new listener is set on each bind, so a recycled row plays the clip of the item it
            // now shows, not the one it showed before.
            skillAudioView.setOnClickListener(AudioClickListener(skillAudioView, item))
        }
        (helper.getView(R.id.view_age) as ViewUserAge).initializeData(item.Gender, item.Birthday)
        OnlineStatusUtils.setOnlineStatus(helper.getView(R.id.txv_online_status) as TextView, item.OnlineTime)
    }

}
