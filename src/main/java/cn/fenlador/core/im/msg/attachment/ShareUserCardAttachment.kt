package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment

import com.alibaba.fastjson.JSONObject

/**
 * 分享用户名片: a user's card sent in a P2P chat (profile share or recommending a user).
 * Type 101; the data keys are the PascalCase names beside the fields.
 */
class ShareUserCardAttachment : CustomAttachment(TYPE) {

    companion object {
        const val TYPE = 101
    }

    @JvmField
    var shareUserId: String = ""

    @JvmField
    var shareUserNickName: String = ""

    @JvmField
    var shareUserAvatar: String = ""

    @JvmField
    var shareUserGender: String = ""

    @JvmField
    var shareUserAge: String = ""

    @JvmField
    var shareUserVipLevel: String = ""

    override fun parseData(data: JSONObject?) {
        // A null payload leaves every field empty.
        if (data == null) return
        shareUserId = data.getString("ShareUserId") ?: ""
        shareUserNickName = data.getString("ShareUserNickName") ?: ""
        shareUserAvatar = data.getString("ShareUserAvatar") ?: ""
        shareUserGender = data.getString("ShareUserGender") ?: ""
        shareUserAge = data.getString("ShareUserAge") ?: ""
        shareUserVipLevel = data.getString("ShareUserVipLevel") ?: ""
    }

    override fun packData(): JSONObject? {
        val data = JSONObject()
        data["ShareUserId"] = shareUserId
        data["ShareUserNickName"] = shareUserNickName
        data["ShareUserAvatar"] = shareUserAvatar
        data["ShareUserGender"] = shareUserGender
        data["ShareUserAge"] = shareUserAge
        data["ShareUserVipLevel"] = shareUserVipLevel
        return data
    }
}
