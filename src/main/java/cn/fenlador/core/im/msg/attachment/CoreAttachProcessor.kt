/*
 * Turns the numeric type of a custom IM attachment into a new, empty object of the matching
 * attachment class, through one shared processor. The attachment classes shown alongside keep
 * their payload in String fields that start empty, are filled by parseData and are written back by
 * packData.
 */
package cn.fenlador.core.im.msg.attachment

import cn.fenlador.android.im.CustomAttachParser
import cn.fenlador.android.im.CustomAttachment

/**
 * Maps the type numbers of the P2P (non chat-room) custom attachments to their classes, for
 * CustomAttachParser. SessionHelper.registerAttachments registers it.
 */
class CoreAttachProcessor private constructor() : CustomAttachParser.Processor {

    companion object {
        /**
         * The only instance: the private constructor rules out others, so every caller of
         * getInstance gets this same processor.
         */
        private val INSTANCE = CoreAttachProcessor()

        @JvmStatic
        fun getInstance(): CoreAttachProcessor = INSTANCE
    }

    /**
     * Builds a new object on each call, so parsed fields are never shared between two messages. A
     * type not listed here, such as 100 or 114, gives null.
     */
    override fun createAttachment(type: Int): CustomAttachment? {
        return when (type) {
            ShareUserCardAttachment.TYPE -> ShareUserCardAttachment()
            ShareChatRoomAttachment.TYPE -> ShareChatRoomAttachment()
            ShareActivityAttachment.TYPE -> ShareActivityAttachment()
            StickerAttachment.TYPE -> StickerAttachment()
            SystemNoticeAttachment.TYPE -> SystemNoticeAttachment()
            OfficialNoticeAttachment.TYPE -> OfficialNoticeAttachment()
            OrderNoticeAttachment.TYPE -> OrderNoticeAttachment()
            108 -> InteractionAttachment()
            DispatchOrderNoticeAttachment.TYPE -> DispatchOrderNoticeAttachment()
            RelationInviteAttachment.TYPE -> RelationInviteAttachment()
            WarningTipAttachment.TYPE -> WarningTipAttachment()
            MuteUserAttachment.TYPE -> MuteUserAttachment()
            ForbidAudioChatAttachment.TYPE -> ForbidAudioChatAttachment()
            else -> null
        }
    }
}
