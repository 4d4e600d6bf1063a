/*
 * Turns chat room IM messages, custom attachments and command models into list items:
 * RichTextMessage, TextMessage, ImageMessage, ImageGridMessage or SpannableMessage. Most builders
 * compose a colored CharSequence with SpanUtils, put the sender's user id in title and separate
 * pieces with smallGap. Nickname-plus-action lines all go through buildNameMessage. The text and
 * emoji builders also fill tags: local role, guest and guard badges from addBadgeTags first, then
 * icons sent by the server and parsed from JSON by addServerTags. Several builders return null
 * when the input is the wrong kind or should not be shown, so callers must handle null.
 */
package cn.fenlador.chatroom.im.msg

import android.graphics.Color
import android.text.TextUtils
import androidx.annotation.ColorInt
import cn.fenlador.baselib.diamond.VipLevelHelper
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.JsonUtil
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.SpanUtils
import cn.fenlador.baselib.utils.log.LogUtil
import cn.fenlador.chatroom.Command
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.helper.AdminSpanText
import cn.fenlador.chatroom.helper.ChatRoomUtils
import cn.fenlador.chatroom.helper.GuardTag
import cn.fenlador.chatroom.im.attachment.BuyRadioGuardSeatAttachment
import cn.fenlador.chatroom.im.attachment.EmojiAttachment
import cn.fenlador.chatroom.im.attachment.EnterChatRoomAttachment
import cn.fenlador.chatroom.im.attachment.RewardAttachment
import cn.fenlador.chatroom.im.attachment.RoomActivityGiftAttachment
import cn.fenlador.chatroom.im.attachment.RoomRockSkewerAttachment
import cn.fenlador.chatroom.im.attachment.TipAttachment
import cn.fenlador.chatroom.message.ChatRoomMessage2
import cn.fenlador.chatroom.im.ChatRoomManager
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType

object RoomMessageFactory {
    /**
     * Both dimensions are read once, when the object is first initialized. smallGap spaces span
     * pieces, and largeGap is the width and height of the role and guest badges.
     */
    private val smallGap = ResourceUtils.getDimension(R.dimen.dp_6)
    private val largeGap = ResourceUtils.getDimension(R.dimen.dp_15)

    /**
     * Builds a bold tip colored by the attachment's color string. Unlike buildTipText, it never
     * returns null.
     */
    @JvmStatic
    fun buildTip(attachment: TipAttachment): RichTextMessage {
        return RichTextMessage().apply {
            this.isBold = true
            this.content = attachment.msgContent
            this.title = attachment.userId
            this.color = ColorUtils.parseColor(attachment.msgColor)
        }
    }

    /**
     * Returns null for an empty tip so callers can skip it. Otherwise the tip is bold and uses the
     * fixed tip color with no title.
     */
    @JvmStatic
    fun buildTipText(tip: String): RichTextMessage? {
        if (TextUtils.isEmpty(tip)) {
            return null
        }
        return RichTextMessage().apply {
            this.isBold = true
            this.content = tip
            this.color = ResourceUtils.getColor(R.color.color_tip_message)
        }
    }

    @JvmStatic
    fun buildBuyGuardSeat(attachment: BuyRadioGuardSeatAttachment): RichTextMessage {
        return RichTextMessage().apply {
            this.title = attachment.userId
            val builder = SpanUtils().apply {
                append(attachment.NickName)
                    .setForegroundColor(ColorUtils.parseColor(attachment.nameColor, VipLevelHelper.getNameColor(attachment.vipLevel)))
                appendSpace(smallGap)
                append(ResourceUtils.getString(R.string.text_opened)).setForegroundColor(ResourceUtils.getColor(R.color.mainChatRoomGiveTextColor))
                appendSpace(smallGap)
                append(attachment.hostNickName).setForegroundColor(ResourceUtils.getColor(R.color.white))
                appendSpace(smallGap)
                append(attachment.seatName).setForegroundColor(ResourceUtils.getColor(R.color.mainChatRoomGiveTextColor))
            }
            this.content = builder.create()
        }
    }

    @JvmStatic
    fun buildNotification(attachment: ChatRoomNotificationAttachment): RichTextMessage {
        // The member may be null. Then title and subtitle are null, the nickname renders empty and
        // the name color falls back to 0.
        val member = ChatRoomManager.getTargetMember(attachment)
        // Only kick and temporary mute notifications get text. Any other type yields a line with
        // just the name and a gap.
        val text = when (attachment.type) {
            NotificationType.ChatRoomMemberKicked -> ResourceUtils.getString(R.string.msg_kick_out_room)
            NotificationType.ChatRoomMemberTempMuteAdd -> ResourceUtils.getString(R.string.msg_mute_msg)
            else -> ""
        }
        return buildNameMessage(member?.UserId, member?.NickName, text, member?.getNameColor()
                ?: 0)
    }

