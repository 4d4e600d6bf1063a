package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * A service account's notice: title, text, optional picture and a route (scheme) opened on tap.
 * The data keys are the PascalCase names beside the fields.
 */
abstract class PictureNoticeAttachment(type: Int) : CustomAttachment(type) {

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
