package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * 关系邀请: an invitation to an intimate relation (lover, bosom friend ...), shown as its text.
 * Type 110; the data keys are the PascalCase names beside the fields.
 */
class RelationInviteAttachment : CustomAttachment(TYPE) {

    companion object {
        const val TYPE = 110
    }

    @JvmField
    var content: String = ""

    @JvmField
    var inviteId: String = ""

    @JvmField
    var relationType: String = ""

    @JvmField
    var fromUserId: String = ""

    override fun parseData(data: JSONObject?) {
        // A null payload leaves every field empty.
        if (data == null) return
        content = data.getString("Content") ?: ""
        inviteId = data.getString("InviteId") ?: ""
        relationType = data.getString("RelationType") ?: ""
        fromUserId = data.getString("FromUserId") ?: ""
    }

    override fun packData(): JSONObject? {
        val data = JSONObject()
        data["Content"] = content
        data["InviteId"] = inviteId
        data["RelationType"] = relationType
        data["FromUserId"] = fromUserId
        return data
    }
}
