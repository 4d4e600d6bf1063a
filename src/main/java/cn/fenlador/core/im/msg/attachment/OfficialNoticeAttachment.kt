package cn.fenlador.core.im.msg.attachment

/**
 * 官方通知 of the official account: title, text, optional picture and a route (scheme).
 * Type 106; fields and data keys in PictureNoticeAttachment.
 */
class OfficialNoticeAttachment : PictureNoticeAttachment(TYPE) {

    companion object {
        const val TYPE = 106
    }
}
