/*
 * Item holding a grid of image URLs and a styled description, adapter type 2.
 */
package cn.fenlador.chatroom.im.msg

class ImageGridMessage : BaseMessage() {
    var imageUrls: List<String>? = null
    var description: CharSequence? = ""
    // for rock skewer
    var name: String? = ""
    var isSelected: Boolean = false

    override fun getItemType(): Int {
        return 2
    }
}
