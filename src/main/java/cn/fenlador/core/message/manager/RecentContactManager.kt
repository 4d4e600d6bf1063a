package cn.fenlador.core.message.manager

import cn.fenlador.baselib.utils.PreferenceUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * Counts the logged-in account's unread messages over all its recent conversations and reports
 * the total to one listener (the main screen's message-tab badge). While observing, every change
 * of a conversation (new message, unread cleared) recounts from the IM service's recent
 * contacts; the total is also stored as "unread_msg_num" for the notification summary.
 */
class RecentContactManager private constructor() {

    /** Told the new total of unread messages, on the main thread. */
    interface UnreadCountListener {
        fun onUnreadCountChanged(unreadCount: Int)
    }

    private var listener: UnreadCountListener? = null
    private var observing = false

    private val recentContactObserver = Observer<List<RecentContact>> { recount() }

    fun setMessageUnreadCountChangedListener(listener: UnreadCountListener?) {
        this.listener = listener
    }

    /**
     * Starts (true) or stops (false) following the recent conversations. Starting counts at once,
     * so the listener hears the current total.
     */
    fun observeRecentContacts(register: Boolean) {
        if (register == observing) {
            if (register) recount()
            return
        }
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeRecentContact(recentContactObserver, register)
        observing = register
        if (register) recount()
    }

    private fun recount() {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                override fun onResult(code: Int, result: List<RecentContact>?, exception: Throwable?) {
                    if (result == null) return
                    publish(result.sumBy { it.unreadCount })
                }
            })
    }

    private fun publish(total: Int) {
        PreferenceUtils.getInstance().set(KEY_UNREAD_NUM, total)
        listener?.onUnreadCountChanged(total)
    }

    companion object {
        private const val KEY_UNREAD_NUM = "unread_msg_num"

        private val INSTANCE by lazy { RecentContactManager() }

        @JvmStatic
        fun getInstance(): RecentContactManager = INSTANCE
    }
}