    @JvmStatic
    fun buildEnterRoom(attachment: EnterChatRoomAttachment): RichTextMessage {
        val oldText = ResourceUtils.getString(R.string.enter_room_normal)
        // With a mount name, the mount string and the high-level string are joined. Without one,
        // the plain enter text is used.
        val text: String = if (!TextUtils.isEmpty(attachment.MountName)) {
            ResourceUtils.getString(R.string.enter_room_mountname, attachment.MountName) +
                    ResourceUtils.getString(R.string.enter_room_high)
        } else {
            oldText
        }
        LogUtil.d("EnterChatRoomAttachment: " + attachment.NickName)
        // extra carries the gender and index carries the attachment's type. Both are set after
        // buildNameMessage fills the shared fields.
        return buildNameMessage(attachment.UserId, attachment.NickName, text, attachment.getNameColorInt()).apply {
            extra = attachment.Gender
            index = attachment.type
        }
    }

    @JvmStatic
    fun buildCommand(commandModel: ChatRoomMessage2): RichTextMessage? {
        when (commandModel.command) {
            Command.ACCEPT_SPEAK, Command.SPEAK_BY_HOST -> {
                if (RoomUtils.isFreeSeatEnabled()) {
                    return null
                }
                if (!canSpeak(commandModel)) {
                    return null
                }
                // The seat number shown is 1-based: seatIndex 2 is formatted as 3.
                val text = ResourceUtils.getString(R.string.msg_up_seat, (commandModel.seatIndex + 1))
                return buildNameMessage(commandModel.userId, commandModel.nickName, text, commandModel.nameColorValue)
            }
            Command.SPEAK_FINISHED, Command.SPEAK_FINISHED_BY_HOST -> {
                if (RoomUtils.isFreeSeatEnabled()) {
                    return null
                }
                if (!canSpeak(commandModel)) {
                    return null
                }
                val text = ResourceUtils.getString(R.string.msg_leave_seat, commandModel.seatIndex + 1)
                return buildNameMessage(commandModel.userId, commandModel.nickName, text, commandModel.nameColorValue)
            }
            Command.PUBLISH_SELECT_RESULT -> {
                return buildPublishSelect(commandModel)
            }
            else -> {
            }
        }
        return null
    }

    /**
     * Picks one of three layouts. If the inLove flag is on, both names appear in a congratulation
     * line. If a selected nickname exists, a "chose" line is built. Otherwise a "did not choose"
     * line is built. Names are always white and the fixed text yellow.
     */
    private fun buildPublishSelect(commandModel: ChatRoomMessage2): RichTextMessage {
        return RichTextMessage().apply {
            this.title = commandModel.userId
            val white = ResourceUtils.getColor(R.color.white)
            val yellow = ResourceUtils.getColor(R.color.color_room_cmd_yellow)
            val builder = SpanUtils()
            if (ChatRoomUtils.isNonEmptyFlagOn(commandModel.inLove)) {
                // 恭喜
                builder.append(ResourceUtils.getString(R.string.congratulation))
                        .setForegroundColor(yellow)
                        .appendSpace(smallGap)
                builder.append(commandModel.nickName)
                        .setForegroundColor(white)
                        .appendSpace(smallGap)
                // &
                builder.append(ResourceUtils.getString(R.string.and))
                        .setForegroundColor(yellow)
                        .appendSpace(smallGap)
                builder.append(commandModel.selectNickName)
                        .setForegroundColor(white)
                        .appendSpace(smallGap)
                // 手牵手！
                builder.append(ResourceUtils.getString(R.string.hand_in_hand))
                        .setForegroundColor(yellow)
                this.content = builder.create()
            } else {
                // An empty or null selectNickName means nobody was chosen.
                if (!TextUtils.isEmpty(commandModel.selectNickName)) {
                    builder.append(commandModel.nickName)
                            .setForegroundColor(white)
                            .appendSpace(smallGap)
                    // 选择了
                    builder.append(ResourceUtils.getString(R.string.publish_select))
                            .setForegroundColor(yellow)
                            .appendSpace(smallGap)
                    builder.append(commandModel.selectNickName)
                            .setForegroundColor(white)
                    this.content = builder.create()
                } else {
                    builder.append(commandModel.nickName)
                            .setForegroundColor(white)
                            .appendSpace(smallGap)
                    // 很可惜没有选择
                    builder.append(ResourceUtils.getString(R.string.publish_not_select))
                            .setForegroundColor(yellow)
                    this.content = builder.create()
                }
            }
        }
    }

