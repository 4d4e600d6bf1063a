package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * 屏蔽语音聊天: a command to stop audio chat; it carries its reason only and is never shown.
 * Type 113; the data keys are the PascalCase names beside the fields.
 */
class ForbidAudioChatAttachment : CustomAttachment(TYPE) {

    companion object {
        const val TYPE = 113
    }

    @JvmField
    var reason: String = ""

    override fun parseData(data: JSONObject?) {
        // A null payload leaves every field empty.
        if (data == null) return
        reason = data.getString("Reason") ?: ""
    }

    override fun packData(): JSONObject? {
        val data = JSONObject()
        data["Reason"] = reason
        return data
    }
}
