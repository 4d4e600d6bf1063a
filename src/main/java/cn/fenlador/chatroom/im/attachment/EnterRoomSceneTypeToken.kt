/*
 * Gson type token that gives JsonUtil the runtime type EnterRoomScene.
 */
package cn.fenlador.chatroom.im.attachment

import com.google.gson.reflect.TypeToken

internal class EnterRoomSceneTypeToken : TypeToken<EnterRoomScene>(){}
