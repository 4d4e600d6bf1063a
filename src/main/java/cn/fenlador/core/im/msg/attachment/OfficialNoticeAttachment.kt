package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * 官方通知 of the official account: title, text, optional picture and a route (scheme).
 * Type 106; the data keys are the PascalCase names beside the fields.
 */
class OfficialNoticeAttachment : CustomAttachment(TYPE) {

    companion object {
        const val TYPE = 106
    }

    @JvmField
    var title: String = ""

    @JvmField
    var content: String = ""

    @JvmField
    var imageUrl: String = ""

    @JvmField
    var scheme: String = ""

    @JvmField
    var createTime: String = ""

    override fun parseData(data: JSONObject?) {
        // A null payload leaves every field empty.
        if (data == null) return
        title = data.getString("Title") ?: ""
        content = data.getString("Content") ?: ""
        imageUrl = data.getString("ImageUrl") ?: ""
        scheme = data.getString("Scheme") ?: ""
        createTime = data.getString("CreateTime") ?: ""
    }

    override fun packData(): JSONObject? {
        val data = JSONObject()
        data["Title"] = title
        data["Content"] = content
        data["ImageUrl"] = imageUrl
        data["Scheme"] = scheme
        data["CreateTime"] = createTime
        return data
    }
}
