/*
 * Registers one row delegate for each view-type key: 0 text, 1 emoji, 2 skewer, 3 reward and 4
 * notification. BaseMultiItemQuickAdapter uses these keys to pick the delegate that binds each
 * message.
 */
package cn.fenlador.chatroom.ui.message

import cn.fenlador.chatroom.im.msg.BaseMessage
import com.fenlador.ui.baseadapter.BaseMultiItemQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class RoomMessageAdapter(data: List<BaseMessage>?) : BaseMultiItemQuickAdapter<BaseMessage, BaseViewHolder>(data) {
    init {
        addItemDelegate(0, TextMessageViewHolder())
        addItemDelegate(3, RewardMessageViewHolder())
        addItemDelegate(1, RoomEmojiMessageViewHolder())
        addItemDelegate(4, NotificationMessageViewHolder())
        addItemDelegate(2, SkewerMessageViewHolder())
    }
}
