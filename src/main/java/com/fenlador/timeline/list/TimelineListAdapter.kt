/*
 * Binds each timeline post into its row: the author header, text, address, date, like and comment
 * counters, an optional skill row, and a media area. The media area shows either a grid of photos
 * or one animated preview for a video. For photos, convert builds a new GridLayoutManager and
 * TimelineImageAdapter on every bind. The nested adapter's click handler passes its collected
 * views and URL lists to the ImageWatcherHelper given through setImageWatcher, so photo clicks do
 * nothing until that helper is set. For a video, convert creates an ImageView inside the
 * container, and clicks are routed to VideoPreviewClickListener.
 */
package com.fenlador.timeline.list

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.fenlador.baselib.imageload.DefaultViewTarget
import cn.fenlador.baselib.imageload.GlideApp
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.ImageUtil
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.GridItemDecoration
import cn.fenlador.baselib.view.ViewUserAge

import com.fenlador.photopreview.ImageWatcherHelper
import com.fenlador.timeline.R
import com.fenlador.timeline.ShowMoreTextView
import com.fenlador.timeline.data.TimelineItem
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

class TimelineListAdapter(list: List<TimelineItem>?) : BaseQuickAdapter<TimelineItem, BaseViewHolder>(R.layout.item_timeline, list) {

    /**
     * When true, convert skips the btn_more visibility update, so the button keeps whatever state
     * the layout or an earlier bind gave it.
     */
    private var moreButtonHidden = false
    /**
     * Used as both the horizontal and vertical gap of the photo grid decoration.
     */
    private val itemSpacing = ResourceUtils.getDimension(R.dimen.dp_2)
    /**
     * Stays null until setImageWatcher is called; the safe call in the photo click handler then
     * does nothing.
     */
    private var imageWatcher: ImageWatcherHelper? = null
    /**
     * Passed to ShowMoreTextView.setContent as the line limit for post text.
     */
    private val maxContentLines = 5

    override fun convert(helper: BaseViewHolder, item: TimelineItem) {
        ImageLoader.displaySmallCircleImage(helper.itemView.findViewById<ImageView>(R.id.iv_avatar), item.Avatar)
        helper.itemView.findViewById<TextView>(R.id.txv_name).text = item.NickName
        helper.itemView.findViewById<TextView>(R.id.txv_name).setTextColor(ColorUtils.parseColor(item.VipConfig.NameColor, ResourceUtils.getColor(R.color.color_333333)))
        helper.itemView.findViewById<ViewUserAge>(R.id.view_age).initializeData(item.Gender, item.Birthday, item.VipConfig?.VipIconList)

        if (!moreButtonHidden) {
            // Posts by the logged-in user get no more button.
            if (LoginUserManager.getInstance().userIsMyself(item.UserId)) {
                helper.itemView.findViewById<QMUIAlphaImageButton>(R.id.btn_more).visibility = View.GONE
            } else {
                helper.itemView.findViewById<QMUIAlphaImageButton>(R.id.btn_more).visibility = View.VISIBLE
            }
        }

        helper.setVisible(R.id.view_online, item.userIsOnline())
        // Both branches set visibility because rows are recycled, and a GONE left by an earlier
        // post must be undone.
        if (item.TextContent.isNullOrEmpty()) {
            helper.itemView.findViewById<ShowMoreTextView>(R.id.txv_content).visibility = View.GONE
        } else {
            helper.itemView.findViewById<ShowMoreTextView>(R.id.txv_content).setContent(item.TextContent, maxContentLines)
            helper.itemView.findViewById<ShowMoreTextView>(R.id.txv_content).visibility = View.VISIBLE
        }
        // The address text and its divider are always shown or hidden together.
        if (item.address.isNotEmpty()) {
            helper.itemView.findViewById<TextView>(R.id.txv_address_time).visibility = View.VISIBLE
            helper.itemView.findViewById<View>(R.id.v_divider).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.txv_address_time).text = item.address
        } else {
            helper.itemView.findViewById<TextView>(R.id.txv_address_time).visibility = View.GONE
            helper.itemView.findViewById<View>(R.id.v_divider).visibility = View.GONE
        }
        helper.itemView.findViewById<TextView>(R.id.txv_date).text = item.CreateTimeStr