    /**
     * Requires a non-empty userId and a real seat. A seatIndex of -1 is rejected, since it would
     * be shown as seat 0.
     */
    private fun canSpeak(commandModel: ChatRoomMessage2): Boolean {
        return !TextUtils.isEmpty(commandModel.userId) && commandModel.seatIndex != -1
    }

    /**
     * Sets userId as title and nickname as subtitle. The content is the nickname in the given
     * color, a gap, then the content in the give-text color. Null nickname or content becomes an
     * empty string, so the span still starts with the gap.
     */
    private fun buildNameMessage(userId: String?, nickName: String?, content: String?, @ColorInt color: Int): RichTextMessage {
        return RichTextMessage().apply {
            this.title = userId
            this.subtitle = nickName
            this.content = SpanUtils().apply {
                append(nickName
                        ?: "").setForegroundColor(color)
                appendSpace(smallGap)
                append(content
                        ?: "").setForegroundColor(ResourceUtils.getColor(R.color.mainChatRoomGiveTextColor))
            }.create()
        }
    }

    @JvmStatic
    fun buildRockSkewer(attachment: RoomRockSkewerAttachment): ImageGridMessage {
        return ImageGridMessage().apply {
            this.title = attachment.UserId
            this.imageUrls = attachment.RockSkewerResult
            this.name = attachment.SkewerLevelIcon
            // isSelected is true only when DataType is exactly "2".
            this.isSelected = attachment.DataType == "2"
            this.description = SpanUtils()
                .append(attachment.NickName)
                .setForegroundColor(ColorUtils.parseColor(attachment.NameColor, VipLevelHelper.getNameColor(attachment.VipLevel)))
                .appendSpace(smallGap)
                .append(attachment.MsgContent)
                .setForegroundColor(ResourceUtils.getColor(R.color.mainChatRoomGiveTextColor))
                .create()
        }
    }

    @JvmStatic
    fun buildText(chatRoomMessage: ChatRoomMessage): TextMessage? {
        if (chatRoomMessage.msgType != MsgTypeEnum.text) {
            return null
        }
        return TextMessage().apply {
            this.title = chatRoomMessage.fromAccount
            // index stores the raw message type value.
            this.index = chatRoomMessage.msgType.value
            val remoteExtension = chatRoomMessage.remoteExtension
            // The single VIP level string supplies the fallback for both the name color and the
            // text color.
            val vipLevel = ChatRoomUtils.getMapString(remoteExtension, "VipLevel")
            this.subtitle = ChatRoomUtils.getMapString(remoteExtension, "NickName")
            // type is reused here to hold the parsed name color, not an item kind.
            this.type = ColorUtils.parseColor(ChatRoomUtils.getMapString(remoteExtension, "NameColor"), VipLevelHelper.getNameColor(vipLevel))
            this.content = chatRoomMessage.content
            this.color = ColorUtils.parseColor(ChatRoomUtils.getMapString(remoteExtension, "TextColor"), VipLevelHelper.getMsgColor(vipLevel))
            val isSuperManager = ChatRoomUtils.isNonEmptyFlagOn(ChatRoomUtils.getMapString(remoteExtension, "SuperManager"))
            // Local badges are added before the server icons, so they come first in tags.
            addBadgeTags(this.tags, this.title, isSuperManager)
            val vipIcon = ChatRoomUtils.getMapString(remoteExtension, "VipIconList")
            addServerTags(this.tags, vipIcon)
        }
    }

    @JvmStatic
    fun buildEmoji(chatRoomMessage: ChatRoomMessage): ImageMessage {
        val attachment = chatRoomMessage.attachment as EmojiAttachment
        return ImageMessage().apply {
            this.title = attachment.UserId
            this.subtitle = attachment.NickName
            // As in buildText, type holds the parsed name color.
            this.type = ColorUtils.parseColor(attachment.NameColor, VipLevelHelper.getNameColor(attachment.VipLevel))
            addBadgeTags(this.tags, this.title, attachment.isSuperManager)
            addServerTags(this.tags, attachment.vipIconString)
            // label holds the emoji type, text holds the emoji URL and urls holds the attachment's
            // result array.
            this.label = attachment.EmojiType
            this.text = attachment.EmojiUrl
            this.urls = attachment.resultArray
        }
    }

