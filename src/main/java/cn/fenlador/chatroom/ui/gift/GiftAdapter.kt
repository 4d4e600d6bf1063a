/*
 * Multi-type gift list adapter registering ChatRoomGiftItemDelegate for item type 0 and
 * ChatRoomActivityItemDelegate for type 1.
 */
package cn.fenlador.chatroom.ui.gift

import cn.fenlador.chatroom.entity.gift.RoomGift

import com.fenlador.ui.baseadapter.BaseMultiItemQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class GiftAdapter(data: List<RoomGift>) :
    BaseMultiItemQuickAdapter<RoomGift, BaseViewHolder>(data) {

    init {
        addItemType(0, ChatRoomGiftItemDelegate())
        addItemType(1, ChatRoomActivityItemDelegate())
    }
}
