package cn.fenlador.core.im.msg.attachment

/**
 * 派单通知 of the dispatch-order account: a dispatched order with its title and text.
 * Type 109; fields and data keys in OrderEventNoticeAttachment.
 */
class DispatchOrderNoticeAttachment : OrderEventNoticeAttachment(TYPE) {

    companion object {
        const val TYPE = 109
    }
}
