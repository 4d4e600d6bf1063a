package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * 分享活动: an H5 activity (icon, title, link) shared into a P2P chat.
 * Type 103; the data keys are the PascalCase names beside the fields.
 */
class ShareActivityAttachment : CustomAttachment(TYPE) {

    companion object {
        const val TYPE = 103
    }

    @JvmField
    var activityIcon: String = ""

    @JvmField
    var activityTitle: String = ""

    @JvmField
    var activityUrl: String = ""

    override fun parseData(data: JSONObject?) {
        // A null payload leaves every field empty.
        if (data == null) return
        activityIcon = data.getString("ActivityIcon") ?: ""
        activityTitle = data.getString("ActivityTitle") ?: ""
        activityUrl = data.getString("ActivityUrl") ?: ""
    }

    override fun packData(): JSONObject? {
        val data = JSONObject()
        data["ActivityIcon"] = activityIcon
        data["ActivityTitle"] = activityTitle
        data["ActivityUrl"] = activityUrl
        return data
    }
}
