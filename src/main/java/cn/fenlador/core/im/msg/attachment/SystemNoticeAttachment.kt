package cn.fenlador.core.im.msg.attachment

/**
 * 系统通知 of the system account: title, text, optional picture and a route (scheme) opened on tap.
 * Type 105; fields and data keys in PictureNoticeAttachment.
 */
class SystemNoticeAttachment : PictureNoticeAttachment(TYPE) {

    companion object {
        const val TYPE = 105
    }
}
