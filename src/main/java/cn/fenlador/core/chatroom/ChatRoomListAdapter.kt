/*
 * Binds each ChatRoomListModel to an item_hot_chat_room grid cell: a rounded cover image, an
 * optional tab tag icon, a host line, the room name and the online count.
 */
package cn.fenlador.core.chatroom

import android.text.TextUtils
import android.view.View

import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.RoundRectOutlineProvider
import cn.fenlador.core.R
import cn.fenlador.core.entity.home.ChatRoomListModel

import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

import kotlinx.android.synthetic.main.item_hot_chat_room.view.*

class ChatRoomListAdapter(list: List<ChatRoomListModel>?) :
    BaseQuickAdapter<ChatRoomListModel, BaseViewHolder>(R.layout.item_hot_chat_room, list) {
    // Created once per adapter and set on every bound cover view; it holds only the corner radius,
    // so sharing it across cells is enough.
    private val outlineProvider = RoundRectOutlineProvider(ImageLoader.ROUND_RADIUS_BIG)

    override fun convert(holder: BaseViewHolder, item: ChatRoomListModel) {
        holder.itemView.ivRoomCover.apply {
            outlineProvider = this@ChatRoomListAdapter.outlineProvider
            // Without clipToOutline the outline is only used for shadows, and the cover image
            // would keep square corners.
            clipToOutline = true
        }
        ImageLoader.displayImage(
            holder.itemView.ivRoomCover,
            ImageLoader.formatterBigSize(item.RoomAvatar)
        )
        // Holders are recycled, so the tag is hidden first on every bind; otherwise an icon from a
        // previously bound room would stay visible.
        holder.itemView.ivTabTag.visibility = View.GONE
        if (!TextUtils.isEmpty(item.TabTagIcon)) {
            holder.itemView.ivTabTag.visibility = View.VISIBLE
            ImageLoader.displayImageNoDefault(holder.itemView.ivTabTag, item.TabTagIcon)
        }
        val hostName = item.HostNickName

        // A null or empty host name shows the hint_no_host text; otherwise the name is substituted
        // into format_host_name.
        holder.itemView.txv_host_name.text = if (TextUtils.isEmpty(hostName)) ResourceUtils.getString(R.string.hint_no_host) else ResourceUtils.getString(
            R.string.format_host_name,
            hostName
        )
        holder.itemView.txvRoomName.text = item.RoomName
        holder.itemView.txvMemberCount.text = ResourceUtils.getString(R.string.home_online_count, item.OnlineUserCount)
    }
}
