/*
 * Turns a room-full notification's JSON into plain string fields and a list of text segments, then
 * renders those segments as one coloured CharSequence. Call parseData before getShowContent:
 * TextList stays null until then, and an unparsed instance gets nothing appended. packData returns
 * no JSON, so parseData is the only writer of these fields.
 */
package cn.fenlador.chatroom.im.attachment

import cn.fenlador.android.im.CustomAttachment
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.JsonUtil
import cn.fenlador.baselib.utils.SpanUtils
import cn.fenlador.chatroom.helper.ChatRoomUtils
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference

class RoomFullNotificationAttachment : CustomAttachment(381) {

    var ChatroomId: String = ""
    var ContentIcon: String = ""
    var ContentBgColor: String = ""
    var ContentText: String = ""
    var ContentTextColor: String = ""
    var TextList: List<TextAndColor>? = null
    var AnimationApngUrl: String = ""
    var StayTime: String = ""
    var BgImgUrl: String = ""

    override fun parseData(jsonObject: JSONObject?) {
        jsonObject ?: return
        // An empty object returns early, leaving every string at "" and TextList at null.
        if (jsonObject.isEmpty()) return
        ContentIcon = ChatRoomUtils.getJsonString(jsonObject, "ContentIcon")
        ContentBgColor = ChatRoomUtils.getJsonString(jsonObject, "ContentBgColor")
        AnimationApngUrl = ChatRoomUtils.getJsonString(jsonObject, "AnimationApngUrl")
        ChatroomId = ChatRoomUtils.getJsonString(jsonObject, "ChatroomId")
        ContentTextColor = ChatRoomUtils.getJsonString(jsonObject, "ContentTextColor")
        ContentText = ChatRoomUtils.getJsonString(jsonObject, "ContentText")
        BgImgUrl = ChatRoomUtils.getJsonString(jsonObject, "BgImgUrl")
        StayTime = ChatRoomUtils.getJsonString(jsonObject, "StayTime")
        // TextList is read as a string and deserialized separately; the TypeReference keeps the
        // TextAndColor element type, which erasure would otherwise lose.
        val textListStr = ChatRoomUtils.getJsonString(jsonObject, "TextList")
        val type = object : TypeReference<List<TextAndColor>>() {}.type
        TextList = JsonUtil.toObject(textListStr, type)
    }

    override fun packData(): JSONObject? = null

    fun getShowContent(): CharSequence {
        val spanUtils = SpanUtils()
        spanUtils.setMaxPaintSize(-1)
        TextList?.forEach {
            // Segments are appended in list order, each coloured from its own Color string; -1 is
            // the second argument to parseColor and, as an ARGB int, is 0xFFFFFFFF (opaque white).
            spanUtils.append(it.Text).setForegroundColor(ColorUtils.parseColor(it.Color, -1))
        }
        // With a null TextList the loop is skipped and nothing is appended before create.
        return spanUtils.create()
    }
}
