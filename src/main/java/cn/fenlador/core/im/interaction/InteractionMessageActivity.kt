/*
 * Lists interaction notices from the P2P session with one fixed account, showing only messages
 * whose attachment is an InteractionAttachment. History loads from the NIM message service in
 * pages of 20, each page continuing from the last message of the previous one through anchor. A
 * receive observer puts new notices at the top and is registered in initView and removed in
 * onDestroy. The session counts as the current chat only between onResume and onStop.
 */
package cn.fenlador.core.im.interaction

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.core.R
import cn.fenlador.core.im.msg.attachment.InteractionAttachment
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.actvity_interaction_message.*

@Route(path = "/message/interaction")
class InteractionMessageActivity : BaseActivity() {
    // Backing list given to the adapter; queryCallback appends older pages here.
    private val attachments: MutableList<InteractionAttachment> = mutableListOf()
    private var adapter: InteractionMessageAdapter? = null
    // Message the next history query starts from: null until first needed, then the last message
    // of the latest page.
    private var anchor: IMMessage? = null

    override fun getLayoutResId(): Int {
        return R.layout.actvity_interaction_message
    }

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
                .clearBackground()
                .centerTitle(getString(R.string.title_interaction))
                .showNavIcon()
    }

    // Starting anchor: an empty message for the fixed account with time 0.
    private fun createAnchorMessage(): IMMessage {
        return MessageBuilder.createEmptyMessage("xa3cc7185d0b60908d38f616b8aad8c8", SessionTypeEnum.P2P, 0)
    }

    private fun getAnchor(): IMMessage {
        if (anchor == null) {
            anchor = createAnchorMessage()
        }
        return anchor!!
    }

    override fun initView() {
        // Load-more stays off until a page comes back full.
        this.refresh_layout.setEnableLoadMore(false)
        this.refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadMessages()
            }
        })
        adapter = InteractionMessageAdapter(attachments)
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Rows are cast straight to InteractionAttachment, since only that type is added
                // to the adapter.
                val attachment = adapter.data[position] as InteractionAttachment
                ARouter.getInstance().build("/timeline/detail")
                        .withString("timelineId", attachment.TimelineId)
                        .navigation(this@InteractionMessageActivity)
            }
        })
        this.rv_interaction_message.adapter = adapter
        loadMessages()
        registerObservers(true)
    }

    private fun loadMessages() {
        // Asks for up to 20 messages older than the anchor in the anchor's session; the result
        // arrives in queryCallback.
        NIMClient.getService(MsgService::class.java)
                .queryMessageListEx(getAnchor(), QueryDirectionEnum.QUERY_OLD, 20, false)
                .setCallback(queryCallback)
    }

    private val queryCallback = object : RequestCallbackWrapper<List<IMMessage>>() {
        override fun onResult(code: Int, messages: List<IMMessage>?, exception: Throwable?) {
            // The load-more spinner is stopped first, so it also ends on an empty result.
            refresh_layout.finishLoadMore()
            if (messages == null || messages.isEmpty()) {
                return
            }
            // Every returned message counts toward the page of 20 even when its attachment is
            // skipped, e.g. 20 results holding 3 notices still leave load-more on.
            anchor = messages!![messages!!.size - 1]
            for (i in messages!!.indices) {
                if (messages!![i].attachment is InteractionAttachment) {
                    attachments.add(messages!![i].attachment as InteractionAttachment)
                }
            }
            adapter?.notifyDataSetChanged()
            refresh_layout.setEnableLoadMore(messages!!.size >= 20)
        }
    }

    private fun registerObservers(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageObserver, register)
    }

    override fun onDestroy() {
        super.onDestroy()
        registerObservers(false)
    }

    override fun onResume() {
        super.onResume()
        // 设置当前会话
        NIMClient.getService(MsgService::class.java).setChattingAccount("xa3cc7185d0b60908d38f616b8aad8c8", SessionTypeEnum.P2P)
    }

    override fun onStop() {
        super.onStop()
        // 设置当前会话
        NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
    }

    // Collects notices from a received batch into a local list that shadows the field, inserts
    // them at row 0 in batch order, then scrolls to the top.
    private val messageObserver = Observer<List<IMMessage>> { messages ->
        if (messages == null || messages.isEmpty()) {
            return@Observer
        }

        val attachments = mutableListOf<InteractionAttachment>()
        for (i in messages!!.indices) {
            val msg = messages[i]
            if (msg.attachment is InteractionAttachment) {
                attachments.add(msg.attachment as InteractionAttachment)
            }
        }
        adapter?.addData(0, attachments)
        rv_interaction_message.scrollToPosition(0)
    }
}
