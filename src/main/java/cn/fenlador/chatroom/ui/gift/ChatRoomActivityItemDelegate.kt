/*
 * Binds one ChatRoomActivityModel to an activity tile in a list. The container's selected state
 * comes from comparing the item's ActivityId with the current activity held in the shared
 * ChatRoomState singleton. The icon is then loaded. The name, price and tag views are each hidden
 * when their text is null or empty and shown and filled otherwise.
 */
package cn.fenlador.chatroom.ui.gift

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.ChatRoomState
import cn.fenlador.chatroom.entity.ChatRoomActivityModel
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.delegate.ItemDelegate

class ChatRoomActivityItemDelegate : ItemDelegate<ChatRoomActivityModel> {

    override fun getLayoutId() = R.layout.item_room_gift_activity

    override fun convert(holder: BaseViewHolder, item: ChatRoomActivityModel, position: Int) {
        // Selection is read from ChatRoomState, not from the item, so a tile changes look only
        // when it is rebound after currentActivity changes. With no current activity the
        // comparison is against null, which matches only an item whose ActivityId is also null.
        holder.itemView
                .findViewById<ConstraintLayout>(R.id.cl_container)
                .isSelected = TextUtils.equals(item.ActivityId, ChatRoomState.getInstance().currentActivity?.ActivityId)
        ImageLoader.displayImageNoDefault(holder.itemView.findViewById<ImageView>(R.id.iv_icon), item.ActivityImageUrl)

        // Each optional view gets its visibility set in both branches because the holder may last
        // have shown another item; setting one side only would leave a stale name, price or tag.
        if (item.ActivityName.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.txv_name).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.txv_name).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.txv_name).text = item.ActivityName
        }

        if (item.ActPrice.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.txv_price).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.txv_price).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.txv_price).text = item.ActPrice
        }

        if (item.ActTagIcon.isNullOrEmpty()) {
            holder.itemView.findViewById<ImageView>(R.id.ivTag).visibility = View.GONE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivTag).visibility = View.VISIBLE
            ImageLoader.displayImageNoDefault(holder.itemView.findViewById<ImageView>(R.id.ivTag), item.ActTagIcon)
        }
    }
}
