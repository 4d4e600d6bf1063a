/*
 * Shows one comment as a header above a paged list of its replies, and lets the user reply,
 * praise, delete their own replies or open an author's homepage. The activity reads the comment
 * from the launching intent and hands it to TimelineSubCommentViewModel. After that it mostly
 * reacts to three LiveData streams: comments fills or extends the list, newComment inserts a
 * posted reply, and changedPosition says which row or the header to redraw after a praise change.
 * User actions are forwarded to the view model, and the activity keeps no data beyond the
 * adapter's list.
 */
package com.fenlador.timeline.detail.comment

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.ResourceUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.timeline.R
import com.fenlador.timeline.data.TimelineComment
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 一级评论和二级评论(回复评论)列表页
 */
@Route(path = "/timeline/comment/sub")
class TimelineSubCommentActivity : BaseActivity() {

    /**
     * Created in initView after the header is bound; every listener and observer below shares this
     * one instance and changes its list directly.
     */
    private var commentAdapter: TimelineCommentAdapter? = null
    private lateinit var viewModel: TimelineSubCommentViewModel

    override fun getLayoutResId(): Int {
        return R.layout.timeline_activity_sub_comment
    }

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
                .clearBackground()
                .showNavIcon()
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(TimelineSubCommentViewModel::class.java)
        // The comment arrives nested: a Bundle under the extra key "comment" holds a Parcelable
        // under the same key. If either is missing, no header is bound and no page is requested,
        // so the list stays empty.
        val bundle = intent.getBundleExtra("comment")
        if (bundle != null) {
            val comment = bundle.getParcelable<TimelineComment>("comment")
            if(comment != null) {
                viewModel.currentComment = comment
                bindCommentHeader()
                viewModel.reloadFirstPage()
            }
        }

