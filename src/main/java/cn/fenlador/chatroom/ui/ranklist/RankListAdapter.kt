/*
 * Binds each ranking entry to a list row showing the avatar, a rank number, the name, one amount
 * and an age and gender badge. Which amount is shown depends on the showCharm flag, which convert
 * reads every time a row is bound.
 */
package cn.fenlador.chatroom.ui.ranklist

import android.widget.ImageView
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.ViewUserAge
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.entity.ChatRoomRankModel
import cn.fenlador.chatroom.helper.ChatImageHelper
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class RankListAdapter(list: List<ChatRoomRankModel>?) :
    BaseQuickAdapter<ChatRoomRankModel, BaseViewHolder>(R.layout.item_rank_list, list) {

    private var showCharm = false

    /**
     * Rows that are already bound keep their old amount until they are bound again.
     */
    fun setShowCharm(showCharm: Boolean) {
        this.showCharm = showCharm
    }

    override fun convert(helper: BaseViewHolder, item: ChatRoomRankModel) {
        ChatImageHelper.displaySmallCircle(item.Avatar, helper.getView<ImageView>(R.id.ivAvatar))
        // The number is the holder's adapter position plus 3, so position 0 shows "3" and position
        // 1 shows "4".
        helper.setText(R.id.txvIndex, "${helper.adapterPosition + 3}")
        helper.setText(R.id.txvName, item.NickName)
        helper.setTextColor(R.id.txvName, ResourceUtils.getColor(R.color.white))
        helper.setTextColor(R.id.txvIndex, ResourceUtils.getColor(R.color.white))
        // When true, Charm is shown. Otherwise Consume is shown, even if it is null or empty.
        if (showCharm) {
            helper.setText(R.id.txvMoney, item.Charm)
        } else {
            helper.setText(R.id.txvMoney, item.Consume)
        }

        helper.getView<ViewUserAge>(R.id.viewUserAge).initializeData(item.Gender, item.Birthday, item.VipConfig?.VipIconList)

    }
}
