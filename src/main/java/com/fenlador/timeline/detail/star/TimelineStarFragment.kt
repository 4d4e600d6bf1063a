package com.fenlador.timeline.detail.star

import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import cn.fenlador.baselib.baseui.BaseFragment

import com.fenlador.timeline.R
import com.fenlador.timeline.data.TimelineStarUser
import com.fenlador.timeline.detail.TimelineDetailViewModel
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * Second page of the timeline detail's comment/like pager: the users who liked the timeline,
 * paged through the TimelineDetailViewModel shared with the host activity.
 */
class TimelineStarFragment : BaseFragment() {

    private lateinit var viewModel: TimelineDetailViewModel
    private var adapter: TimelineStarAdapter? = null

    override fun getLayoutResId() = R.layout.timeline_fragment_star

    override fun initView() {
        // Scoped to the activity, so a like from the detail screen refreshes this list too.
        viewModel = ViewModelProvider(activity!!).get(TimelineDetailViewModel::class.java)

        adapter = TimelineStarAdapter(null)
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val user = adapter.data[position] as TimelineStarUser
                ARouter.getInstance().build("/user/homepage").withString("userId", user.UserId).navigation(context)
            }
        })
        view<RecyclerView>(R.id.rv_star).adapter = adapter

        val refreshLayout = view<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setOnLoadMoreListener { it: RefreshLayout -> viewModel.loadPraiseUsers() }
        refreshLayout.setEnableLoadMore(viewModel.hasMorePraiseUsers)

        viewModel.praiseUsersLiveData.observe(viewLifecycleOwner, Observer<List<TimelineStarUser>> {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            refreshLayout.setEnableLoadMore(viewModel.hasMorePraiseUsers)
            // A null result keeps the rows shown.
            if (it == null) return@Observer
            // The first page replaces the list (after praise/cancel the view model reloads from
            // page 0), and later pages append to it.
            if (viewModel.isFirstPraisePage()) {
                adapter?.setNewData(it)
            } else {
                adapter?.addData(it)
            }
        })

        // The empty view is set before the first load, so an empty result shows it.
        adapter?.emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_no_star, null)
        viewModel.refreshPraiseUsers()
    }

    /**
     * The view with this id in this fragment's layout; the layout holds every id asked for.
     */
    private fun <T : View> view(id: Int): T = requireNotNull(requireView().findViewById<T>(id))
}
