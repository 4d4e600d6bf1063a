/*
 * Binds a skewer row: the description is always shown, and the result strip appears only for a
 * selected item with at least three image urls.
 */
package cn.fenlador.chatroom.ui.message

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.helper.ChatImageHelper
import cn.fenlador.chatroom.im.msg.ImageGridMessage
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.delegate.ItemViewDelegate

class SkewerMessageViewHolder : ItemViewDelegate<ImageGridMessage> {
    override fun getLayoutId(): Int {
        return R.layout.item_room_message_skewer
    }

    override fun convert(holder: BaseViewHolder, item: ImageGridMessage, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txv_content).text = item.description
        // Any other item, for example a selected one with only two urls, hides ll_result, so a
        // recycled row never keeps an earlier item's images visible.
        if (item.isSelected && item.imageUrls != null && item.imageUrls!!.size >= 3) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_result).visibility = View.VISIBLE
            ChatImageHelper.displayNoDefault(holder.itemView.findViewById(R.id.iv_first), item.imageUrls!![0])
            ChatImageHelper.displayNoDefault(holder.itemView.findViewById(R.id.iv_second), item.imageUrls!![1])
            ChatImageHelper.displayNoDefault(holder.itemView.findViewById(R.id.iv_third), item.imageUrls!![2])
            // The level image is loaded from item.name, not from the url list.
            ChatImageHelper.displayNoDefault(holder.itemView.findViewById(R.id.iv_skewer_level), item.name)
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_result).visibility = View.GONE
        }
    }
}
