/*
 * Binds a plain chat text row: the sender name coloured by item.type, tag icons in a nested list,
 * and the content coloured by item.color.
 */
package cn.fenlador.chatroom.ui.message

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.im.msg.TextMessage
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.delegate.ItemViewDelegate

class TextMessageViewHolder : ItemViewDelegate<TextMessage> {
    override fun getLayoutId(): Int {
        return R.layout.item_room_message_text
    }

    override fun convert(holder: BaseViewHolder, item: TextMessage, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txv_name).text = item.subtitle
        holder.itemView.findViewById<TextView>(R.id.txv_name).setTextColor(item.type)
        // Each row view builds its tag adapter once; rebinds only call setNewData, so no new
        // adapter is created on each bind.
        if (holder.itemView.findViewById<RecyclerView>(R.id.rv_icons).adapter == null) {
            holder.itemView.findViewById<RecyclerView>(R.id.rv_icons).adapter = RoomMessageTagAdapter(item.tags)
        } else {
            (holder.itemView.findViewById<RecyclerView>(R.id.rv_icons).adapter as RoomMessageTagAdapter).setNewData(item.tags)
        }
        holder.itemView.findViewById<TextView>(R.id.txv_content).text = item.content
        // The colour is set on every bind, so a recycled row never keeps the previous item's
        // colour.
        holder.itemView.findViewById<TextView>(R.id.txv_content).setTextColor(item.color)
    }
}
