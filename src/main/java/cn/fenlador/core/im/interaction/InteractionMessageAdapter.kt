/*
 * Binds each InteractionAttachment to one item_interaction_message row: avatar, cover, name and
 * its color, content text, time and a play icon.
 */
package cn.fenlador.core.im.interaction

import android.view.View
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.im.msg.attachment.InteractionAttachment
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder
import kotlinx.android.synthetic.main.item_interaction_message.view.*

class InteractionMessageAdapter(data: MutableList<InteractionAttachment>?) : BaseQuickAdapter<InteractionAttachment, BaseViewHolder>(R.layout.item_interaction_message, data) {
    override fun convert(helper: BaseViewHolder, item: InteractionAttachment) {
        val contentView = helper.itemView
        ImageLoader.displaySmallCircleImage(contentView.iv_avatar, item.UserAvatar)
        ImageLoader.displayRoundCornerImage(contentView.iv_cover, item.TimelineCoverImg, ImageLoader.ROUND_RADIUS_MIDDLE)
        contentView.txv_name.text = item.UserNickName
        contentView.txv_name.setTextColor(ColorUtils.parseColor(item.NameColor, ResourceUtils.getColor(R.color.color_999999)))
        contentView.txv_content.text = item.ContentText
        contentView.txv_time.text = item.CreateTimeStr
        // Both branches set the play icon's visibility because rows are recycled, so a non-video
        // row must hide an icon left by an earlier video row.
        if (item.isVideoType()) {
            helper.itemView.iv_play.visibility = View.VISIBLE
        } else {
            helper.itemView.iv_play.visibility = View.GONE
        }
    }
}
