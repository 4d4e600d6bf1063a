/*
 * Shows one user's timeline as a paged list and turns the user's taps into navigation, dialogs and
 * view-model calls. initView reads the user id from the arguments, works out whether the logged-in
 * user owns the list, and builds the image previewer. onFragmentFirstVisible registers the
 * LiveData observers, builds the adapter and its listeners, and then starts the first load. Each
 * page arrives through timelines and is either shown in place of the list or added to its end.
 * After a praise toggle, changedPosition names the single row to redraw.
 */
package com.fenlador.timeline.list

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.data.entity.router.ReportContentModel
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.PhotoPreviewLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.widget.BottomMenuDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.fenlador.photopreview.ImageWatcher
import com.fenlador.photopreview.ImageWatcherHelper
import com.fenlador.timeline.R
import com.fenlador.timeline.data.TimelineItem
import com.fenlador.timeline.share.ShareDialogFragment
import kotlinx.android.synthetic.main.timeline_fragment_list_user.*

class UserTimelineListFragment : BaseFragment() {
    // Scoped to this fragment, so the page counter and pending praise requests last only as long
    // as the fragment does.
    private lateinit var viewModel: UserTimelineListViewModel
    // Stays null until onFragmentFirstVisible builds it, which is why every use goes through a
    // safe call.
    private var adapter: TimelineListAdapter? = null
    // Worked out once from the argument user id and used later to choose which menu btn_more
    // opens.
    private var isOwner = false
    // Must be set in initView before onFragmentFirstVisible hands it to the adapter.
    private lateinit var mImageWatcherHelper: ImageWatcherHelper

    override fun getLayoutResId(): Int {
        return R.layout.timeline_fragment_list_user
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(UserTimelineListViewModel::class.java)
        // Written by newInstance; if it is null, loadTimelines does nothing.
        viewModel.userId = arguments?.getString("userId")
        isOwner = LoginUserManager.getInstance().userIsMyself(viewModel.userId)
        mImageWatcherHelper = ImageWatcherHelper.with(activity, activity?.window, PhotoPreviewLoader(true))
        // A long press on a previewed image opens a one-item menu that saves that image; a null or
        // empty url is ignored.
        mImageWatcherHelper.setImageLongPressListener(object : ImageWatcher.ImageLongPressListener {
            override fun onImageLongPress(view: ImageView?, url: String?, position: Int) {
                val imageUrl = url
                if (imageUrl.isNullOrEmpty()) return
                val dialog = BottomMenuDialog.BottomMenuBuilder()
                        .addItem("保存图片") { viewModel.saveImage(imageUrl) }
                        .build()
                dialog.show(childFragmentManager)
            }
        })
    }

    override fun onFragmentFirstVisible() {
        // Only the toggled row is redrawn, not the whole list.
        viewModel.changedPosition.observe(this, Observer { position ->
            adapter?.notifyItemChanged(position)
        })
        // The first page replaces the list and later pages are added to its end. For example, page
        // 0 with 20 items turns load-more on, and page 1 with 7 items is appended and turns it
        // off.
        viewModel.timelines.observe(this, Observer { timelines ->
            if (viewModel.isFirstPage()) {
                if(!timelines.isNullOrEmpty()){
                    // The background changes only when the first page has items, so an empty
                    // result keeps the empty view on the default background.
                    rv_timeline.setBackgroundColor(ResourceUtils.getColor(R.color.color_F6F7F8))
                }
                adapter?.setNewData(timelines)
            } else adapter?.addData(timelines)
            adapter?.setEnableLoadMore(viewModel.hasMore)
        })
        // Built after the observers are registered but before loadTimelines, so the first result
        // already finds the adapter.
        adapter = TimelineListAdapter(null)
        adapter?.setImageWatcher(mImageWatcherHelper)
        adapter?.setMoreButtonHidden(true)
        rv_timeline.adapter = adapter
        (rv_timeline.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Leaves a 1dp gap under each item, as set by getItemOffsets.
        val dimension = ResourceUtils.getDimension(R.dimen.dp_1)
        rv_timeline.addItemDecoration(object: RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = dimension
            }
        })

        // loadNextPage raises the page number before it sends the request.
        adapter?.setOnLoadMoreListener({ viewModel.loadNextPage() }, rv_timeline)
        adapter?.setEnableLoadMore(viewModel.hasMore)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as TimelineItem
            // The whole item is passed along with its id, so the detail screen has data before it
            // loads anything itself.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/timeline/detail")
                    .withString("timelineId", item.TimelineId)
                    .withSerializable("TimelineItem", item)
                    .navigation(context)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as TimelineItem
            when (view.id) {
                R.id.txv_name, R.id.iv_avatar ->
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/homepage")
                            .withString("userId", item.UserId)
                            .navigation(context)
                // The position is passed on so the view model can report which row to redraw.
                R.id.btn_star -> viewModel.togglePraise(item, position)
                R.id.btn_comment ->
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/timeline/detail")
                            .withString("timelineId", item.TimelineId)
                            .withSerializable("TimelineItem", item)
                            .navigation(context)
                R.id.btn_share -> {
                    val shareData = item.ShareData
                    val shareFragment = ShareDialogFragment.Factory.create(shareData)
                    shareFragment.show(childFragmentManager)
                }
                R.id.ll_skill -> {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/skill/detail")
                            .withString("userSkillId", item.UserSkillId)
                            .navigation(activity)
                }
                R.id.btn_more -> {
                    if (isOwner) { // 动态发布者可以删除自己的动态
                        MaterialDialog.Builder(context!!).run {
                            itemsColor(ResourceUtils.getColor(R.color.color_333333))
                            items("删除")
                            itemsCallback { _, _, _, _ ->
                                viewModel.deleteTimeline(item.TimelineId)
                                // The row is removed at once, while the delete request is still in
                                // progress; DeleteTimelineObserver does nothing with the result.
                                this@UserTimelineListFragment.adapter?.remove(position)
                            }
                            show()
                        }
                    } else { // Other users can follow the publisher or report the timeline
                        // The label shows the current follow state, and tapping it calls
                        // followUser only when the publisher is not already followed.
                        val followText = if (item.isFollowed) "已关注用户" else "关注用户"
                        val dialog = BottomMenuDialog.BottomMenuBuilder()
                                .addItem(followText) {
                                    if (!item.isFollowed) {
                                        viewModel.followUser(item)
                                    }
                                }
                                .addItem("举报动态") {
                                    val bundle = Bundle().apply {
                                        putSerializable("report_content", ReportContentModel.createReportTimeline(item.TimelineId, item.NickName))
                                    }
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/report/entry")
                                            .with(bundle)
                                            .navigation(context)
                                }
                                .build()
                        dialog.show(childFragmentManager)
                    }
                }
            }
        }

        // Set before the request so the adapter can show it when the list has no items.
        showEmptyView()
        viewModel.loadTimelines()
    }

    private fun showEmptyView(){
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_no_timeline, null)
        adapter?.emptyView = emptyView
    }

    companion object {
        /**
         * Stores userId in the arguments under the key that initView reads.
         */
        fun newInstance(userId: String?): UserTimelineListFragment =
                UserTimelineListFragment().apply {
                    arguments = Bundle().also {
                        it.putString("userId", userId)
                    }
                }
    }
}
