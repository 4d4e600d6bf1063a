/*
 * Styled content item of adapter type 3; the factory stores gift image URLs in extra.
 */
package cn.fenlador.chatroom.im.msg

class SpannableMessage : BaseMessage() {
    var content: CharSequence? = ""
    /**
     * extra Url
     */
    var extra: String? = ""

    override fun getItemType(): Int {
        return 3
    }
}
