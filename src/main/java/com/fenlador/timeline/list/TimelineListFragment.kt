/*
 * Shows one category's timeline as a refreshable, paged list and turns taps on a row into
 * navigation, likes, sharing, following or reporting. initView reads the category from the
 * arguments, observes the ViewModel and attaches the refresh, load-more and image long-press
 * listeners. onFragmentFirstVisible then builds the adapter and its click handlers and starts the
 * first load. Pull and load-more gestures call the ViewModel, and its itemsLiveData result either
 * replaces or extends the adapter data depending on the page. initView has to run first, since
 * onFragmentFirstVisible reads imageWatcherHelper, which only initView sets.
 */
package com.fenlador.timeline.list

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.data.entity.router.ReportContentModel
import cn.fenlador.baselib.utils.PhotoPreviewLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.widget.BottomMenuDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.photopreview.ImageWatcher
import com.fenlador.photopreview.ImageWatcherHelper
import com.fenlador.timeline.R
import com.fenlador.timeline.data.TimelineItem
import com.fenlador.timeline.share.ShareDialogFragment
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.timeline_fragment_list.*

class TimelineListFragment : BaseFragment() {

    private lateinit var viewModel: TimelineListViewModel
    // Null until onFragmentFirstVisible; LiveData updates that arrive before then reach the
    // adapter through ?. and change nothing.
    private var adapter: TimelineListAdapter? = null
    private lateinit var imageWatcherHelper: ImageWatcherHelper

    override fun getLayoutResId(): Int {
        return R.layout.timeline_fragment_list
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(TimelineListViewModel::class.java)
        // Set by newInstance; it stays null when the fragment has no arguments, and the ViewModel
        // then sends no list request.
        viewModel.categoryId = arguments?.getString("categoryId")

        viewModel.itemsLiveData.observe(this, object : Observer<List<TimelineItem>?> {
            override fun onChanged(t: List<TimelineItem>?) {
                // Both indicators are stopped whichever gesture started the load; a failed load
                // posts null, so only these lines and the load-more flag take effect.
                refresh_layout.finishLoadMore()
                refresh_layout.finishRefresh()
                refresh_layout.setEnableLoadMore(viewModel.hasMore)

                t?.also {
                    // page is 0 right after refresh, so that result replaces the list; after
                    // loadNextPage it is 1 or more and the rows are appended.
                    if (viewModel.isFirstPage()) {
                        adapter?.setNewData(it)
                    } else {
                        adapter?.addData(it)
                    }
                }
            }
        })

        viewModel.itemChangedLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int) {
                // The position comes from toggleLike after a like or unlike succeeds, so only that
                // row is redrawn.
                adapter?.notifyItemChanged(t)
            }
        })

        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                viewModel.refresh()
            }
        })

        refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                viewModel.loadNextPage()
            }
        })
        // hasMore is still false here because nothing has loaded yet, so load-more stays off until
        // the first result sets it.
        refresh_layout.setEnableLoadMore(viewModel.hasMore)

        // activity!! throws if the fragment is not attached when initView runs.
        imageWatcherHelper = ImageWatcherHelper.with(activity, activity!!.window, PhotoPreviewLoader(true))
        imageWatcherHelper.setImageLongPressListener(object : ImageWatcher.ImageLongPressListener {
            override fun onImageLongPress(view: ImageView?, url: String?, position: Int) {
                url?.let {
                    // A null or empty URL opens no menu.
                    if (it.isEmpty()) return
                    BottomMenuDialog.BottomMenuBuilder()
                        .addItem("保存图片", object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Saves the long-pressed image URL; the ViewModel reports the
                                // outcome as a toast.
                                viewModel.saveImageToGallery(it)
                            }
                        })
                        .build()
                        .show(childFragmentManager)
                }
            }
        })
        imageWatcherHelper.setOnStateChangedListener(ImageWatcherStateListener())
    }

    override fun onFragmentFirstVisible() {
        adapter = TimelineListAdapter(null)
        adapter?.setImageWatcher(imageWatcherHelper)
        // Change animations are switched off on the next line, so notifyItemChanged after a like
        // redraws the row in place.
        rv_timeline.adapter = adapter
        (rv_timeline.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // R.dimen.dp_1 is applied as a bottom offset under every row to space the rows apart.
        val itemHeight = ResourceUtils.getDimension(R.dimen.dp_1)
        rv_timeline.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = itemHeight
            }

        })

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The adapter data is typed Any, so each row is cast back to TimelineItem; the
                // child-click handler does the same cast.
                val item = adapter.data[position] as TimelineItem
                val timelineId = item.TimelineId
                // Opens the detail route with both the id and the whole item serialized; the
                // comment button below does the same.
                ARouter.getInstance().build("/timeline/detail")
                    .withString("timelineId", timelineId)
                    .withSerializable("TimelineItem", item)
                    .navigation(context)
            }
        })

        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = adapter.data[position] as TimelineItem
                when (view.id) {
                    R.id.iv_avatar, R.id.txv_name -> {
                        ARouter.getInstance().build("/user/homepage")
                            .withString("userId", item.UserId)
                            .navigation(context)
                    }
                    // The result arrives later through itemChangedLiveData, and the ViewModel
                    // ignores repeated taps while a request for this item is pending.
                    R.id.btn_star -> { viewModel.toggleLike(item, position) }
                    R.id.btn_comment -> {
                        ARouter.getInstance().build("/timeline/detail")
                            .withString("timelineId", item.TimelineId)
                            .withSerializable("TimelineItem", item)
                            .navigation(context)
                    }
                    R.id.btn_share -> {
                        // The share dialog is built from the item's ShareData.
                        ShareDialogFragment.Factory
                            .create(item.ShareData)
                            .show(fragmentManager)
                    }
                    R.id.ll_skill -> {
                        ARouter.getInstance().build("/skill/detail")
                            .withString("userSkillId", item.UserSkillId)
                            .navigation(activity)
                    }
                    R.id.btn_more -> {
                        // The label follows isFollowed; tapping it when the user is already
                        // followed does nothing, so only unfollowed users get a follow request.
                        val followText = if (item.isFollowed) "已关注用户" else "关注用户"
                        BottomMenuDialog.BottomMenuBuilder()
                            .addItem(followText, object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (!item.isFollowed) {
                                        viewModel.followUser(item)
                                    }
                                }
                            })
                            .addItem("举报动态", object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // The report target is built from the timeline id and the
                                    // author's NickName and is passed under report_content.
                                    val bundle = Bundle()
                                    item.let {
                                        bundle.putSerializable("report_content",
                                            ReportContentModel.createReportTimeline(it.TimelineId, it.NickName))
                                        ARouter.getInstance().build("/report/entry")
                                            .with(bundle)
                                            .navigation(context)
                                    }
                                }
                            })
                            .build()
                            .show(childFragmentManager)
                    }
                }
            }
        })

        // The first load starts only after the adapter exists, so its result is not dropped by the
        // null adapter.
        viewModel.refresh()
    }

    companion object factory {
        /**
         * Stores categoryId in the arguments bundle, where initView reads it back; a null id leads
         * to no loading.
         */
        fun newInstance(categoryId: String?) : TimelineListFragment {
            val fragment = TimelineListFragment()
            val bundle = Bundle()
            bundle.putString("categoryId", categoryId)
            fragment.arguments = bundle
            return fragment;
        }
    }
}
