/*
 * Holds the fields of a room activity gift message, filled by parseData from a fastjson object
 * with one ChatRoomUtils.getJsonString call per key. Most values, including counts and colors,
 * stay as raw strings. TextList is decoded from its string with JsonUtil and the
 * RoomActivityGiftTextListTypeToken type. showFlyView then reads the parsed IsViewFlyView flag, so
 * it reflects the message only after parseData has run.
 */
package cn.fenlador.chatroom.im.attachment

import androidx.annotation.Keep
import cn.fenlador.android.im.CustomAttachment
import cn.fenlador.baselib.utils.JsonUtil
import cn.fenlador.chatroom.helper.ChatRoomUtils
import com.alibaba.fastjson.JSONObject

@Keep
class RoomActivityGiftAttachment : CustomAttachment(380) {

    /**
     * Counts such as this one and PresentCount are kept as the strings received, not converted to
     * numbers.
     */
    var ComboHitCount: String = ""
    var TextList: List<TextAndColor>? = null
    var ActionTextColor: String = ""
    var ActionText: String = ""
    var FromNickName: String = ""
    var FromUserId: String = ""
    var FromAvatar: String = ""
    var ToUserId: String = ""
    var AnimationApngUrl: String = ""
    var ResultActionTextColor: String = ""
    var ResultActionText: String = ""
    var PresentGoodsNameColor: String = ""
    var ChatroomId: String = ""
    var ResultGoodsIcon: String = ""
    var PresentGoodsName: String = ""
    var ToNickName: String = ""
    var FromNickNameColor: String = ""
    var ResultGoodsName: String = ""
    var ToNickNameColor: String = ""
    var PresentGoodsIcon: String = ""
    var ResultGoodsNameColor: String = ""
    var PresentCount: String = ""
    var IsViewFlyView: String = ""

    override fun parseData(jsonObject: JSONObject?) {
        // Null or empty objects are skipped entirely and every field is left unchanged, so a new
        // instance keeps empty strings and a null TextList.
        if (jsonObject != null && !jsonObject.isEmpty()) {
            ComboHitCount = ChatRoomUtils.getJsonString(jsonObject, "ComboHitCount")
            ActionTextColor = ChatRoomUtils.getJsonString(jsonObject, "ActionTextColor")
            ActionText = ChatRoomUtils.getJsonString(jsonObject, "ActionText")
            FromNickName = ChatRoomUtils.getJsonString(jsonObject, "FromNickName")
            FromAvatar = ChatRoomUtils.getJsonString(jsonObject, "FromAvatar")
            FromUserId = ChatRoomUtils.getJsonString(jsonObject, "FromUserId")
            ToUserId = ChatRoomUtils.getJsonString(jsonObject, "ToUserId")
            AnimationApngUrl = ChatRoomUtils.getJsonString(jsonObject, "AnimationApngUrl")
            ResultActionTextColor = ChatRoomUtils.getJsonString(jsonObject, "ResultActionTextColor")
            ResultActionText = ChatRoomUtils.getJsonString(jsonObject, "ResultActionText")
            PresentGoodsNameColor = ChatRoomUtils.getJsonString(jsonObject, "PresentGoodsNameColor")
            ChatroomId = ChatRoomUtils.getJsonString(jsonObject, "ChatroomId")
            ResultGoodsIcon = ChatRoomUtils.getJsonString(jsonObject, "ResultGoodsIcon")
            PresentGoodsName = ChatRoomUtils.getJsonString(jsonObject, "PresentGoodsName")
            ToNickName = ChatRoomUtils.getJsonString(jsonObject, "ToNickName")
            FromNickNameColor = ChatRoomUtils.getJsonString(jsonObject, "FromNickNameColor")
            ResultGoodsName = ChatRoomUtils.getJsonString(jsonObject, "ResultGoodsName")
            ToNickNameColor = ChatRoomUtils.getJsonString(jsonObject, "ToNickNameColor")
            PresentGoodsIcon = ChatRoomUtils.getJsonString(jsonObject, "PresentGoodsIcon")
            PresentCount = ChatRoomUtils.getJsonString(jsonObject, "PresentCount")
            ResultGoodsNameColor = ChatRoomUtils.getJsonString(jsonObject, "ResultGoodsNameColor")
            IsViewFlyView = ChatRoomUtils.getJsonString(jsonObject, "IsViewFlyView")
            // TextList is read as a string and decoded separately with the list type token, and
            // the result is cast to a nullable list of TextAndColor.
            TextList = JsonUtil.toObject(ChatRoomUtils.getJsonString(jsonObject, "TextList"), RoomActivityGiftTextListTypeToken().type) as List<TextAndColor>?
        }
    }

    /**
     * Only the exact string "1" turns the fly view on; "0", "", "true" and " 1" all give false.
     */
    fun showFlyView(): Boolean {
        return "1" == IsViewFlyView
    }

    override fun packData(): JSONObject? {
        return null
    }
}
