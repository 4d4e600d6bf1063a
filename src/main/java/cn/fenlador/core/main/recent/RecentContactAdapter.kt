package cn.fenlador.core.main.recent

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.view.UserIconAdapter
import cn.fenlador.core.R
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class RecentContactAdapter(data: List<RecentContactItem>) :
    BaseQuickAdapter<RecentContactItem, BaseViewHolder>(R.layout.item_recent_contact, data) {

    override fun convert(helper: BaseViewHolder, item: RecentContactItem) {
        ImageLoader.displaySmallCircleImage(
            helper.itemView.findViewById<ImageView>(R.id.iv_avatar),
            item.avatar
        )

        helper.itemView.findViewById<TextView>(R.id.tv_nickname).apply {
            text = item.nickname
        }
        helper.itemView.findViewById<TextView>(R.id.tv_nickname).apply {
            setTextColor(item.nameColor)
        }

        helper.itemView.findViewById<RecyclerView>(R.id.rv_user_icons).apply {
            // Rows are recycled, so the icon list is hidden first and shown only when this item
            // has icons; otherwise the previous row's icons would stay visible.
            visibility = View.GONE
            val icons = item.userIcons
            if (!icons.isNullOrEmpty()) {
                visibility = View.VISIBLE
                // The nested adapter is created once per view holder and refilled with setNewData
                // afterwards, so it must stay a UserIconAdapter.
                if (adapter == null) {
                    adapter = UserIconAdapter(item.userIcons)
                } else {
                    (adapter as UserIconAdapter).setNewData(item.userIcons)
                }
            }
        }

        // 0 means no status icon; hiding the view explicitly keeps a recycled row from showing the
        // previous item's icon.
        if (item.msgStatusIcon != 0) {
            helper.itemView.findViewById<ImageView>(R.id.img_msg_status).apply {
                visibility = View.VISIBLE
                setImageResource(item.msgStatusIcon)
            }
        } else helper.itemView.findViewById<ImageView>(R.id.img_msg_status).apply {
            visibility = View.GONE
        }

        helper.itemView.findViewById<TextView>(R.id.tv_message).apply {
            text = item.content
        }
        helper.itemView.findViewById<TextView>(R.id.tv_date_time).apply {
            text = item.dateTime
        }

        // Zero or negative counts hide the badge.
        if (item.unreadCount > 0) {
            helper.itemView.findViewById<TextView>(R.id.unread_number_tip).apply {
                visibility = View.VISIBLE
                text = formatUnreadCount(item.unreadCount)
            }
        } else {
            helper.itemView.findViewById<TextView>(R.id.unread_number_tip).apply {
                visibility = View.GONE
            }
        }
    }

    private fun formatUnreadCount(unreadCount: Int): String {
        // 100 shows "99+", 99 shows "99".
        return if (unreadCount > 99) "99+" else unreadCount.toString()
    }
}