        if (item.isPraised()) {
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_star_active, 0, 0, 0)
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).setTextColor(ResourceUtils.getColor(R.color.color_FF001F))
        } else {
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_star, 0, 0, 0)
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).setTextColor(ResourceUtils.getColor(R.color.color_999999))
        }

        // A count of zero shows the label string instead of "0"; the comment counter below follows
        // the same rule.
        if (item.likeCount > 0) {
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).text = item.likeCount.toString()
        } else {
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).text = ResourceUtils.getString(R.string.timeline_text_star)
        }

        if (item.replyCount > 0) {
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_comment).text = item.replyCount.toString()
        } else {
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_comment).text = ResourceUtils.getString(R.string.timeline_text_comment)
        }

        // 设置图片
        val viewContainer = helper.itemView.findViewById<FrameLayout>(R.id.video_container)
        // Clears the preview ImageView added by an earlier bind, so a recycled row does not stack
        // old previews.
        viewContainer.removeAllViews()
        // Hidden by default and shown again only when a video is present.
        helper.itemView.findViewById<QMUIAlphaImageButton>(R.id.btn_play).visibility = View.GONE
        // With no images, cl_video is shown even when there is no video; in that case only the
        // inner container is hidden.
        if (item.ImgDTOList.isNullOrEmpty()) {
            helper.itemView.findViewById<RecyclerView>(R.id.rv_photos).visibility = View.GONE
            helper.itemView.findViewById<ConstraintLayout>(R.id.cl_video).visibility = View.VISIBLE
            // Drops any listener left from an earlier bind, so a recycled row without video cannot
            // open a stale video.
            viewContainer.setOnClickListener(null)
            viewContainer.visibility = if (item.VideoDTO != null) View.VISIBLE else View.GONE

            item.VideoDTO?.let { videoInfo ->
                // 显示gif图片
                val size = ImageUtil.getImageDisplaySize(NumberConvertUtils.toFloat(videoInfo.width), NumberConvertUtils.toFloat(videoInfo.height))
                // Uses the same display-size rule as a single photo; requestLayout is needed
                // because the params are changed in place.
                viewContainer.layoutParams.width = size.width
                viewContainer.layoutParams.height = size.height
                viewContainer.requestLayout()

                val imageView = ImageView(helper.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                viewContainer.addView(imageView)

                // override makes the decoded image match the container size computed above.
                GlideApp.with(imageView.context)
                        .load(videoInfo.videoGifUrl)
                        .override(size.width, size.height)
                        .into(DefaultViewTarget(imageView, R.drawable.image_default))

                helper.itemView.findViewById<QMUIAlphaImageButton>(R.id.btn_play).visibility = View.VISIBLE
                viewContainer.setOnClickListener(VideoPreviewClickListener(videoInfo, viewContainer, helper))
            }
        } else {
            helper.itemView.findViewById<RecyclerView>(R.id.rv_photos).visibility = View.VISIBLE
            helper.itemView.findViewById<ConstraintLayout>(R.id.cl_video).visibility = View.GONE
            // The span count comes from photoCount, while TimelineImageAdapter sizes cells from
            // the list size, so the two agree only when photoCount equals ImgDTOList.size.
            val spanCount = columnCount(item.photoCount)
            val layoutManager = GridLayoutManager(helper.context, spanCount)
            helper.itemView.findViewById<RecyclerView>(R.id.rv_photos).layoutManager = layoutManager
            // A new adapter on every bind starts with empty photoViews and URL lists, which fill
            // as its cells bind.
            val imageAdapter = TimelineImageAdapter(item.ImgDTOList)
            // The listener captures this imageAdapter, so the viewer gets this post's views and
            // URLs; the clicked view must be an ImageView for the cast to hold.
            imageAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                imageWatcher?.show(view as ImageView, imageAdapter.photoViews, imageAdapter.imageUrls, imageAdapter.bigImageUrls)
            })
            // Decoration is added only for grids with more than one image, and only once per
            // RecyclerView; recycled rows keep their decorations for later posts.
            if (item.ImgDTOList != null && item.ImgDTOList.size > 1) {
                if (helper.itemView.findViewById<RecyclerView>(R.id.rv_photos).itemDecorationCount == 0) {
                    helper.itemView.findViewById<RecyclerView>(R.id.rv_photos).addItemDecoration(GridItemDecoration.Builder(helper.context)
                            .setHorizontal(itemSpacing)
                            .setVertical(itemSpacing)
                            .setShowLastLine(false)
                            .build())
                }
            }
            // The adapter is set after the layout manager and decoration are in place.
            helper.itemView.findViewById<RecyclerView>(R.id.rv_photos).adapter = imageAdapter
        }

        // 显示技能
        if (item.hasSkill()) {
            helper.itemView.findViewById<LinearLayout>(R.id.ll_skill).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.txv_skill_name).text = item.SkillName
            helper.itemView.findViewById<TextView>(R.id.txv_skill_price).text = item.PriceStr
        } else {
            helper.itemView.findViewById<LinearLayout>(R.id.ll_skill).visibility = View.GONE
        }

        // Registering these ids makes the base adapter deliver their clicks through its child
        // click callback.
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.txv_name)
        helper.addOnClickListener(R.id.btn_star)
        helper.addOnClickListener(R.id.btn_comment)
        helper.addOnClickListener(R.id.btn_share)
        helper.addOnClickListener(R.id.btn_more)
        helper.addOnClickListener(R.id.ll_skill)
    }

    fun setMoreButtonHidden(hidden: Boolean) {
        moreButtonHidden = hidden
    }

    fun setImageWatcher(h: ImageWatcherHelper) {
        this.imageWatcher = h
    }

    /**
     * Maps 1 to 1 column, 2 or 4 to 2 columns (4 makes a 2x2 grid), and every other count,
     * including 0, to 3 columns.
     */
    private fun columnCount(photoSize: Int): Int {
        return when {
            photoSize == 1 -> 1
            photoSize == 2 || photoSize == 4 -> 2
            else -> 3
        }
    }
}
