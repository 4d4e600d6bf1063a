/*
 * Shows one tab's chat rooms in a two-column grid and pages through them with the adapter's
 * load-more hook. The ViewModel is lateinit, so parseIntent must run before initView and
 * onFragmentFirstVisible touch it. Scrolling near the end calls loadNextPage, and refresh resets
 * to page 0. Each result posted to rooms is either swapped in or appended, depending on
 * isFirstPage. Load-more stays on only while pages come back full.
 */
package cn.fenlador.core.chatroom

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.chatroom2.ChatRoomHelper
import cn.fenlador.core.entity.home.ChatRoomListModel

import kotlinx.android.synthetic.main.fragment_chatroom_list.*

class ChatRoomListFragment : BaseFragment() {
    private var emptyView: View? = null

    private lateinit var viewModel: ChatRoomListViewModel
    private var tabId: String? = null
    private lateinit var adapter: ChatRoomListAdapter
    private lateinit var layoutManager: GridLayoutManager

    override fun getLayoutResId(): Int = R.layout.fragment_chatroom_list

    override fun initView() {
        layoutManager = GridLayoutManager(context, 2)
        rvChatroom.layoutManager = layoutManager
        adapter = ChatRoomListAdapter(null)
        rvChatroom.adapter = adapter
        rvChatroom.setHasFixedSize(true)
        val space = ResourceUtils.getDimension(R.dimen.dp_8)
        // Every item gets space s on the left and right and s / 2 on the top and bottom. Adjacent
        // rows are therefore s apart, adjacent columns 2s apart, and outer edges s. Integer
        // division drops a pixel for odd s: with s = 21px, the top and bottom are 10 each and the
        // row gap is 20.
        this.rvChatroom.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.let {
                    it.left = space
                    it.top = space / 2
                    it.right = space
                    it.bottom = space / 2
                }
            }
        })
        // The listener receives an untyped adapter, so the item is cast back to ChatRoomListModel
        // before entering the room.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ChatRoomListModel
            enterChatRoom(item)
        }
        adapter.setOnLoadMoreListener({ viewModel.loadNextPage() }, rvChatroom)
        // Load-more starts off and is switched on only after the first result shows a full page.
        adapter.setEnableLoadMore(false)
        viewModel.rooms.observe(this, Observer<List<ChatRoomListModel>> {
            // Clears the adapter's loading state before the data changes, so a later load-more can
            // fire again.
            adapter.loadMoreComplete()
            // The first page replaces the list and later pages append. A null result on a later
            // page (a failure) appends nothing.
            if (viewModel.isFirstPage()) {
                adapter.setNewData(it)
            } else it?.let { list ->
                adapter.addData(list)
            }
            // Treats 20 as a full page: 20 items keep load-more on, 13 turn it off, and null
            // counts as 0, so a failed load also stops paging.
            adapter.setEnableLoadMore((it?.size ?: 0) >= 20)
            // The empty view is shown only when the first page is empty or failed; an empty later
            // page just ends paging.
            if (it.isNullOrEmpty() && viewModel.isFirstPage()) {
                showEmptyView()
            }
        })
    }

    // The first request is deferred until the fragment is first visible, so tabs never opened do
    // not load.
    override fun onFragmentFirstVisible() {
        viewModel.refresh()
    }

    override fun parseIntent(savedInstanceState: Bundle?) {
        this.tabId = savedInstanceState?.getString(LIST_TAB_ID)
        savedInstanceState?.getString(LIST_TEMPLATE_ID)
        viewModel = ViewModelProvider(this).get(ChatRoomListViewModel::class.java)
        viewModel.setTabId(tabId)
    }

    // Lets the owning screen force a reload; the ViewModel resets to page 0 and drops any
    // in-flight response.
    fun refresh() {
        viewModel.refresh()
    }

    private fun showEmptyView() {
        // Inflating needs the activity, so nothing is done once the fragment is detached.
        if (!isAdded) {
            return
        }
        if (emptyView == null) {
            // Inflated once and reused on later empty results.
            emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_simple_chatroomlist_img_empty, null)
        }
        adapter.setEmptyView(emptyView)
    }

    private fun enterChatRoom(item: ChatRoomListModel) {
        ChatRoomHelper.enterChatRoom(context, item.ChatroomId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val LIST_TAB_ID = "List_TabId"
        private const val LIST_TEMPLATE_ID = "List_TempleteId"
        /**
         * Both ids go into the fragment arguments under the keys above.
         */
        fun newInstance(listTabId: String, listTempleteId: String): ChatRoomListFragment {
            val res = ChatRoomListFragment()
            val bundle = Bundle()
            bundle.putString(LIST_TAB_ID, listTabId)
            bundle.putString(LIST_TEMPLATE_ID, listTempleteId)
            res.arguments = bundle
            return res
        }
    }
}
