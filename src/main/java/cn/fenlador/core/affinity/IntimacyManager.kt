package cn.fenlador.core.affinity

import cn.fenlador.core.im.msg.attachment.RelationInviteAttachment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Passes intimacy events to the one listener set (the relations screen): gifts and invitations
 * sent from its dialogs, and relation messages (RelationInviteAttachment) that arrive while a
 * listener is set, which ask for the relations to be loaded again.
 */
class IntimacyManager private constructor() {

    companion object {
        val instance: IntimacyManager by lazy { IntimacyManager() }
    }

    /** 发起亲密关系所需的亲密值 */
    val inviteThreshold: Int = 5000

    private var listener: AffinityEventListener? = null

    private val relationMessageObserver = Observer<List<IMMessage>> { messages ->
        if (messages?.any { it.attachment is RelationInviteAttachment } == true) {
            listener?.onRefreshRequested()
        }
    }

    /**
     * Null clears the listener. Incoming messages are observed only while a listener is set.
     */
    fun setEventListener(listener: AffinityEventListener?) {
        val observe = listener != null
        if (observe != (this.listener != null)) {
            NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(relationMessageObserver, observe)
        }
        this.listener = listener
    }

    fun notifyIntimacyChanged(userId: String, delta: Int) {
        listener?.onIntimacyChanged(userId, delta)
    }

    fun notifyInviteSent(userId: String) {
        listener?.onInviteSent(userId)
    }
}
