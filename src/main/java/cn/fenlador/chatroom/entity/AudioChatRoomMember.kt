/*
 * Holds one online chat-room member, built either from a NIM SDK ChatRoomMember or from an
 * EnterChatRoomAttachment. The SDK path copies the account, mute flag, enter time, avatar and
 * nick, then overlays the profile fields carried in the member's extension map. update and
 * updateExtension repeat those steps later. Role and guard values are not stored but are read from
 * RoomUtils and ChatRoomPresenter2 on every access. Equality and hashing use UserId alone, so two
 * instances for the same user compare equal.
 */
package cn.fenlador.chatroom.entity

import android.text.TextUtils
import cn.fenlador.baselib.data.entity.user.VipIcon
import cn.fenlador.baselib.diamond.VipLevelHelper
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.JsonUtil
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.helper.AdminSpanText
import cn.fenlador.chatroom.helper.CommonUtils
import cn.fenlador.chatroom.im.attachment.EnterChatRoomAttachment
import cn.fenlador.chatroom.model.SeatRole
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember

/**
 * 房间在线成员
 */
class AudioChatRoomMember {

    @JvmField
    var Avatar: String? = null
    @JvmField
    var Birthday: String? = null
    @JvmField
    var Gender: String = "0"
    @JvmField
    var IsTempMute: String? = null
    var MountName: String? = null
    var MountUrl: String? = null

    /**
     * 昵称
     */
    @JvmField
    var NickName: String? = null
    var SuperManager: String? = null

    /**
     * 用户id
     */
    @JvmField
    var UserId: String? = null
    @JvmField
    var UserNo: String? = null

    @JvmField
    var VipLevel: String? = null
    private var NameColor: String? = null
    /**
     * Set only by construction or update: the SDK's value on the ChatRoomMember path, and the
     * local clock at build time on the attachment path.
     */
    var enterTime: Long = 0L
        private set

    /**
     * 是否房主
     */
    var isCreator = false

    /**
     * seatRole 不为null才表示有坑
     */
    @JvmField
    var seatRole: SeatRole? = null
    var userIcons: List<VipIcon>? = null

    /**
     * Queried from the presenter singleton on every read, so it follows that singleton's current
     * state rather than a snapshot.
     */
    val guardStatus: Int
        get() = ChatRoomPresenter2.getInstance().getGuardCount(UserId)

    val isAdmin: Boolean
        get() = RoomUtils.isAdminUser(UserId)

    /**
     * 是否室内号主
     */
    val isHost: Boolean
        get() = RoomUtils.isOperator(UserId)

    val isSuperManager: Boolean
        get() = "1" == SuperManager

    /**
     * 是否是临时禁言用户
     */
    val isTempMute: Boolean
        get() = "1" == IsTempMute

    /**
     * True when the avatar, the nickname or both are non-empty.
     */
    val isValid: Boolean
        get() = !TextUtils.isEmpty(Avatar) || !TextUtils.isEmpty(NickName)

    /**
     * 用户的vip等级
     */
    val vipLevel: Int
        get() = NumberConvertUtils.toInt(VipLevel)

    constructor(chatRoomMember: ChatRoomMember) {
        // Gender starts at "0" and keeps that value unless the extension map supplies one.
        Gender = "0"
        init(chatRoomMember)
    }

    constructor(attachment: EnterChatRoomAttachment) {
        Gender = "0"
        NickName = attachment.NickName
        Avatar = attachment.Avatar
        UserId = attachment.UserId
        UserNo = attachment.UserNo
        Birthday = attachment.Birthday
        Gender = attachment.Gender
        VipLevel = attachment.VipLevel
        SuperManager = attachment.SuperManager
        isCreator = RoomUtils.isRoomOwner(UserId)
        NameColor = attachment.NameColor
        enterTime = System.currentTimeMillis()
        MountName = attachment.MountName
        MountUrl = attachment.MountUrl
        userIcons = attachment.VipIconList
    }

    private fun init(member: ChatRoomMember) {
        UserId = member.account
        // Encoded as "1" or "0" to match the string check in isTempMute.
        IsTempMute = if (member.isTempMuted) "1" else "0"
        isCreator = RoomUtils.isRoomOwner(UserId)
        enterTime = member.enterTime
        Avatar = member.avatar
        NickName = member.nick

        // Runs last, so that when the extension map is non-null its NickName and Avatar overwrite
        // the values just taken from the member.
        parseExtension(member.extension)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is AudioChatRoomMember) {
            // TextUtils.equals treats two null UserIds as equal, which matches hashCode returning
            // 0 for null.
            TextUtils.equals(other.UserId, UserId)
        } else false
    }

    override fun hashCode(): Int {
        return UserId?.hashCode() ?: 0
    }

    fun getMemberFlagRes(): Int {
        // The super-manager flag is passed as a boolean from the same "1" check that
        // isSuperManager uses.
        return AdminSpanText.getRoleIcon(UserId, "1" == SuperManager)
    }

    /**
     * 获取Vip用户的昵称颜色
     */
    fun getNameColor(): Int {
        return ColorUtils.parseColor(NameColor, VipLevelHelper.getNameColor(vipLevel))
    }

    fun getNameColorForDialog(): Int {
        // Below VipLevelHelper.LEVEL_20, dialogs use a fixed color resource and ignore NameColor.
        // From that level up, the result matches getNameColor.
        return if (vipLevel < VipLevelHelper.LEVEL_20) {
            ResourceUtils.getColor(R.color.color_msg_normal_white_bg)
        } else ColorUtils.parseColor(NameColor, VipLevelHelper.getNameColor(vipLevel))
    }

    fun update(chatRoomMember: ChatRoomMember) {
        // Re-running init overwrites every field it sets, including enterTime and isCreator.
        init(chatRoomMember)
    }

    fun updateExtension(map: Map<String, Any?>?) {
        parseExtension(map)
    }

    private fun parseExtension(map: Map<String, Any?>?) {
        // A null map changes nothing, so earlier extension values survive.
        if (map == null) {
            return
        }

        UserNo = CommonUtils.getString(map, "UserNo")
        NickName = CommonUtils.getString(map, "NickName")
        Avatar = CommonUtils.getString(map, "Avatar")
        Birthday = CommonUtils.getString(map, "Birthday")
        Gender = CommonUtils.getString(map, "Gender")
        VipLevel = CommonUtils.getString(map, "VipLevel")
        NameColor = CommonUtils.getString(map, "NameColor")
        SuperManager = CommonUtils.getString(map, "SuperManager")

        try {
            // VipIconList arrives as a JSON string inside the map and is parsed into VipIcon
            // objects. If parsing or the cast throws, the previous userIcons is kept and the stack
            // trace is printed.
            val json = CommonUtils.getString(map, "VipIconList")
            userIcons = JsonUtil.toArrayObject(json, object : TypeToken<List<VipIcon>>() {}.type) as List<VipIcon>
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }
}
