/*
 * Captures the generic List<TextAndColor> type at runtime for JsonUtil parsing.
 */
package cn.fenlador.chatroom.im.attachment

import com.google.gson.reflect.TypeToken

internal class RoomActivityGiftTextListTypeToken : TypeToken<List<TextAndColor>>() {}
