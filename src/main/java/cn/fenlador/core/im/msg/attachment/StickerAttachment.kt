package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * 贴图: a sticker picture (catalog and name of the sticker, and its picture URL).
 * Type 104; the data keys are the PascalCase names beside the fields.
 */
class StickerAttachment : CustomAttachment(TYPE) {

    companion object {
        const val TYPE = 104
    }

    @JvmField
    var catalog: String = ""

    @JvmField
    var chartlet: String = ""

    @JvmField
    var url: String = ""

    override fun parseData(data: JSONObject?) {
        // A null payload leaves every field empty.
        if (data == null) return
        catalog = data.getString("Catalog") ?: ""
        chartlet = data.getString("Chartlet") ?: ""
        url = data.getString("Url") ?: ""
    }

    override fun packData(): JSONObject? {
        val data = JSONObject()
        data["Catalog"] = catalog
        data["Chartlet"] = chartlet
        data["Url"] = url
        return data
    }
}