        //adapter
        commentAdapter = TimelineCommentAdapter(null)
        // Without a comment, the selected id falls back to an empty string.
        commentAdapter?.setSelectedReplyId(viewModel.currentComment?.ReplyId ?: "")
        commentAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // A row click opens a reply dialog aimed at that row's reply, with a hint built
                // from its author's name.
                val item = adapter?.data?.get(position) as TimelineComment
                viewModel.showReplyDialog(supportFragmentManager, ResourceUtils.getString(R.string.timeline_replay_format,item.ReplierName), item.ReplyId)
            }
        }

        commentAdapter?.onItemLongClickListener = object: BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
                // Only the signed-in user's own replies get the delete menu, but true is returned
                // either way, so the long press is always consumed. Choosing the single menu item
                // sends the delete request and removes the row from the adapter at once, without
                // waiting for the request.
                val item = adapter?.data!![position] as TimelineComment
                if (LoginUserManager.getInstance().userIsMyself(item.ReplierId)) {
                    val builder = MaterialDialog.Builder(this@TimelineSubCommentActivity)
                    builder.itemsColor(ResourceUtils.getColor(R.color.color_333333))
                    builder.items("删除")
                    builder.itemsCallback(object : MaterialDialog.ListCallback {
                        override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?) {
                            viewModel.deleteComment(item.ReplyId)
                            commentAdapter?.remove(position)
                        }
                    })
                    builder.show()
                }
                return true
            }
        }

        commentAdapter?.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Child clicks dispatch by view id. The avatar opens the author's homepage by user
                // id, and the row root opens the reply dialog. The star toggles praise and passes
                // the adapter position so the view model can report which row to refresh.
                val item = adapter.data[position] as TimelineComment
                when (view.id) {
                    R.id.iv_avatar -> {
                        ARouter.getInstance()
                                .build("/user/homepage")
                                .withString("userId", item.ReplierId)
                                .navigation(this@TimelineSubCommentActivity)
                    }
                    R.id.cl_root -> viewModel.showReplyDialog(supportFragmentManager, ResourceUtils.getString(R.string.timeline_replay_format,item.ReplierName), item.ReplyId)
                    R.id.btn_star -> viewModel.togglePraise(item, position)
                }
            }
        }

        //recyclerview
        val rv: RecyclerView = findViewById(R.id.rv_sub_comment)
        rv.adapter = commentAdapter
        // Change animations are off so that notifyItemChanged after a praise toggle redraws the
        // row in place instead of cross-fading it.
        val itemAnimator = rv.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false

        //listener
        viewModel.comments.observe(this, Observer {
            // Each page result ends both the refresh and the load-more indicators, whichever one
            // was running, before the list is updated.
            val refreshLayout: SmartRefreshLayout = findViewById(R.id.refresh_layout)
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            updateCommentList()
        })

        viewModel.newComment.observe(this, Observer {
            // A posted reply is inserted at index 0, so it appears above the replies already
            // loaded.
            commentAdapter?.addData(0, it)
        })

        viewModel.changedPosition.observe(this, Observer {
            // Non-negative values are adapter positions of rows. The header's star buttons send
            // -1, so togglePraise(currentComment, -1) ends here by redrawing the header buttons
            // instead of a row.
            if (it >= 0) {
                commentAdapter?.notifyItemChanged(it)
            } else {
                updatePraiseState(viewModel.currentComment)
            }
        })

        findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        // Load-more advances the view model's page. The result comes back through
                        // the comments observer, which appends because the page is no longer 0.
                        viewModel.loadNextPage()
                    }
                })

        findViewById<LinearLayout>(R.id.ll_comment)
                .setOnClickListener {
                    // The comment bar replies to the header comment itself, not to any row.
                    viewModel.showReplyDialog(supportFragmentManager, ResourceUtils.getString(R.string.timeline_replay_format,viewModel.currentComment?.ReplierName), viewModel.currentComment?.ReplyId)
                }
    }

    private fun updateCommentList() {
        // Reads the latest page from LiveData, and a null page leaves the list unchanged. Page 0
        // replaces the adapter data and later pages are appended. For example, after one
        // loadNextPage the counter is 1, so the new items follow the existing ones.
        val comments = viewModel.comments.value
        if (comments != null) {
            if (viewModel.isFirstPage) {
                commentAdapter?.setNewData(comments)
            } else {
                commentAdapter?.addData(comments)
            }
        }
    }

    private fun bindCommentHeader() {
        val comment = viewModel.currentComment
        if (comment != null) {
            ImageLoader.displaySmallCircleImage(findViewById<ImageView>(R.id.iv_avatar), comment.ReplierAvatar)
            findViewById<TextView>(R.id.txv_name).text = comment.ReplierName
            findViewById<TextView>(R.id.txv_content).text = comment.ReplyContent
            findViewById<TextView>(R.id.txv_time).text = comment.CreateTimeStr

            // The title shows the sub-reply count of the comment as passed in, and it is set only
            // here.
            ToolbarWrapper.wrapper(this).centerTitle(ResourceUtils.getString(R.string.timeline_replay_count,comment.SubReplyCount))

            updatePraiseState(comment)

            // Both star buttons share one listener that praises the current comment with position
            // -1, which routes the redraw to updatePraiseState.
            val praiseListener = View.OnClickListener { viewModel.togglePraise(viewModel.currentComment, -1) }
            findViewById<QMUIAlphaButton>(R.id.btn_star)
                    .setOnClickListener(praiseListener)

            findViewById<QMUIAlphaButton>(R.id.btn_star_header)
                    .setOnClickListener(praiseListener)
        }
    }

    private fun updatePraiseState(comment: TimelineComment?) {
        if (null == comment) {
            return
        }

        // Both buttons are styled the same way: the active icon and highlight colour when praised,
        // the plain icon and muted colour otherwise. Both then show the same count text.
        val praised = comment.isPraised
        if (praised) {
            findViewById<QMUIAlphaButton>(R.id.btn_star).setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_star_active, 0, 0, 0)
            findViewById<QMUIAlphaButton>(R.id.btn_star).setTextColor(ResourceUtils.getColor(R.color.color_FF001F))
            findViewById<QMUIAlphaButton>(R.id.btn_star_header).setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_star_active, 0, 0, 0)
            findViewById<QMUIAlphaButton>(R.id.btn_star_header).setTextColor(ResourceUtils.getColor(R.color.color_FF001F))
        } else {
            findViewById<QMUIAlphaButton>(R.id.btn_star).setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_star, 0, 0, 0)
            findViewById<QMUIAlphaButton>(R.id.btn_star).setTextColor(ResourceUtils.getColor(R.color.color_999999))
            findViewById<QMUIAlphaButton>(R.id.btn_star_header).setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_star, 0, 0, 0)
            findViewById<QMUIAlphaButton>(R.id.btn_star_header).setTextColor(ResourceUtils.getColor(R.color.color_999999))
        }

        val praiseButton = findViewById<Button>(R.id.btn_star)
        praiseButton.text = comment.getPraisedCount()

        val praiseButtonHeader = findViewById<Button>(R.id.btn_star_header)
        praiseButtonHeader.text = comment.getPraisedCount()
    }
}
