/*
 * Shows each message tag as an icon. When both Width and Height are positive the ImageView is
 * sized to them, in pixels; otherwise it wraps its content. IconUrl is then loaded into it.
 */
package cn.fenlador.chatroom.ui.message

import android.view.ViewGroup
import android.widget.ImageView
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.im.msg.MessageTag
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class RoomMessageTagAdapter(data: List<MessageTag>) : BaseQuickAdapter<MessageTag, BaseViewHolder>(R.layout.item_room_message_tag, data) {
    override fun convert(helper: BaseViewHolder, item: MessageTag) {
        val params = helper.itemView.findViewById<ImageView>(R.id.iv_tag).layoutParams
        // A tag with Width 40 and Height 0 falls back to wrap content on both sides; either branch
        // overwrites the params, so a recycled view never keeps the size of an earlier tag.
        if (item.Width > 0 && item.Height > 0) {
            params.width = item.Width
            params.height = item.Height
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        helper.itemView.findViewById<ImageView>(R.id.iv_tag).layoutParams = params
        ImageLoader.displayImageNoDefault(helper.itemView.findViewById(R.id.iv_tag), item.IconUrl)
    }
}