    @JvmStatic
    fun buildReward(chatRoomMessage: ChatRoomMessage): SpannableMessage? {
        if (chatRoomMessage.msgType != MsgTypeEnum.custom) {
            return null
        }
        val attachment = chatRoomMessage.attachment
        if (attachment is RewardAttachment) {
            return SpannableMessage().apply {
                this.index = 3
                this.title = attachment.UserId
                // extra holds the static gift image URL.
                this.extra = attachment.GiftStaticUrl
                val nickName = attachment.NickName
                val toUserNick = attachment.ToUserNickName
                val giftName = attachment.GiftName
                // The gift count falls back to 1. For example, "5" adds a count suffix after the
                // gift name, while 1 or an unparsable value adds none.
                val giftCount = NumberConvertUtils.toInt(attachment.GiftCount, 1)
                val builder = SpanUtils().apply {
                    setMaxPaintSize(-1)
                    val whiteBone = ResourceUtils.getColor(R.color.mainChatRoomGiveTextColor)
                    // The sender name, reward text and receiver name are appended with no gap
                    // between them. A single gap precedes the gift name.
                    append(nickName).setForegroundColor(ColorUtils.parseColor(attachment.NameColor, VipLevelHelper.getNameColor(attachment.VipLevel)))
                    append(ResourceUtils.getString(R.string.reward)).setForegroundColor(whiteBone)
                    append(toUserNick).setForegroundColor(Color.WHITE)
                    appendSpace(smallGap)
                    append(giftName).setForegroundColor(whiteBone)
                    if (giftCount > 1) {
                        appendSpace(smallGap)
                        append(ResourceUtils.getString(R.string.gift_amount_right, giftCount)).setForegroundColor(whiteBone)
                    }
                }
                this.content = builder.create()
            }
        }
        return null
    }

    @JvmStatic
    fun buildActivityGift(attachment: RoomActivityGiftAttachment): SpannableMessage {
        return SpannableMessage().apply {
            this.index = 3
            this.title = attachment.FromUserId
            this.extra = attachment.ResultGoodsIcon
            val builder = SpanUtils().apply {
                setMaxPaintSize(-1)
                val textList = attachment.TextList
                textList?.forEach {
                    val text = it.Text
                    val color = it.Color
                    append(text).setForegroundColor(ColorUtils.parseColor(color, Color.WHITE))
                }
            }
            this.content = builder.create()
        }
    }

    /**
     * Does nothing for a null or empty user id. Otherwise tags are added in fixed order: role
     * badge, guest badge, then, in the radio template, the guard badge. IconUrl holds a drawable
     * resource Int for these tags.
     */
    private fun addBadgeTags(tags: MutableList<MessageTag>, userId: String?, isSuperManager: Boolean) {
        if (userId.isNullOrEmpty()) {
            return
        }

        val roleBadgeRes = AdminSpanText.getRoleIcon(userId, isSuperManager)
        // A resource id of 0 means the user has no role icon.
        if (roleBadgeRes != 0) {
            tags.add(MessageTag(roleBadgeRes, largeGap, largeGap))
        }

        val isGuest = RoomUtils.isOperator(userId)
        if (isGuest) {
            tags.add(MessageTag(R.drawable.icon_chatroom_role_guest, largeGap, largeGap))
        }

        if (RoomUtils.isRadioTemplate()) {
            // The guard count for the user sets the GuardTag level. An iconRes of 0 means no guard
            // badge, so none is added.
            val vipLevel = ChatRoomPresenter2.getInstance().getGuardCount(userId)
            val tag = GuardTag.newBuilder().apply { setLevel(vipLevel) }.build()
            if (tag.iconRes != 0) {
                // Guard badges use their own 18 by 16 dp size instead of the square largeGap size.
                tags.add(MessageTag(tag.iconRes,
                        ResourceUtils.getDimension(R.dimen.dp_18),
                        ResourceUtils.getDimension(R.dimen.dp_16)))
            }
        }
    }

    /**
     * vipIcon is a JSON array of tags. Null or empty input adds nothing, and a null parse result
     * also adds nothing.
     */
    private fun addServerTags(tags: MutableList<MessageTag>, vipIcon: String?) {
        if (vipIcon.isNullOrEmpty()) {
            return
        }
        val list: Any? = JsonUtil.toArrayObject(vipIcon, MessageTagListToken().type)
        if (list != null) {
            (list as List<MessageTag>).forEach {
                // Sizes are converted from dp to pixels only when both are positive. For example,
                // Width 20 and Height 14 become dp2px(20) and dp2px(14), while Width 16 with
                // Height 0 is kept unconverted.
                if (it.Width > 0 && it.Height > 0) {
                    it.Width = DeviceInfo.dp2px(it.Width)
                    it.Height = DeviceInfo.dp2px(it.Height)
                }
                tags.add(it)
            }
        }
    }
}
