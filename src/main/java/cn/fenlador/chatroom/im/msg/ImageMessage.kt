/*
 * Image item of adapter type 1; hasUrls is false when urls is null or empty.
 */
package cn.fenlador.chatroom.im.msg

class ImageMessage : BaseMessage() {
    var urls: List<String>? = null
    var isEnabled: Boolean = false
    var text: String? = ""
    var label: String? = ""

    val hasUrls: Boolean
        get() = !(urls == null || urls!!.isEmpty())

    override fun getItemType(): Int {
        return 1
    }
}
