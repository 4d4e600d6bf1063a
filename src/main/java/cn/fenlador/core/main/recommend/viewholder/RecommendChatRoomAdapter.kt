/*
 * Renders each ChatRoomListModel as a card showing its cover, an optional tab tag icon, the online
 * count, a host line and the room name.
 */
package cn.fenlador.core.main.recommend.viewholder

import android.text.TextUtils
import android.view.View
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ViewUtil
import cn.fenlador.core.R
import cn.fenlador.core.entity.home.ChatRoomListModel
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder
import kotlinx.android.synthetic.main.item_chatroom_recommend.view.*

class RecommendChatRoomAdapter(list: List<ChatRoomListModel>) : BaseQuickAdapter<ChatRoomListModel, BaseViewHolder>(R.layout.item_chatroom_recommend, list) {
    override fun convert(helper: BaseViewHolder, item: ChatRoomListModel) {
        ViewUtil.initShadow(helper.itemView.card_root)
        // The card width is set to a third of the screen minus 16 dp, and requestLayout makes the
        // new width apply; for example, a 1080 px screen at 3x density gives 360 - 48 = 312 px.
        helper.itemView.card_root.layoutParams.width = DeviceInfo.getScreenWidth() / 3 - DeviceInfo.dp2px(16F)
        helper.itemView.card_root.requestLayout()
        //房间头像
        ImageLoader.displayImage(helper.itemView.iv_cover, item.RoomAvatar)
        //房间头像标签
        if (!TextUtils.isEmpty(item.TabTagIcon)) {
            // The tag is shown only when TabTagIcon is non-empty; the else branch hides it so that
            // a recycled card never keeps an earlier room's tag.
            helper.itemView.ivTabTag.visibility = View.VISIBLE
            ImageLoader.displayImageNoDefault(helper.itemView.ivTabTag, item.TabTagIcon)
        } else {
            helper.itemView.ivTabTag.visibility = View.GONE
        }
        //房间人数
        helper.itemView.txvMemberCount.text = ResourceUtils.getString(R.string.home_online_count, item.OnlineUserCount)
        //主持昵称
        val hostName = if (TextUtils.isEmpty(item.HostNickName)) ResourceUtils.getString(R.string.hint_no_host)
        else ResourceUtils.getString(R.string.format_host_name, item.HostNickName)
        // When HostNickName is empty, this falls back to the no-host hint instead of the formatted
        // host name.
        helper.itemView.txv_host_name.text = hostName
        //房间名称
        helper.itemView.txv_room_name.text = item.RoomName
    }

}
