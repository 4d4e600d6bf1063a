package cn.fenlador.core.main.recent

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.android.im.CustomAttachment
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.core.R
import cn.fenlador.core.cache.AccountChecker
import cn.fenlador.core.im.msg.dispatchordermessage.DispatchOrderMessageActivity
import cn.fenlador.core.im.msg.official.OfficialActivity
import cn.fenlador.core.im.msg.ordermessage.OrderMessageActivity
import cn.fenlador.core.im.msg.session.ChatExtra
import cn.fenlador.core.im.msg.systemmsg.SystemMessageActivity
import cn.fenlador.core.message.manager.SessionHelper
import cn.fenlador.core.relations.activity.ContactActivity
import cn.fenlador.core.userinfo.UserInfoCache
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.android.synthetic.main.nim_recent_contacts.*

class RecentContactFragment : BaseFragment() {

    private lateinit var viewModel: RecentContactViewModel
    private var adapter: RecentContactAdapter? = null

    // Skips the update while the fragment is not added, as the observer or dialog callback may
    // fire after it is detached.
    private fun updateEmptyView(listEmpty: Boolean) {
        if (!isAdded) {
            return
        }
        emptyBg.visibility = if (listEmpty) View.VISIBLE else View.GONE
    }

    // Runs only for the first list; later lists go through setNewData, so these listeners stay
    // attached.
    private fun showContacts(recentMsgList: List<RecentContactItem>) {
        adapter = RecentContactAdapter(recentMsgList)
        rv_contact.adapter = adapter

        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as RecentContactItem
            if (handleSpecialItem(item)) {
                return@setOnItemClickListener
            }

            openChat(item)
        }
        adapter?.setOnItemLongClickListener { adapter, view, position ->
            val item = adapter.data[position] as RecentContactItem
            // A system account with unread messages gets no delete dialog; returning true still
            // consumes the long press.
            if (AccountChecker.isSystemAccount(item.userId) && item.unreadCount > 0
            ) {
                return@setOnItemLongClickListener true
            }

            showDeleteDialog(item, position)
            true
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.nim_recent_contacts
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(RecentContactViewModel::class.java)
        viewModel.recentList.observe(viewLifecycleOwner, Observer {
            // The first emission creates the adapter; later ones replace its data.
            if (adapter == null)
                showContacts(it)
            else {
                adapter?.setNewData(it)
            }
            updateEmptyView(it.isNullOrEmpty())
        })

        // Refreshes one row by index; ignored until the first list has created the adapter.
        viewModel.updatedPositionLiveData.observe(viewLifecycleOwner, Observer {
            adapter?.notifyItemChanged(it)
        })

        viewModel.loadRecentContacts()

        iv_contact.setOnClickListener {
            ContactActivity.start(context)
        }
    }

    // Service accounts open their own pages instead of a chat.
    private fun handleSpecialItem(item: RecentContactItem): Boolean {
        val id = item.userId
        if (id == "xe0abc0405216b57d788453278e9a212" ||
            id == "x94b992dbb4e4dfca9c971200d797a02" ||
            id == "xcee02d852184c37b1656ada378b0789" ||
            id == "x83b992dbb4e4dfca9c971200d797a86" ||
            id == "xa3cc7185d0b60908d38f616b8aad8c8"
        ) {
            val name = UserInfoCache.getInstance().getDisplayName(id)
            // With no cached display name nothing opens and unread is kept, yet the tap is still
            // consumed so no chat opens either.
            if (name!= null) {
                when (id) {
                    "xcee02d852184c37b1656ada378b0789" -> {
                        OrderMessageActivity.start(activity, name)
                    }
                    "x94b992dbb4e4dfca9c971200d797a02" -> {
                        SystemMessageActivity.startSystemMessageActivity(activity, name)
                    }
                    "xe0abc0405216b57d788453278e9a212" -> {
                        OfficialActivity.startOfficialActivity(activity, name)
                    }
                    "x83b992dbb4e4dfca9c971200d797a86" -> {
                        DispatchOrderMessageActivity.start(activity, name)
                    }
                    "xa3cc7185d0b60908d38f616b8aad8c8" -> {
                        ARouter.getInstance().build("/message/interaction").navigation(context)
                    }
                }

                // Unread is cleared only after one of the pages above was started.
                val service = NIMClient.getService(MsgService::class.java)
                service.clearUnreadCount(item.userId, SessionTypeEnum.P2P)
            }
            return true
        } else {
            return false
        }
    }

    private fun openChat(item: RecentContactItem) {
        // Rows that are not chatable ignore the tap.
        if (!item.isChatable) return

        val chatExtra: ChatExtra<CustomAttachment> = ChatExtra()
        chatExtra.name = item.nickname
        chatExtra.userId = item.userId
        chatExtra.avatar = item.avatar

        SessionHelper.startSession(activity, chatExtra)
    }

    private fun showDeleteDialog(item: RecentContactItem, position: Int) {

        // The dialog needs a live activity; nothing is shown once it is gone or finishing.
        if (activity == null || activity?.isFinishing == true) return

        MaterialDialog.Builder(activity!!)
            .items(R.array.delete_chat)
            .itemsCallback(MaterialDialog.ListCallback { dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence? ->
            if (which == 0) {
                deleteSession(item)
                // The row is looked up again, as the list may have changed since the long press.
                val index = adapter?.data?.indexOfFirst { it.userId == item.userId } ?: -1
                if (index >= 0) adapter?.remove(index)
                // Rechecked because this may have been the last row.
                updateEmptyView(adapter?.data.isNullOrEmpty())
            }
        })
            .show()
    }

    // Removes both the recent-contact entry and the stored P2P history for this user.
    private fun deleteSession(item: RecentContactItem) {
        NIMClient.getService(MsgService::class.java).deleteRecentContact2(
            item.userId,
            SessionTypeEnum.P2P
        )
        NIMClient.getService(MsgService::class.java).clearChattingHistory(
            item.userId,
            SessionTypeEnum.P2P
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }
}
