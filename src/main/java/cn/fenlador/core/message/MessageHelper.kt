/*
 * Decorates outgoing NIM messages with receiver and sender profile data in their remote extension,
 * sets push and unread behaviour, and hands them to MsgService. attachSenderInfo reads the
 * logged-in user and builds the push text through MessagePreviewHelper, so it should run before
 * send.
 */
package cn.fenlador.core.message

import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.core.im.util.AntiSpamHelper
import cn.fenlador.core.message.manager.MessagePreviewHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage

object MessageHelper {
    /**
     * 添加接受者信息
     */
    fun putReceiverExtension(message: IMMessage, receiverAvatar: String?, receiverNickName: String?, vipLevel: String?) {
        // Reuses an existing extension map when there is one, so keys set earlier, such as sender
        // fields, are kept; otherwise it starts a new map.
        val map = message.remoteExtension ?: HashMap()
        map["AvatarTo"] = receiverAvatar
        map["NickNameTo"] = receiverNickName
        map["VipLevelTo"] = vipLevel
        message.remoteExtension = map
    }

    /**
     * 添加发送者信息
     * @param message IMMessage
     * @param shouldCountUnread Boolean 云端会话列表未读数是否计数
     */
    fun attachSenderInfo(message: IMMessage, shouldCountUnread: Boolean) {
        val map = message.remoteExtension ?: HashMap()
        val entity = LoginUserManager.getInstance().userInfo
        // 发送者信息
        map["Avatar"] = entity.Avatar
        map["NickName"] = entity.NickName
        map["Gender"] = entity.Gender
        map["UserId"] = entity.UserId
        map["VipLevel"] = entity.VipLevel
        AntiSpamHelper.applyAntiSpamOption(message)
        message.remoteExtension = map
        // The same map also becomes the local extension, so the sender fields can be read from the
        // locally stored copy of the message.
        message.localExtension = map
        // 自定义消息提醒
        val config = CustomMessageConfig()
        config.enablePushNick = false
        config.enableUnreadCount = shouldCountUnread
        message.config = config
        // 设置推送内容
        var pushContent = if (message.msgType == MsgTypeEnum.text) message.content else MessagePreviewHelper.getAttachmentText(message.attachment, false)
        pushContent = "${entity.NickName}: $pushContent"
        message.pushContent = pushContent
    }

    /**
     * 发送消息
     */
    fun send(message: IMMessage) {
        NIMClient.getService(MsgService::class.java).sendMessage(message, false).setCallback(SendCallback())
    }

    private class SendCallback : RequestCallback<Void?> {
        override fun onSuccess(param: Void?) {}

        override fun onFailed(code: Int) {}

        override fun onException(exception: Throwable) {}
    }
}
