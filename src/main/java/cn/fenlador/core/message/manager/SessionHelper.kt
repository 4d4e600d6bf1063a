package cn.fenlador.core.message.manager

import android.content.Context

import cn.fenlador.android.im.CustomAttachParser
import cn.fenlador.android.im.CustomAttachment
import cn.fenlador.core.entity.share.FollowUserBean
import cn.fenlador.core.im.msg.attachment.CoreAttachProcessor
import cn.fenlador.core.im.msg.session.ChatExtra
import cn.fenlador.core.im.msg.session.P2PMessageActivity

/**
 * Entry points of P2P chat: registering the app's own P2P attachment types with the IM parser, and
 * opening a chat with a user (optionally with an attachment ready to send, e.g. a shared card).
 */
object SessionHelper {

    /**
     * Lets NIM parse the P2P custom attachments (share cards, notices, stickers ...), as the chat
     * room registers its own.
     */
    @JvmStatic
    fun registerAttachments() {
        CustomAttachParser.registerCustomAttachProcessor(CoreAttachProcessor.getInstance())
    }

    /**
     * Opens the chat with extra.userId (name and avatar shown until the profile loads).
     */
    @JvmStatic
    fun startSession(context: Context?, extra: ChatExtra<*>?) {
        if (context == null || extra == null || extra.userId.isNullOrEmpty()) {
            return
        }
        P2PMessageActivity.start(context, extra, null)
    }

    /**
     * Opens the chat with a followed user, with an attachment the chat offers to send.
     */
    @JvmStatic
    fun startSessionWithUser(context: Context?, user: FollowUserBean?, attachment: CustomAttachment?) {
        if (user == null) {
            return
        }
        val extra = ChatExtra<CustomAttachment>()
        extra.userId = user.UserId
        extra.name = user.NickName
        extra.avatar = user.Avatar
        extra.attachment = attachment
        startSession(context, extra)
    }
}
