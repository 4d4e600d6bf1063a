/*
 * Builds a ChatRoomModel subtype from an AudioChatRoomMember. It copies identity and profile
 * fields and sets UserId and Avatar to empty strings when they are absent. The dialog name color
 * is taken from the member at construction and is otherwise computed lazily from VipConfig. For
 * VIP icons, the list copied from the member is preferred over the one inside VipConfig.
 */
package cn.fenlador.chatroom.entity

import cn.fenlador.baselib.data.entity.user.UserVipConfig
import cn.fenlador.baselib.data.entity.user.VipIcon
import cn.fenlador.baselib.diamond.VipLevelHelper
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.chatroom.R

class ChatRoomAdminModel : ChatRoomModel {

    companion object {
        /**
         * Pins the Java serialization version id for this class.
         */
        private const val serialVersionUID = 7411435407363789393L
    }

    var Charm: String? = null
    var EnterTimeInterval: String? = null
    /**
     * 用户是否是管理员 1是 0否
     */
    var IsAdmin: String? = null
    /**
     * 是否是房主 1是 0否
     */
    var IsOwner: String? = null
    /**
     * 是否股东1是 0否
     */
    var IsRewardTopOne: String? = null
    var SeatFrameUrl: String? = null
    var SeatType: String? = null
    var SuperManager: String? = null
    var UserNo: String? = null
    var UserSeat: String? = null
    @JvmField
    var VipConfig: UserVipConfig? = null

    @JvmField
    var UserId = ""
    @JvmField
    var Avatar = ""
    @JvmField
    var NickName: String? = null
    @JvmField
    var Gender: String? = null
    @JvmField
    var Birthday: String? = null
    var VipLevel: String? = null
    private var nameColor = 0
    var VipIconList: List<VipIcon>? = null

    constructor(member: AudioChatRoomMember) {
        UserId = member.UserId?:""
        NickName = member.NickName
        Avatar = member.Avatar?:""
        Gender = member.Gender
        Birthday = member.Birthday
        VipLevel = member.VipLevel
        // A snapshot of the member's color taken at copy time; later changes to the member are not
        // reflected.
        nameColor = member.getNameColorForDialog()
        VipIconList = member.userIcons
    }

    fun getNameColorForDialog(): Int {
        // 0 means "not yet computed", so a resolved color of 0 is recomputed on every call.
        if (nameColor == 0) {
            val colorId: Int
            if (vipLevel < VipLevelHelper.LEVEL_20) {
                colorId = ResourceUtils.getColor(R.color.color_msg_normal_white_bg)
            } else {
                // Unlike the member's version, the custom color here comes from VipConfig instead
                // of a NameColor field.
                colorId = ColorUtils.parseColor(VipConfig?.NameColor, VipLevelHelper.getNameColor(vipLevel))
            }
            nameColor = colorId
        }

        return nameColor
    }

    fun getVipIcons(): List<VipIcon>?{
        // The copied list wins even when it is empty; VipConfig's list is used only when the
        // copied list is null.
        return if (VipIconList != null) VipIconList else VipConfig?.VipIconList
    }

    private val vipLevel: Int
        get() = NumberConvertUtils.toInt(VipLevel)
}
