/*
 * Holds the fields of a chat-room entry message and fills them from a fastjson object in
 * parseData, which reads each key through ChatRoomUtils.getJsonString. The nested EnterRoomScene
 * and VipIconList values are read as JSON strings and turned into objects with JsonUtil and the
 * Gson type tokens defined beside this class. The helper methods derive display decisions from the
 * parsed strings, so their results reflect the message only after parseData has run.
 */
package cn.fenlador.chatroom.im.attachment

import android.text.TextUtils
import cn.fenlador.android.im.CustomAttachment
import cn.fenlador.baselib.data.entity.user.VipIcon
import cn.fenlador.baselib.diamond.VipLevelHelper
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.JsonUtil
import cn.fenlador.chatroom.helper.ChatRoomUtils
import com.alibaba.fastjson.JSONObject

class EnterChatRoomAttachment : CustomAttachment(633) {

    var DataType = ""
    var ChatroomId = ""
    var UserId = ""
    var UserNo = ""
    var NickName = ""
    var Avatar = ""
    var NameColor = ""
    var Gender = ""
    var Birthday = ""
    var VipLevel = ""
    var VipName = ""
    var SuperManager = ""
    var MountUrl = ""
    var MountName = ""
    var IsRewardTopOne = false
    var VipIconList: List<VipIcon>? = null

    var EnterRoomScene: EnterRoomScene? = null

    /**
     * Passes the raw NameColor string to ColorUtils.parseColor, with the color VipLevelHelper
     * gives for VipLevel as the second argument.
     */
    fun getNameColorInt(): Int {
        return ColorUtils.parseColor(NameColor, VipLevelHelper.getNameColor(VipLevel))
    }

    fun isSuperManager(): Boolean {
        return ChatRoomUtils.isNonEmptyFlagOn(SuperManager)
    }

    /**
     * False when no scene was parsed or its BgImgUrl is empty; for example, a scene with BgImgUrl
     * "" yields false.
     */
    fun needShowAnimation(): Boolean {
        return EnterRoomScene != null && !TextUtils.isEmpty(EnterRoomScene?.BgImgUrl)
    }

    override fun parseData(jsonObject: JSONObject?) {
        // A null object leaves every field as it was, which is empty strings and nulls on a new
        // instance.
        if (jsonObject == null) {
            return
        }
        DataType = ChatRoomUtils.getJsonString(jsonObject, "DataType")
        ChatroomId = ChatRoomUtils.getJsonString(jsonObject, "ChatroomId")
        UserId = ChatRoomUtils.getJsonString(jsonObject, "UserId")
        UserNo = ChatRoomUtils.getJsonString(jsonObject, "UserNo")
        NickName = ChatRoomUtils.getJsonString(jsonObject, "NickName")
        Avatar = ChatRoomUtils.getJsonString(jsonObject, "Avatar")
        NameColor = ChatRoomUtils.getJsonString(jsonObject, "NameColor")
        Gender = ChatRoomUtils.getJsonString(jsonObject, "Gender")
        Birthday = ChatRoomUtils.getJsonString(jsonObject, "Birthday")
        VipLevel = ChatRoomUtils.getJsonString(jsonObject, "VipLevel")
        VipName = ChatRoomUtils.getJsonString(jsonObject, "VipName")
        SuperManager = ChatRoomUtils.getJsonString(jsonObject, "SuperManager")
        IsRewardTopOne = ChatRoomUtils.isNonEmptyFlagOn(
            ChatRoomUtils.getJsonString(
                jsonObject,
                "IsRewardTopOne"
            )
        )
        MountUrl = ChatRoomUtils.getJsonString(jsonObject, "MountUrl")
        MountName = ChatRoomUtils.getJsonString(jsonObject, "MountName")
        EnterRoomScene = JsonUtil.toObject(
            ChatRoomUtils.getJsonString(jsonObject, "EnterRoomScene"),
            EnterRoomSceneTypeToken().type
        ) as EnterRoomScene?

        //数据容错 解析失败时不抛出异常
        try {
            VipIconList = JsonUtil.toArrayObject(ChatRoomUtils.getJsonString(jsonObject, "VipIconList"), VipIconListTypeToken().type) as List<VipIcon>
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun packData(): JSONObject? {
        return null
    }
}
