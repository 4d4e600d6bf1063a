/*
 * Shows one timeline post in detail, using a view model scoped to the host activity. `initView`
 * wires click handlers and LiveData observers first and only then calls `loadTimelineDetail`, so
 * the first loaded item is caught by the observer. Each emitted item is drawn by `renderItem`:
 * author header, text, location, skill card, and either a photo pager or a video player sized from
 * the media's aspect ratio. A tall video puts a transparent toolbar over the media that turns
 * opaque white as the app bar collapses. Below the media sits a two-tab comment/star pager, and
 * the video player follows the fragment's pause, resume and view destruction.
 */
package com.fenlador.timeline.detail

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.baseui.pageadapter.QMUIFragmentPagerAdapter
import cn.fenlador.baselib.data.entity.router.ReportContentModel
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.PhotoPreviewLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.widget.BottomMenuDialog
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.fenlador.android.player.AVOptions
import com.fenlador.photopreview.ImageWatcher
import com.fenlador.photopreview.ImageWatcherHelper
import com.fenlador.timeline.R
import com.fenlador.timeline.data.ImageInfo
import com.fenlador.timeline.data.TimelineItem
import com.fenlador.timeline.detail.comment.TimelineCommentFragment
import com.fenlador.timeline.detail.star.TimelineStarFragment
import com.fenlador.timeline.share.ShareDialogFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.android.synthetic.main.timeline_fragment_detail.*
import kotlin.math.abs

class TimelineDetailFragment : BaseFragment() {

    /**
     * Obtained from the activity rather than the fragment, so anything else that fetches this view
     * model class from the same activity gets the same instance and the same LiveData.
     */
    private lateinit var viewModel: TimelineDetailViewModel
    private lateinit var imageWatcherHelper: ImageWatcherHelper

    /**
     * Last absolute app bar offset that was handled, so repeated callbacks with the same value
     * skip restyling.
     */
    private var scrollOffset = 0

    /**
     * Collapse distance in pixels after which the toolbar is fully opaque; any further scrolling
     * keeps the ratio at 1.
     */
    private var collapseDistance: Float = ResourceUtils.getDimension(R.dimen.dp_100).toFloat()

    override fun getLayoutResId(): Int {
        return R.layout.timeline_fragment_detail
    }

    override fun initView() {
        // Throws if the fragment is not attached to an activity when the view is initialised.
        val mActivity = activity!!
        viewModel = ViewModelProvider(mActivity).get(TimelineDetailViewModel::class.java)

        // Image preview bound to the activity window; it is handed to `ImagePageAdapter` in
        // `showPhotos`, and a long press on a previewed image offers a save menu.
        imageWatcherHelper = ImageWatcherHelper.with(activity, activity!!.window, PhotoPreviewLoader(true))
        imageWatcherHelper.setImageLongPressListener(object : ImageWatcher.ImageLongPressListener {
            override fun onImageLongPress(imageView: ImageView, url: String?, position: Int) {

                // A preview without a URL has nothing to save, so no menu is shown.
                if (url.isNullOrEmpty()) {
                    return
                }

                BottomMenuDialog.BottomMenuBuilder().addItem("保存图片", View.OnClickListener {
                    viewModel.saveImageToGallery(url)
                }).build().show(childFragmentManager)
            }
        })

        iv_back.setOnClickListener {
            onBackPressed()
        }

        setupCommentStarPager()

        // 喜欢
        btn_star.setOnClickListener {
            viewModel.togglePraise()
        }

        // 评论
        ll_comment.setOnClickListener {
            val hint = ResourceUtils.getString(R.string.timeline_tip_comment)
            viewModel.showCommentInput(childFragmentManager, hint)
        }

        // 更多
        btn_more.setOnClickListener {
            // Does nothing until the detail has loaded. The post's owner gets a plain share
            // dialog; for anyone else a report model built from the timeline id and nickname is
            // also passed.
            val item = viewModel.timelineLiveData.value
            if (item != null) {
                if (LoginUserManager.getInstance().userIsMyself(item.UserId)) {
                    ShareDialogFragment.Factory.create(item.ShareData).show(childFragmentManager)
                } else {
                    val model = ReportContentModel.createReportTimeline(viewModel.timelineId, item.NickName)
                    ShareDialogFragment.Factory.create(item.ShareData, model).show(childFragmentManager)
                }
            }
        }

        // 关注
        btn_follow.setOnClickListener {
            viewModel.followUser()
        }

        //头像
        iv_avatar.setOnClickListener {
            // The avatar and the nickname both open the author's homepage route with the same user
            // id.
            val item = viewModel.timelineLiveData.value
            item?.let {
                ARouter.getInstance().build("/user/homepage").withString("userId", it.UserId)
                    .navigation(context)
            }
        }

        //昵称
        txv_name.setOnClickListener {
            val item = viewModel.timelineLiveData.value
            item?.let {
                ARouter.getInstance().build("/user/homepage").withString("userId", it.UserId)
                    .navigation(context)
            }
        }

        //跳转技能
        ll_skill.setOnClickListener {
            val postcard: Postcard = ARouter.getInstance().build("/skill/detail")
            // Reads the skill id from the current item, so before the detail loads the extra is
            // put as null.
            postcard.withString("userSkillId", viewModel.timelineLiveData.value?.UserSkillId)
                .navigation(activity)
        }

        // The star button's state comes from `timelineLiveData`, so this event only redraws the
        // button from the current item.
        viewModel.successEvent.observe(this, Observer {
            updateStarButton()
        })

        // Each emission redraws the whole item and then the star button.
        viewModel.timelineLiveData.observe(this, Observer { item ->
            renderItem(item)

            updateStarButton()
        })

        // Any emission hides the follow button; the emitted value is ignored.
        viewModel.followedLiveData.observe(this, Observer {
            btn_follow.visibility = View.GONE
        })

        // 获取动态详情
        viewModel.loadTimelineDetail()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The player is released with the view; `?.` skips the call when the synthetic view lookup
        // returns null.
        video_view?.release(true)
    }

