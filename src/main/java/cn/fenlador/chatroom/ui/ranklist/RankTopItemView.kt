/*
 * Inflates one podium card and styles it for first, second or third place. bindModel fills the
 * name, the age badge and an amount from the model. The index it is given then chooses the card
 * background, the top icon, the rank badge and the border colour of the round avatar.
 */
package cn.fenlador.chatroom.ui.ranklist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.ViewUserAge
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.entity.ChatRoomRankModel
import cn.fenlador.chatroom.helper.ChatImageHelper

class RankTopItemView: FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.item_rank_top, this)
    }

    /**
     * A null model leaves the card untouched. With an index outside 0 to 2, only the name, badge
     * and amount are set, and no avatar is loaded.
     */
    fun bindModel(model: ChatRoomRankModel?, index: Int) {
        // Converts the dp_2 dimension to a float and uses it as the border width of the round
        // avatar.
        val strokeWidth = (ResourceUtils.getDimension(R.dimen.dp_2)).toFloat()
        model?.let { rankModel ->
            findViewById<TextView>(R.id.txv_name).text = rankModel.NickName
            findViewById<ViewUserAge>(R.id.view_age).initializeData(rankModel.Gender, rankModel.Birthday, rankModel.VipConfig?.VipIconList)
            // Charm wins unless it is null or empty, so an entry with Charm "" shows its Consume
            // value instead.
            if (rankModel.Charm.isNullOrEmpty()) {
                findViewById<TextView>(R.id.txv_count).text = rankModel.Consume
            } else {
                findViewById<TextView>(R.id.txv_count).text = rankModel.Charm
            }

            // The resized avatar URL is only used inside the index branches below.
            val avatarUrl = ImageLoader.formatterMiddleSize(rankModel.Avatar)
            when (index) {
                // First place uses the top-one background, icon, first-place badge and top-one
                // border colour.
                0 -> {
                    findViewById<ConstraintLayout>(R.id.cl_root).setBackgroundResource(R.drawable.bg_top_one)
                    findViewById<ImageView>(R.id.iv_top_icon).setImageResource(R.drawable.icon_top_one)
                    findViewById<ImageView>(R.id.iv_rank).setImageResource(R.drawable.icon_rank_first)
                    ChatImageHelper.displayCircleWithBorder(avatarUrl, findViewById(R.id.iv_avatar),
                        strokeWidth, ResourceUtils.getColor(R.color.color_rank_top_one))
                }
                // Second place follows the same steps as first, using the top-two resources and
                // colour. Setting the badge after the avatar call has no effect on the result.
                1 -> {
                    findViewById<ConstraintLayout>(R.id.cl_root).setBackgroundResource(R.drawable.bg_top_two)
                    findViewById<ImageView>(R.id.iv_top_icon).setImageResource(R.drawable.icon_top_two)
                    ChatImageHelper.displayCircleWithBorder(avatarUrl, findViewById(R.id.iv_avatar),
                        strokeWidth, ResourceUtils.getColor(R.color.color_rank_top_two))
                    findViewById<ImageView>(R.id.iv_rank).setImageResource(R.drawable.icon_rank_second)
                }
                // Third place follows the same steps, using the top-three resources and colour.
                2 -> {
                    findViewById<ConstraintLayout>(R.id.cl_root).setBackgroundResource(R.drawable.bg_top_three)
                    findViewById<ImageView>(R.id.iv_top_icon).setImageResource(R.drawable.icon_top_three)
                    ChatImageHelper.displayCircleWithBorder(avatarUrl, findViewById(R.id.iv_avatar),
                        strokeWidth, ResourceUtils.getColor(R.color.color_rank_top_three))
                    findViewById<ImageView>(R.id.iv_rank).setImageResource(R.drawable.icon_rank_third)
                }
            }
        }
    }
}
