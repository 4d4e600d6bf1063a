package cn.fenlador.core.im.msg.attachment

/**
 * 接单通知 of the order account: an order event with its title and text.
 * Type 107; fields and data keys in OrderEventNoticeAttachment.
 */
class OrderNoticeAttachment : OrderEventNoticeAttachment(TYPE) {

    companion object {
        const val TYPE = 107
    }
}
