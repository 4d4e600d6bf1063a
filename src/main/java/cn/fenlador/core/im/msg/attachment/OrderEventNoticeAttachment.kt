package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * An order account's notice: an order event with its title and text.
 * The data keys are the PascalCase names beside the fields.
 */
abstract class OrderEventNoticeAttachment(type: Int) : CustomAttachment(type) {

    @JvmField
    var title: String = ""

    @JvmField
    var content: String = ""

    @JvmField
    var orderId: String = ""

    @JvmField
    var scheme: String = ""

    @JvmField
    var createTime: String = ""

    override fun parseData(data: JSONObject?) {
        // A null payload leaves every field empty.
        if (data == null) return
        title = data.getString("Title") ?: ""
        content = data.getString("Content") ?: ""
        orderId = data.getString("OrderId") ?: ""
        scheme = data.getString("Scheme") ?: ""
        createTime = data.getString("CreateTime") ?: ""
    }

    override fun packData(): JSONObject? {
        val data = JSONObject()
        data["Title"] = title
        data["Content"] = content
        data["OrderId"] = orderId
        data["Scheme"] = scheme
        data["CreateTime"] = createTime
        return data
    }
}
