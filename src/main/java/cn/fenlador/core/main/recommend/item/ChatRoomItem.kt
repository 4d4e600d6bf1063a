/*
 * Converts each map in the source item's DataList to a ChatRoomListModel through its convert
 * method, keeping list order in chatRooms.
 */
package cn.fenlador.core.main.recommend.item

import cn.fenlador.core.entity.home.ChatRoomListModel

class ChatRoomItem(item: RecommendItem?) : RecommendItem(item) {

    val chatRooms = mutableListOf<ChatRoomListModel>()

    init {
        item?.DataList?.forEach {
            val model = ChatRoomListModel().convert(it)
            chatRooms.add(model)
        }
    }
}
