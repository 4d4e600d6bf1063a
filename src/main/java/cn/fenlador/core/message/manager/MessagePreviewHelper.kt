/*
 * Turns a conversation's latest message, or any NIM attachment, into a short preview string for
 * conversation lists and notifications. getPreviewText returns a text body directly and otherwise
 * delegates to getAttachmentText. That method matches the attachment's concrete type and picks
 * either text carried by the attachment or a string resource loaded through BaseModule's context.
 * For share types, the showName flag chooses between two wordings.
 */
package cn.fenlador.core.message.manager

import android.text.TextUtils
import androidx.annotation.StringRes
import cn.fenlador.baselib.BaseModule
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.core.R
import cn.fenlador.core.im.msg.attachment.DispatchOrderNoticeAttachment
import cn.fenlador.core.im.msg.attachment.InteractionAttachment
import cn.fenlador.core.im.msg.attachment.OfficialNoticeAttachment
import cn.fenlador.core.im.msg.attachment.OrderNoticeAttachment
import cn.fenlador.core.im.msg.attachment.RelationInviteAttachment
import cn.fenlador.core.im.msg.attachment.ShareActivityAttachment
import cn.fenlador.core.im.msg.attachment.ShareChatRoomAttachment
import cn.fenlador.core.im.msg.attachment.ShareUserCardAttachment
import cn.fenlador.core.im.msg.attachment.StickerAttachment
import cn.fenlador.core.im.msg.attachment.SystemNoticeAttachment
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * 最新消息预览（会话列表、通知预览）
 */
object MessagePreviewHelper {

    fun getPreviewText(recent: RecentContact): String {
        if (recent.msgType == MsgTypeEnum.text) {
            return recent.content
        }

        // A non-text message with no attachment falls through to an empty string; showName is true
        // only when the logged-in user sent the message.
        recent.attachment?.let {
            return getAttachmentText(it, LoginUserManager.getInstance().userIsMyself(recent.fromAccount))
        }

        return ""
    }

    /**
     * 获取IMAttachment对应描述文本
     */
    @JvmStatic
    fun getAttachmentText(attachment: MsgAttachment?, showName: Boolean): String {
        // A null attachment gives the same unknown-type string as an unmatched type.
        if (attachment == null) {
            return getResString(R.string.unknow_message_type)
        }

        // Notice and invite branches return the attachment's own text early, so attachText only
        // ever holds a string resource from one of the helpers below.
        var attachText = when (attachment) {
            is ShareUserCardAttachment -> {
                // showName picks the tuijian_god wording and otherwise tuijian_god_to; both fill
                // the format slot with the shared user's nickname.
                if (showName) {
                    getFormattedString(R.string.tuijian_god, attachment.shareUserNickName)
                } else {
                    getFormattedString(R.string.tuijian_god_to, attachment.shareUserNickName)
                }
            }
            // 分享地址
            is LocationAttachment -> {
                getResString(R.string.message_type_location_recv)
            }
            // 语音
            is AudioAttachment -> {
                getResString(R.string.message_type_audio)
            }
            // 图片
            is ImageAttachment -> {
                getResString(R.string.message_type_image)
            }
            is StickerAttachment -> {
                getResString(R.string.message_type_pic)
            }
            // 分享房间
            is ShareChatRoomAttachment -> {
                // Makes the same two-wording choice as the user card, but passes no format
                // argument.
                if (showName) {
                    getResString(R.string.chat_god)
                } else {
                    getResString(R.string.chat_god_to)
                }
            }
            // 分享活动
            is ShareActivityAttachment -> {
                // Reuses the user-card resources, with the activity title in the format slot
                // instead of a nickname.
                if (showName) {
                    getFormattedString(R.string.tuijian_god, attachment.activityTitle)
                } else {
                    getFormattedString(R.string.tuijian_god_to, attachment.activityTitle)
                }
            }
            // 系统通知
            is SystemNoticeAttachment -> {
                // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
                // generic system notice string.
                if (!TextUtils.isEmpty(attachment.title)) {
                    return attachment.title
                } else {
                    getResString(R.string.message_system_notice)
                }
            }
            // 官方通知
            is OfficialNoticeAttachment -> {
                if (!TextUtils.isEmpty(attachment.title)) {
                    return attachment.title
                } else {
                    getResString(R.string.message_official_notice)
                }
            }
            // 接单通知
            is OrderNoticeAttachment -> {
                if (!TextUtils.isEmpty(attachment.title)) {
                    return attachment.title
                } else {
                    getResString(R.string.message_order_notice)
                }
            }
            // 派单通知
            is DispatchOrderNoticeAttachment -> {
                if (!TextUtils.isEmpty(attachment.title)) {
                    return attachment.title
                } else {
                    getResString(R.string.message_dispatch_order_notice)
                }
            }
            // 互动通知
            is InteractionAttachment -> {
                // Checks the capitalised Title field with isEmpty instead of TextUtils, so an
                // empty Title gives the generic interaction notice.
                if (attachment.Title.isEmpty()) {
                    getResString(R.string.message_interaction_notice)
                } else {
                    return attachment.Title
                }
            }
            // 关系邀请
            is RelationInviteAttachment -> {
                // Returns the invite content as it is, with no fallback string.
                return attachment.content
            }
            else -> {
                getResString(R.string.unknow_message_type)
            }
        }

        return attachText
    }

    private fun getResString(@StringRes idRes: Int): String {
        // Looks up the string through BaseModule's shared context on each call.
        return BaseModule.getContext().getString(idRes)
    }

    private fun getFormattedString(@StringRes idRes: Int, format: String): String {
        // Passes format as the only argument to Context.getString, so the resource is expected to
        // hold one placeholder.
        return BaseModule.getContext().getString(idRes, format)
    }
}
