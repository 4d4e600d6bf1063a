/*
 * Shows the comment list of a timeline detail screen and routes row interactions to a
 * TimelineDetailViewModel shared at activity scope. initView wires the adapter's click and long
 * click listeners, the load more listener and three LiveData observers, then installs the empty
 * view and requests the first page. Pages arrive through commentsLiveData, praise changes through
 * positionLiveData and new replies through replyLiveData, which triggers a full refresh. Observers
 * are bound to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package com.fenlador.timeline.detail.comment

import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alibaba.android.arouter.launcher.ARouter

import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.ResourceUtils

import com.afollestad.materialdialogs.MaterialDialog
import com.fenlador.timeline.R
import com.fenlador.timeline.data.TimelineComment
import com.fenlador.timeline.detail.TimelineDetailViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

public class TimelineCommentFragment : BaseFragment() {
    private lateinit var viewModel: TimelineDetailViewModel
    private var adapter: TimelineCommentAdapter? = null
    override fun getLayoutResId() = R.layout.timeline_fragment_comment

    override fun initView() {
        // Scoped to the activity so this fragment shares comment state with others using the same
        // view model; the fragment must be attached.
        viewModel = ViewModelProvider(activity!!).get(TimelineDetailViewModel::class.java)
        // Starts empty; rows arrive only through commentsLiveData.
        adapter = TimelineCommentAdapter(null)
        adapter?.setOnItemChildClickListener { adapter1, view, position ->
            val comment = adapter1.data[position] as TimelineComment
            when (view.id) {
                R.id.iv_avatar -> {
                    ARouter.getInstance().build("/user/homepage").withString("userId", comment.ReplierId).navigation(context)
                }
                R.id.txv_content_sub -> {
                    val reply = comment.SubReplyList
                    if (!reply.isNullOrEmpty()) {
                        ARouter.getInstance().build("/user/homepage").withString("userId", reply[0].ReplierId).navigation(context)
                    }
                }
                R.id.cl_root -> {
                    // Opens the reply input with a hint naming the comment's author and passes
                    // ReplyId as the reply target.
                    viewModel.showCommentInput(childFragmentManager, ResourceUtils.getString(R.string.timeline_replay_format, comment.ReplierName), comment.ReplyId)
                }
                R.id.btn_star -> {
                    // The view model reports the affected position through positionLiveData, which
                    // rebinds just that row.
                    viewModel.togglePraiseReply(comment, position)
                }
                R.id.cl_sub, R.id.btn_more -> {
                    // The whole comment travels as a Parcelable under key comment, inside a bundle
                    // that is also passed under key comment.
                    val bundle = Bundle().apply {
                        putParcelable("comment", comment)
                    }
                    ARouter.getInstance().build("/timeline/comment/sub").withBundle("comment", bundle).navigation(context)
                }
            }
        }
        adapter?.setOnItemLongClickListener { adapter1, view, position ->
            val comment = adapter1.data[position] as TimelineComment
            // Only the user's own comments offer delete; the listener returns true in every case,
            // so the long press is always consumed.
            if (LoginUserManager.getInstance().userIsMyself(comment.ReplierId)) {
                val builder = MaterialDialog.Builder(context!!)
                builder.itemsColor(ResourceUtils.getColor(R.color.color_333333))
                builder.items("删除")
                builder.itemsCallback { dialog, itemView, which, text ->
                    viewModel.deleteReply(comment.ReplyId)
                    adapter?.remove(position)
                }
                builder.show()
            }
            true
        }
        requireView().findViewById<RecyclerView>(R.id.rv_comment).adapter = adapter
        (requireView().findViewById<RecyclerView>(R.id.rv_comment).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener { it: RefreshLayout -> viewModel.loadComments() }
        // Initial state from the view model; it is set again after every page arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(viewModel.hasMoreComments)
        viewModel.positionLiveData.observe(viewLifecycleOwner, Observer<Int> {
            adapter?.notifyItemChanged(it)
        })
        viewModel.replyLiveData.observe(viewLifecycleOwner, Observer<TimelineComment> {
            viewModel.refreshComments()
        })
        viewModel.commentsLiveData.observe(viewLifecycleOwner, Observer<List<TimelineComment>> {
            // Both finish calls are made because either a refresh or a load more may have produced
            // this page.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(viewModel.hasMoreComments)
            // The first page replaces the list and later pages append, e.g. a first page of 10
            // then a second of 10 leaves 20 rows.
            if (viewModel.isFirstCommentPage()) {
                adapter?.setNewData(it)
            } else {
                adapter?.addData(it)
            }
        })
        // Installed before the first request so an empty result shows the no-comment layout.
        showEmptyView()
        viewModel.refreshComments()
    }

    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_no_comment, null)
        adapter?.emptyView = emptyView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
