/*
 * Holds a custom message attachment of type 108 that describes a timeline item and the user behind
 * it. parseData copies each JSON key of the same name into its field through
 * ChatRoomUtils.getJsonString, except CreateTimeStr, which becomes display text. packData returns
 * null, so this class only reads data and builds no JSON.
 */
package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachment
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.TimeUtil
import cn.fenlador.chatroom.helper.ChatRoomUtils

import com.alibaba.fastjson.JSONObject

class InteractionAttachment : CustomAttachment(108) {

    var TimelineId = ""

    var UserId = ""

    var UserAvatar = ""

    var UserNickName = ""

    var CreateTimeStr = ""

    var ContentText = ""

    var TimelineCoverImg = ""

    var TimelineType = ""

    var Title = ""

    var NameColor = ""

    /**
     * Only the exact string "2" counts as video; an empty or any other TimelineType does not.
     */
    fun isVideoType(): Boolean = "2" == TimelineType

    override fun parseData(jsonObject: JSONObject?) {
        // Null or empty JSON returns early and leaves every field at its empty-string default.
        if (jsonObject.isNullOrEmpty()) return
        TimelineId = ChatRoomUtils.getJsonString(jsonObject, "TimelineId")
        UserId = ChatRoomUtils.getJsonString(jsonObject, "UserId")
        UserAvatar = ChatRoomUtils.getJsonString(jsonObject, "UserAvatar")
        UserNickName = ChatRoomUtils.getJsonString(jsonObject, "UserNickName")
        // The JSON value goes through NumberConvertUtils.toLong and then
        // TimeUtil.getTimeShowString, so the field holds formatted text, not the raw number.
        CreateTimeStr = TimeUtil.getTimeShowString(NumberConvertUtils.toLong(ChatRoomUtils.getJsonString(jsonObject, "CreateTimeStr")), true)
        ContentText = ChatRoomUtils.getJsonString(jsonObject, "ContentText")
        TimelineCoverImg = ChatRoomUtils.getJsonString(jsonObject, "TimelineCoverImg")
        TimelineType = ChatRoomUtils.getJsonString(jsonObject, "TimelineType")
        Title = ChatRoomUtils.getJsonString(jsonObject, "Title")
        NameColor = ChatRoomUtils.getJsonString(jsonObject, "NameColor")
    }

    override fun packData(): JSONObject? {
        return null
    }
}
