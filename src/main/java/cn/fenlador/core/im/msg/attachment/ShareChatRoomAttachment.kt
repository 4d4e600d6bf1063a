package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * 分享房间: a voice room shared into a P2P chat.
 * Type 102; the data keys are the PascalCase names beside the fields.
 */
class ShareChatRoomAttachment : CustomAttachment(TYPE) {

    companion object {
        const val TYPE = 102
    }

    @JvmField
    var chatroomId: String = ""

    @JvmField
    var roomName: String = ""

    @JvmField
    var roomCover: String = ""

    @JvmField
    var hostUserId: String = ""

    @JvmField
    var hostNickName: String = ""

    override fun parseData(data: JSONObject?) {
        // A null payload leaves every field empty.
        if (data == null) return
        chatroomId = data.getString("ChatroomId") ?: ""
        roomName = data.getString("RoomName") ?: ""
        roomCover = data.getString("RoomCover") ?: ""
        hostUserId = data.getString("HostUserId") ?: ""
        hostNickName = data.getString("HostNickName") ?: ""
    }

    override fun packData(): JSONObject? {
        val data = JSONObject()
        data["ChatroomId"] = chatroomId
        data["RoomName"] = roomName
        data["RoomCover"] = roomCover
        data["HostUserId"] = hostUserId
        data["HostNickName"] = hostNickName
        return data
    }
}