    override fun onPause() {
        super.onPause()

        video_view?.pause()
    }

    override fun onResume() {
        super.onResume()

        // Resumes only when the player reports a paused state, such as after `onPause` paused it.
        if (video_view?.isPaused() == true) {
            video_view?.resume()
        }
    }

    /**
     * Dark mode puts the app bar under the status bar with white icons over the media, then
     * restyles it as the user scrolls. Otherwise the toolbar just gets an opaque white background
     * and no scroll listener is added.
     */
    private fun updateToolbarStyle(isDarkMode: Boolean): Unit {

        if (isDarkMode) {

            // A zero top margin lets the app bar reach the screen top behind the status bar, which
            // is switched to dark mode (light icons) below.
            val lp = app_bar_layout.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = 0

            ctl_layout.minimumHeight = ResourceUtils.getDimension(R.dimen.dp_72)

            iv_back.setImageResource(R.drawable.icon_back_white)
            btn_more.setImageResource(R.drawable.ic_more_white)
            txv_name.setTextColor(Color.WHITE)
            btn_follow.setBackgroundResource(R.drawable.ripple_btn_oval_stroke_white)
            btn_follow.setTextColor(Color.WHITE)

            QMUIStatusBarHelper.setStatusBarDarkMode(activity)

            app_bar_layout.addOnOffsetChangedListener(object :
                AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                    // Offset callbacks can arrive after the fragment is detached, when the views
                    // and activity are no longer usable.
                    if (!isAdded) {
                        return
                    }

                    // `verticalOffset` is 0 when fully expanded and grows negative while
                    // collapsing, so its absolute value is the distance collapsed.
                    val absOffset = abs(verticalOffset)
                    if (scrollOffset == absOffset) {
                        return
                    }

                    scrollOffset = absOffset

                    // Example: with `collapseDistance` at 300 px, an offset of 150 gives 0.5 and
                    // an offset of 450 is clamped to 1.
                    var offsetRatio = absOffset / collapseDistance
                    if (offsetRatio > 1f) {
                        offsetRatio = 1f
                    }

                    // Passes opaque white and an alpha scaled by the ratio; a ratio of 0.5 gives
                    // `(255 * 0.5).toInt()` = 127.
                    val newColor = ColorUtils.modifyAlpha(0xff_ff_ff_ff.toInt(), (0xff * offsetRatio).toInt())

                    ll_toolbar.setBackgroundColor(newColor)
                    // Once the background is more than half opaque, white icons would not show on
                    // it, so dark icons and a light status bar are used. The `else` branch
                    // restores the over-media style when scrolling back.
                    if (offsetRatio > 0.5f) {
                        iv_back.setImageResource(R.drawable.ic_toolbar_back)
                        btn_more.setImageResource(R.drawable.ic_more)
                        txv_name.setTextColor(viewModel.nameColor)
                        btn_follow.setBackgroundResource(R.drawable.selector_oval_btn_stroke)
                        btn_follow.setTextColor(ResourceUtils.getColor(R.color.colorAccent))

                        QMUIStatusBarHelper.setStatusBarLightMode(activity)
                    } else {
                        iv_back.setImageResource(R.drawable.icon_back_white)
                        btn_more.setImageResource(R.drawable.ic_more_white)
                        txv_name.setTextColor(Color.WHITE)
                        btn_follow.setBackgroundResource(R.drawable.ripple_btn_oval_stroke_white)
                        btn_follow.setTextColor(Color.WHITE)

                        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
                    }
                }
            })

        } else {
            ll_toolbar.setBackgroundColor(0xFF_FFFFFF.toInt())
        }
    }

    /**
     * Fills every header, content and media view from the item; the toolbar style is chosen here
     * because it depends on the media type.
     */
    private fun renderItem(item: TimelineItem): Unit {
        ImageLoader.displaySmallCircleImage(iv_avatar, item.Avatar)
        txv_name.text = item.NickName
        txv_name.setTextColor(viewModel.nameColor)
        view_age.initializeData(item.Gender, item.Birthday, item.VipConfig?.VipIconList)

        if (item.userIsOnline()) {
            view_online.setImageResource(R.drawable.ic_online)
        } else {
            view_online.setImageResource(R.drawable.ic_offline)
        }

        // For the user's own post the follow button visibility is not touched, so it keeps
        // whatever the layout set.
        if (!LoginUserManager.getInstance().userIsMyself(item.UserId)) {
            if (!item.isFollowed) {
                btn_follow.visibility = View.VISIBLE
            } else {
                btn_follow.visibility = View.GONE
            }
        }

        // 文字
        val textContent = item.TextContent
        if (textContent.isNullOrEmpty()) {
            txv_content.visibility = View.GONE
        } else {
            txv_content.text = item.TextContent
            txv_content.visibility = View.VISIBLE
        }

        // 定位
        val address = item.address
        // `address` is used without a null check, unlike `TextContent`; an empty address hides
        // both the text and its divider.
        if (address.isNotEmpty()) {
            txv_address_time.visibility = View.VISIBLE
            v_divider.visibility = View.VISIBLE

            txv_address_time.text = item.address
        } else {
            txv_address_time.visibility = View.GONE
            v_divider.visibility = View.GONE
        }

        txv_date.text = item.CreateTimeStr

        //技能
        if (item.hasSkill()) {
            ll_skill.visibility = View.VISIBLE
            txv_skill_name.text = item.SkillName
            txv_skill_price.text = item.PriceStr
        } else {
            ll_skill.visibility = View.GONE
        }

        // 图片/视频
        val photos = item.ImgDTOList

        // No photos means the video branch: the player is shown even when `VideoDTO` is null, but
        // then it gets no size, style or playback.
        if (photos.isNullOrEmpty()) {
            // 没有图片，显示视频

            vp_photos.visibility = View.GONE
            video_view.visibility = View.VISIBLE

            val video = item.VideoDTO
            if (video != null) {
                // 调整视频容器的宽高比
                val ratio = NumberConvertUtils.toFloat(video.height) / NumberConvertUtils.toFloat(video.width)
                if (ratio > 1f) {
                    updateToolbarStyle(true)
                } else {
                    updateToolbarStyle(false)
                }

                // Continuing the example on a 1080 px wide screen: 1080 × 1.78 ≈ 1920. This is
                // capped at screen height minus `dp_120` so the content below stays reachable.
                var containerHeight = (DeviceInfo.getScreenWidth() * ratio).toInt()

                val screenH = DeviceInfo.getScreenHeight() - ResourceUtils.getDimension(R.dimen.dp_120)
                if (containerHeight > screenH) {
                    containerHeight = screenH
                }

                cl_photos.layoutParams.height = containerHeight
                cl_photos.requestLayout()

                // 播放视频
                playVideo(video.videoUrl)
            }
        } else {
            // Photo posts always use the plain white toolbar.
            updateToolbarStyle(false)

            vp_photos.visibility = View.VISIBLE
            video_view.visibility = View.GONE

            showPhotos(photos)
        }

        // The star count set here from `LoveCount` is replaced whenever `countLiveData` emits (see
        // `setupCommentStarPager`).
        txv_comment_count.text = item.ReplyCount

        txv_star_count.text = item.LoveCount
    }

    /**
     * Options, aspect mode and a new media controller are applied to the player before the path is
     * set and playback starts.
     */
    private fun playVideo(url: String?): Unit {
        val av = AVOptions()
        av.setOption("render_view", 1)

        video_view.setAVOptions(av)
        video_view.setAspectRatio(1)
        val videoMediaController = TimelineDetailMediaController(context!!)
        video_view.setMediaController(videoMediaController)

        video_view.setVideoPath(url)
        video_view.start()
    }

    /**
     * Takes the largest height-to-width rate among the photos and clamps it to between 0.5 and
     * 1.2. Example: rates 0.8 and 1.5 give 1.5, clamped to 1.2; an empty list leaves 0, which
     * becomes 0.5.
     */
    private fun calcPhotoRatio(photos: List<ImageInfo>): Float {
        var ratio = 0f

        photos.forEach {
            if (it.hwRate > ratio) {
                ratio = it.hwRate
            }
        }

        return when {
            ratio > 1.2f -> 1.2f

            ratio < 0.5f -> 0.5f

            else -> ratio
        }
    }

    private fun showPhotos(photos: List<ImageInfo>): Unit {
        // 按比例设置容器高度
        val ratio = calcPhotoRatio(photos)

        // Example: a 1080 px wide screen and a ratio of 1.2 give a 1296 px container; the same
        // ratio goes to the adapter.
        cl_photos.layoutParams.height = (DeviceInfo.getScreenWidth() * ratio).toInt()
        cl_photos.requestLayout()

        // 显示图片
        val adapter = ImagePageAdapter(photos, ratio, imageWatcherHelper)
        vp_photos.adapter = adapter

        // Keeps up to three neighbouring pages alive, or all of them when there are fewer photos.
        if (photos.size >= 3) {
            vp_photos.offscreenPageLimit = 3
        } else {
            vp_photos.offscreenPageLimit = photos.size
        }

        // A single photo leaves the indicator's visibility as the layout set it. With more than
        // one photo the indicator shows a 1-based position, starting at 1 and updated on each page
        // change.
        if (photos.size > 1) {
            txv_indicator.visibility = View.VISIBLE
            txv_indicator.text = getString(R.string.text_index, 1, photos.size)

            vp_photos.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) = Unit

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                override fun onPageSelected(position: Int) {
                    txv_indicator.text = getString(R.string.text_index, position + 1, photos.size)
                }
            })
        }
    }

    private fun setupCommentStarPager(): Unit {
        // The pager has exactly two pages: comments at position 0 and stars at position 1; any
        // other position gets no fragment.
        vp_comment_star.adapter = object : QMUIFragmentPagerAdapter(childFragmentManager) {
            override fun createFragment(position: Int): Fragment? {
                return when (position) {
                    0 -> {
                        TimelineCommentFragment()
                    }
                    1 -> {
                        TimelineStarFragment()
                    }
                    else -> null
                }
            }

            override fun getCount(): Int {
                return 2
            }
        }

        vp_comment_star.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            // The selected tab's title and count use the accent color, and the other tab returns
            // to the neutral colors.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    txv_comment.setTextColor(ResourceUtils.getColor(R.color.colorAccent))
                    txv_comment_count.setTextColor(ResourceUtils.getColor(R.color.colorAccent))

                    txv_star.setTextColor(ResourceUtils.getColor(R.color.color_333333))
                    txv_star_count.setTextColor(ResourceUtils.getColor(R.color.color_999999))
                } else {
                    txv_star.setTextColor(ResourceUtils.getColor(R.color.colorAccent))
                    txv_star_count.setTextColor(ResourceUtils.getColor(R.color.colorAccent))

                    txv_comment.setTextColor(ResourceUtils.getColor(R.color.color_333333))
                    txv_comment_count.setTextColor(ResourceUtils.getColor(R.color.color_999999))
                }
            }

        })

        // 缓存页数
        vp_comment_star.offscreenPageLimit = 2

        // Tapping a tab title moves the pager, which in turn runs `onPageSelected` to recolor the
        // titles.
        txv_comment.setOnClickListener {
            vp_comment_star.currentItem = 0
        }

        txv_star.setOnClickListener {
            vp_comment_star.currentItem = 1
        }

        // Registered during `initView` before the load starts. Every emitted count overwrites the
        // star tab's count text.
        viewModel.countLiveData.observe(this, Observer {
            txv_star_count.text = it.toString()
        })
    }

    /**
     * Does nothing before the item has loaded. A praised item gets the active icon and red text,
     * and any other item gets the grey icon. A `likeCount` of zero or below is shown as "0".
     */
    private fun updateStarButton(): Unit {
        val item = viewModel.timelineLiveData.value
        if (item != null) {
            if (item.isPraised) {
                btn_star.setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_star_active, 0, 0, 0)
                btn_star.setTextColor(ResourceUtils.getColor(R.color.color_FF001F))
            } else {
                btn_star.setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_star, 0, 0, 0)
                btn_star.setTextColor(ResourceUtils.getColor(R.color.color_999999))
            }

            if (item.likeCount > 0) {
                btn_star.text = item.likeCount.toString()
            } else {
                btn_star.text = "0"
            }
        }
    }
}
