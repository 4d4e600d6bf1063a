/*
 * Plain chat text item of adapter type 0 with its text color.
 */
package cn.fenlador.chatroom.im.msg

class TextMessage : BaseMessage() {
    var content: CharSequence? = ""
    var color: Int = -1

    override fun getItemType(): Int {
        return 0
    }
}
