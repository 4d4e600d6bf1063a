/*
 * Binds a reward row by putting the message content into txv_content and loading the image at
 * item.extra into iv_gift with ImageLoader.displayImageNoDefault.
 */
package cn.fenlador.chatroom.ui.message

import android.widget.TextView
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.im.msg.SpannableMessage
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.delegate.ItemViewDelegate

class RewardMessageViewHolder : ItemViewDelegate<SpannableMessage> {
    override fun getLayoutId(): Int {
        return R.layout.item_room_message_reward
    }

    override fun convert(holder: BaseViewHolder, item: SpannableMessage, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txv_content).text = item.content
        ImageLoader.displayImageNoDefault(holder.itemView.findViewById(R.id.iv_gift), item.extra)
    }
}
