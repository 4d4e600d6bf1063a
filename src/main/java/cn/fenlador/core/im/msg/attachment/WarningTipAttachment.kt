package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * 警告: a warning the service sends to the user (not shown as a chat message).
 * Type 111; the data keys are the PascalCase names beside the fields.
 */
class WarningTipAttachment : CustomAttachment(TYPE) {

    companion object {
        const val TYPE = 111
    }

    @JvmField
    var msg: String = ""

    fun getMsg(): String = msg

    override fun parseData(data: JSONObject?) {
        // A null payload leaves every field empty.
        if (data == null) return
        msg = data.getString("Msg") ?: ""
    }

    override fun packData(): JSONObject? {
        val data = JSONObject()
        data["Msg"] = msg
        return data
    }
}
