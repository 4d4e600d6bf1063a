/*
 * Badge tag with icon and size; Gson fills it by field name.
 */
package cn.fenlador.chatroom.im.msg

import androidx.annotation.Keep

@Keep
class MessageTag(val IconUrl: Any?, var Width: Int = 0, var Height: Int = 0)
