package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * 禁言: the user's new mute state; each field is an integer as text (empty = unchanged): all, IM, chat room, user status.
 * Type 112; the data keys are the PascalCase names beside the fields.
 */
class MuteUserAttachment : CustomAttachment(TYPE) {

    companion object {
        const val TYPE = 112
    }

    @JvmField
    var all: String = ""

    @JvmField
    var IM: String = ""

    @JvmField
    var chatRoom: String = ""

    @JvmField
    var userStatus: String = ""

    override fun parseData(data: JSONObject?) {
        // A null payload leaves every field empty.
        if (data == null) return
        all = data.getString("All") ?: ""
        IM = data.getString("IM") ?: ""
        chatRoom = data.getString("ChatRoom") ?: ""
        userStatus = data.getString("UserStatus") ?: ""
    }

    override fun packData(): JSONObject? {
        val data = JSONObject()
        data["All"] = all
        data["IM"] = IM
        data["ChatRoom"] = chatRoom
        data["UserStatus"] = userStatus
        return data
    }
}
