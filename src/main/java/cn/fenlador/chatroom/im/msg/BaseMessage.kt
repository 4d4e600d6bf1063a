/*
 * Shared fields for chat list items; each subclass chooses its adapter item type.
 */
package cn.fenlador.chatroom.im.msg

import com.fenlador.ui.baseadapter.entity.MultiItemEntity

abstract class BaseMessage : MultiItemEntity {
    var index = -1
    var title: String? = ""
    var subtitle : String? = ""
    var type = -1
    val tags = mutableListOf<MessageTag>()
}
