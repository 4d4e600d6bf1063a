/*
 * Binds a chat room group: it sets the title and the more button text, sends more clicks to the
 * item's MoreScheme, and lists item.chatRooms in a RecyclerView. The adapter, its click handler
 * and a dp_8 decoration are set up only on a view's first bind; later binds replace the adapter
 * data.
 */
package cn.fenlador.core.main.recommend.viewholder

import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.main.recommend.item.ChatRoomItem
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.ItemDecoration
import com.fenlador.ui.baseadapter.multitype.ItemBinder
import kotlinx.android.synthetic.main.item_recommend_chatroom.view.*

/**
 * Shows a titled group of recommended chat rooms with a "more" button.
 */
class ChatRoomBinder : ItemBinder<ChatRoomItem> {
    override fun getLayoutId(): Int = R.layout.item_recommend_chatroom

    override fun bind(holder: BaseViewHolder, item: ChatRoomItem, position: Int) {
        holder.itemView.txv_group_title.text = item.GroupName
        holder.itemView.btn_menu.let {
            it.text = item.MoreText
        }
        // A new listener is set on every bind so the button follows the item now bound, not one
        // from an earlier use of the recycled view.
        holder.itemView.btn_menu.setOnClickListener(ChatRoomMoreListener(item))

        if (holder.itemView.rv_chatroom.adapter == null) {
            val adapter = RecommendChatRoomAdapter(item.chatRooms)
            holder.itemView.rv_chatroom.adapter = adapter
            adapter.setOnItemClickListener(ChatRoomItemListener)
            holder.itemView.rv_chatroom.addItemDecoration(
                ItemDecoration(
                    ResourceUtils.getDimension(R.dimen.dp_8),
                    ResourceUtils.getDimension(R.dimen.dp_8)
                )
            )
        } else {
            (holder.itemView.rv_chatroom.adapter as RecommendChatRoomAdapter).setNewData(item.chatRooms)
        }
    }

}
