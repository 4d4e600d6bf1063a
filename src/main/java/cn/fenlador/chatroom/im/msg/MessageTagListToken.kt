/*
 * Gson type token for List<MessageTag>, so JSON arrays parse with typed elements.
 */
package cn.fenlador.chatroom.im.msg

import com.google.gson.reflect.TypeToken

internal class MessageTagListToken : TypeToken<List<MessageTag>>()
