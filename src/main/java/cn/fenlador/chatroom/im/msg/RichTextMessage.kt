/*
 * Styled text item of adapter type 4 with text color, bold flag and extra string.
 */
package cn.fenlador.chatroom.im.msg

class RichTextMessage : BaseMessage() {
    var content: CharSequence? = ""
    var color: Int = -1
    var isBold: Boolean = false
    var extra: String? = ""
    var showTip = false

    override fun getItemType(): Int {
        return 4
    }
}
