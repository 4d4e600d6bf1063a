/*
 * Callback contract for string messages, delivered singly, with a tag, or as a tagged list.
 */
package cn.fenlador.chatroom.ui.room.listener

internal interface MessageCallback {
    fun onReceive(message: String)
    fun onReceiveWithTag(message: String, tag: String)
    fun onReceiveList(tag: String, messages: List<String>)
}
