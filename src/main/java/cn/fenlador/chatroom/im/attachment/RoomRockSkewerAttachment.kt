/*
 * Maps one chat-room skewer event's JSON into public fields: the acting user's identity, VIP data
 * and name colour, role flags, message text, icon URLs and a list of result strings. DataType
 * stays the raw string, to be compared with the companion constants "1", "2" and "3". A null
 * object leaves every default in place, and packData returns no JSON, so instances are only filled
 * by parsing.
 */
package cn.fenlador.chatroom.im.attachment

import android.text.TextUtils
import cn.fenlador.android.im.CustomAttachment
import cn.fenlador.baselib.utils.JsonUtil
import cn.fenlador.chatroom.helper.ChatRoomUtils
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference

class RoomRockSkewerAttachment : CustomAttachment(632) {

    var ChatroomId: String = ""
    var UserId: String = ""
    var NickName: String = ""
    var Avatar: String = ""
    var Gender: String = ""
    var Birthday: String = ""
    var VipStatus: String = ""
    var VipLevel: String = ""
    var VipName: String = ""
    var DataType: String = ""
    var NameColor: String = ""

    /** 超级管理的字段 */
    var SuperManager: String = ""
    var IsHost: Boolean = false
    var IsAdmin: Boolean = false
    var MsgContent: String = ""
    var SkewerIconUrl: String = ""
    /**
     * Starts as an empty list, so callers can iterate it before or without a parsed result.
     */
    var RockSkewerResult: List<String> = arrayListOf()
    var SkewerLevelIcon: String = ""

    override fun parseData(jsonObject: JSONObject?) {
        // Unlike RoomFullNotificationAttachment, an empty object is not short-circuited; every key
        // lookup still runs.
        jsonObject ?: return
        DataType = ChatRoomUtils.getJsonString(jsonObject, "DataType")
        ChatroomId = ChatRoomUtils.getJsonString(jsonObject, "ChatroomId")
        UserId = ChatRoomUtils.getJsonString(jsonObject, "UserId")
        NickName = ChatRoomUtils.getJsonString(jsonObject, "NickName")
        Avatar = ChatRoomUtils.getJsonString(jsonObject, "Avatar")
        Gender = ChatRoomUtils.getJsonString(jsonObject, "Gender")
        Birthday = ChatRoomUtils.getJsonString(jsonObject, "Birthday")
        VipStatus = ChatRoomUtils.getJsonString(jsonObject, "VipStatus")
        VipLevel = ChatRoomUtils.getJsonString(jsonObject, "VipLevel")
        VipName = ChatRoomUtils.getJsonString(jsonObject, "VipName")
        NameColor = ChatRoomUtils.getJsonString(jsonObject, "NameColor")

        SuperManager = ChatRoomUtils.getJsonString(jsonObject, "SuperManager")
        // IsHost and IsAdmin are derived from string flags through isNonEmptyFlagOn rather than
        // read as JSON booleans.
        IsHost = ChatRoomUtils.isNonEmptyFlagOn(ChatRoomUtils.getJsonString(jsonObject, "IsHost"))
        IsAdmin = ChatRoomUtils.isNonEmptyFlagOn(ChatRoomUtils.getJsonString(jsonObject, "IsAdmin"))
        MsgContent = ChatRoomUtils.getJsonString(jsonObject, "MsgContent")

        SkewerIconUrl = ChatRoomUtils.getJsonString(jsonObject, "SkewerIconUrl")
        SkewerLevelIcon = ChatRoomUtils.getJsonString(jsonObject, "SkewerLevelIcon")

        val rockSkewerResultStr = ChatRoomUtils.getJsonString(jsonObject, "RockSkewerResult")
        // The list is replaced only when a non-empty string arrives; otherwise it keeps its
        // current value, either the initial empty list or one from an earlier parse of the same
        // instance.
        if (!TextUtils.isEmpty(rockSkewerResultStr)) {
            val type = object : TypeReference<List<String>>() {}.type
            RockSkewerResult = JsonUtil.toObject(rockSkewerResultStr, type)
        }
    }

    override fun packData(): JSONObject? = null

    /**
     * Values expected in DataType; they are strings, so compare them with string equality.
     */
    companion object {
        const val Skewer_Rock = "1" // 摇串串
        const val Skewer_Publish = "2"
        const val Skewer_Discard = "3"
    }
}
