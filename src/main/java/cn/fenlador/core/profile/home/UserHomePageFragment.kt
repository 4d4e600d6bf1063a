/*
 * Shows a user's profile page: a collapsing header with avatar, name, VIP colours, counts and
 * online status, an optional chat room card, and a four-tab pager. Its state comes from a
 * UserHomePageViewModel scoped to the host activity. initView registers observers for user info,
 * chat room and follow state, and onResume asks the view model to reload user info and the chat
 * room on every resume. Each user-info emission hides the placeholder, shows the action buttons,
 * builds the tabs once and rebinds the header. An AppBarLayout offset listener fades the toolbar
 * in and swaps icon tints as the header collapses, while the buttons forward to view model calls
 * or open other screens.
 */
package cn.fenlador.core.profile.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.android.im.CustomAttachment
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.baseui.pageadapter.QMUIFragmentPagerAdapter
import cn.fenlador.baselib.data.entity.user.MTUserInfo
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.PhotoPreviewLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.FixQMUIViewPager
import cn.fenlador.baselib.view.ReboundPagerIndicator
import cn.fenlador.baselib.view.SimpleScalePagerTitleView
import cn.fenlador.baselib.view.ViewUserAge
import cn.fenlador.baselib.widget.BottomMenuDialog
import cn.fenlador.core.R
import cn.fenlador.core.cache.OnlineStatusUtils
import cn.fenlador.core.chatroom2.ChatRoomHelper
import cn.fenlador.core.entity.profile.UserProfileChatRoomModel
import cn.fenlador.core.im.msg.session.ChatExtra
import cn.fenlador.core.message.manager.SessionHelper
import cn.fenlador.core.profile.activity.EditUserInfoActivity
import cn.fenlador.core.profile.fragment.HomeGiftFragment
import cn.fenlador.core.profile.fragment.HomeSkillFragment
import cn.fenlador.core.profile.fragment.HomeUserInfoFragment
import cn.fenlador.core.share.ShareOperateDialog
import cn.fenlador.core.utils.activityresult.ActivityResultManager
import com.github.penfeizhou.animation.gif.GifDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.google.android.material.appbar.AppBarLayout
import com.fenlador.photopreview.ImageWatcher
import com.fenlador.photopreview.ImageWatcherHelper
import com.fenlador.timeline.list.UserTimelineListFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import kotlin.math.abs

class UserHomePageFragment : BaseFragment() {
    /**
     * Obtained from the activity's ViewModelProvider, so this instance belongs to the activity and
     * is shared with anything else that asks that activity for the same class.
     */
    private lateinit var viewModel: UserHomePageViewModel
    /**
     * Null until initTabs first runs; its non-null value is what stops later user-info emissions
     * from rebuilding the tabs and pager adapter.
     */
    private var commonNavigator: CommonNavigator? = null
    /**
     * Assigned at the start of initView; the avatar click in bindClickListeners uses it, so
     * bindClickListeners must run after it is set.
     */
    private lateinit var imageWatcherHelper: ImageWatcherHelper

    // 顶部背景的高度
    private var headerHeight = 0f
    /**
     * Last absolute AppBarLayout offset handled. It starts at 0, so a first callback at offset 0
     * returns early and leaves the toolbar as laid out.
     */
    private var scrollOffset = 0

    /**
     * BaseFragment inflates this layout; every requireView().findViewById call below expects these
     * ids in it.
     */
    override fun getLayoutResId() = R.layout.fragment_user_home_page
    override fun initView() {
        // Scale factor against a 375-unit-wide design. On a 1080 px wide screen it is 2.88, so the
        // placeholder image becomes 2304 px tall.
        val width = DeviceInfo.getScreenWidth() / 375f
        requireView().findViewById<ImageView>(R.id.iv_empty).apply {
            val lp: ViewGroup.LayoutParams = this.layoutParams
            lp.height = (width * 800).toInt()
            this.layoutParams = lp
        }

        // activity!! throws if the fragment is not attached when initView runs.
        imageWatcherHelper = ImageWatcherHelper.with(activity, activity!!.window, PhotoPreviewLoader())
            .apply {
                setOnPictureLongPressListener(object : ImageWatcher.OnPictureLongPressListener {
                    override fun onPictureLongPress(view: ImageView?, url: String?, position: Int) {
                        // 长按弹出可以保存图片的菜单
                        url?.let {
                            // A null or empty URL returns without opening the save menu.
                            if (it.isEmpty()) return
                            BottomMenuDialog.BottomMenuBuilder()
                                .addItem("保存图片", View.OnClickListener { v -> viewModel.saveImage(it) }).build()
                                .show(childFragmentManager)
                        }
                    }

                })
            }

        // The lambdas above only read viewModel when they fire, so assigning it after the image
        // watcher is set up is fine.
        viewModel = ViewModelProvider(activity!!)[UserHomePageViewModel::class.java]
        // The observer is tied to the fragment's own lifecycle. userInfo!! throws if a null value
        // is posted. initTabs runs before bindUserInfo and reads the user id from
        // viewModel.userInfo, not from the emitted value.
        viewModel.userInfoLiveData.observe(this, Observer { userInfo ->
            requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.btn_share).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txvTitle).text = userInfo!!.NickName
            updateActionButtons()
            initTabs()
            bindUserInfo(userInfo)
        })

        viewModel.chatRoomLiveData.observe(this, Observer { room: UserProfileChatRoomModel ->
            bindChatRoom(room)
        })

        viewModel.followLiveData.observe(this, Observer { isFollow ->
            updateFollowButtons(isFollow!!)
        })

        // Pixel size of the dp_250 dimension. It stays 0 without a context, and then any non-zero
        // offset gives an infinite ratio that is clamped to 1 below.
        headerHeight = context?.resources?.getDimension(R.dimen.dp_250) ?: 0f

        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Offset callbacks can arrive after the fragment is detached, when requireView
                // would throw.
                if (!isAdded) {
                    return
                }

                val absOffset = abs(verticalOffset)
                // Skips repeated offsets so the views and status bar are only updated when the
                // scroll position changes.
                if (scrollOffset == absOffset) {
                    return
                }
                scrollOffset = absOffset

                // Fraction of the header scrolled away. With headerHeight 750 px and offset 375
                // px, alpha is 0.5: the toolbar background gets alpha 127 and the title and
                // floating buttons are each half visible. An offset of 900 px gives 1.2, which is
                // clamped to 1.
                var alpha = scrollOffset / headerHeight
                if (alpha > 1.0) {
                    alpha = 1.0f
                }
                requireView().findViewById<LinearLayout>(R.id.ll_toolbar).setBackgroundColor(ColorUtils.modifyAlpha(Color.WHITE, (alpha * 255).toInt()))
                requireView().findViewById<ConstraintLayout>(R.id.cl_left).alpha = alpha
                requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_chat_title).alpha = alpha
                requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_follow_title).alpha = alpha

                // The floating chat and follow buttons fade out while the toolbar copies fade in,
                // so the two sets always sum to full opacity.
                requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_chat).alpha = 1 - alpha
                requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_follow).alpha = 1 - alpha

                // Past half collapse the toolbar is mostly white, so grey icons and a light status
                // bar are used. At or below 0.5 the white icons and dark status bar return.
                if (alpha > 0.5f) {
                    // 已经在顶部
                    requireView().findViewById<ImageButton>(R.id.btn_back).setImageResource(R.drawable.icon_userinfo_back_grey)
                    requireView().findViewById<ImageButton>(R.id.btn_share).setImageResource(R.drawable.icon_userinfo_share_grey)
                    com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(activity)
                } else {
                    requireView().findViewById<ImageButton>(R.id.btn_back).setImageResource(R.drawable.icon_back_white)
                    requireView().findViewById<ImageButton>(R.id.btn_share).setImageResource(R.drawable.icon_share_white)
                    com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(activity)
                }

            }

        })

        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Opens the header image full screen, using the tapped view as the origin for index 0.
        // Nothing happens until user info has loaded.
        requireView().findViewById<AppCompatImageView>(R.id.bg_top).setOnClickListener {
            val userInfo = viewModel.userInfo ?: return@setOnClickListener
            if (viewModel.userInfo == null) {
                return@setOnClickListener
            }

            val showRect = SparseArray<ImageView>()
            showRect.put(0, it as ImageView)

            val list = ArrayList<String>()
            list.add(userInfo.Avatar)
            // The only image shown is the user's avatar, the same URL bindUserInfo loads into this
            // view.
            imageWatcherHelper.show(it, showRect, list, null)
        }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_edit).setOnClickListener {
            openEditUserInfo()
        }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_edit_title).setOnClickListener {
            openEditUserInfo()
        }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_follow).setOnClickListener {
            toggleFollow()
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_follow_title).setOnClickListener {
            toggleFollow()
        }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_chat).setOnClickListener {
            openChat()
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_chat_title).setOnClickListener {
            openChat()
        }

        requireView().findViewById<ImageButton>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }
        // Does nothing until user info is loaded. The dialog gets the built share bean plus the
        // full user object.
        requireView().findViewById<ImageButton>(R.id.btn_share).setOnClickListener {
            viewModel.userInfo?.let {
                val shareBean = it.shareUser
                // 名片分享
                val sheet = ShareOperateDialog.newInstance("UserProfile", viewModel.buildShareBean(shareBean), it)
                // Blacklist callbacks reach the view model only when the id matches the user shown
                // here; other ids are ignored.
                sheet.setOnUserBlackChangeListener(object : ShareOperateDialog.OnUserBlackChangeListener {
                    override fun addToBlackList(userId: String) {
                        if (it.UserId == userId) {
                            viewModel.addToBlackList(userId)
                        }
                    }

                    override fun removeFromBlackList(userId: String) {
                        if (it.UserId == userId) {
                            viewModel.removeFromBlackList(userId)
                        }
                    }

                })
                sheet.show(childFragmentManager)
            }
        }

        // Uses the id most recently stored by bindChatRoom through setChatRoomId.
        requireView().findViewById<ConstraintLayout>(R.id.cl_chat_room).setOnClickListener {
            // 进入房间
            ChatRoomHelper.enterChatRoom(context, viewModel.chatRoomId)
        }
    }

    /**
     * Requires loaded user info. It launches the edit screen with request code 10003 and reloads
     * user info only on RESULT_OK; other results are ignored.
     */
    private fun openEditUserInfo() {
        viewModel.userInfo ?: return

        ActivityResultManager(this).startForResultClass(EditUserInfoActivity::class.java, 10003, object : ActivityResultManager.ResultCallback {
            override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.loadUserInfo()
                }
            }
        })
    }

    /**
     * Opens a private session with the displayed user, passing id, nickname and avatar from the
     * cached user info.
     */
    private fun openChat() {
        viewModel.userInfo?.let {
            val extra = ChatExtra<CustomAttachment>()
            extra.userId = it.UserId
            extra.name = it.NickName
            extra.avatar = it.Avatar
            SessionHelper.startSession(context, extra)
        }
    }

    /**
     * Reloads on every resume, so returning from the edit, chat or chat room screens refreshes
     * both the profile and the room card.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadUserInfo()
        viewModel.loadChatRoom()
    }

    /**
     * The floating follow button and its toolbar copy are always given the same icon.
     */
    private fun updateFollowButtons(isFollow: Boolean) {
        if (isFollow) {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_follow_title).setImageResource(R.drawable.icon_userinfo_followed)
            requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_follow).setImageResource(R.drawable.icon_userinfo_followed)
        } else {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_follow_title).setImageResource(R.drawable.icon_userinfo_addfollow)
            requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_follow).setImageResource(R.drawable.icon_userinfo_addfollow)
        }
    }

    /**
     * Runs on every user-info emission but builds the navigator and pager only once per fragment
     * instance.
     */
    private fun initTabs() {
        if (commonNavigator != null) {
            return
        }
        // The order here must match the index mapping in createFragment: 0 profile, 1 skills, 2
        // timeline, 3 gifts.
        val titles = arrayOf("资料", "技能", "动态", "礼物")
        commonNavigator = CommonNavigator(context)
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimpleScalePagerTitleView(context)
                simplePagerTitleView.normalColor = ResourceUtils.getColor(com.fenlador.timeline.R.color.color_666666)
                simplePagerTitleView.selectedColor = ResourceUtils.getColor(com.fenlador.timeline.R.color.color_333333)
                simplePagerTitleView.text = titles[index]
                // Tapping a title moves the pager. ViewPagerHelper.bind below moves the indicator
                // when the pager is swiped.
                simplePagerTitleView.setOnClickListener {
                    val viewPager = requireView().findViewById<FixQMUIViewPager>(R.id.vp_user_home)
                    viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = ReboundPagerIndicator(context)
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.tab_layout_home).navigator = commonNavigator

        requireView().findViewById<FixQMUIViewPager>(R.id.vp_user_home).adapter = object : QMUIFragmentPagerAdapter(childFragmentManager) {
            // Index 2 is built with the user id loaded when the page is first created. The null
            // branch is never reached because getCount returns 4.
            override fun createFragment(index: Int): Fragment? {
                return when (index) {
                    0 -> HomeUserInfoFragment()
                    1 -> HomeSkillFragment()
                    2 -> UserTimelineListFragment.newInstance(viewModel.userInfo?.UserId)
                    3 -> HomeGiftFragment()
                    else -> null
                }
            }

            override fun getCount(): Int {
                return titles.size
            }
        }
        // A limit of 4 keeps every tab's fragment alive once created, since at most 3 other pages
        // exist.
        requireView().findViewById<FixQMUIViewPager>(R.id.vp_user_home).offscreenPageLimit = titles.size
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.tab_layout_home), requireView().findViewById<FixQMUIViewPager>(R.id.vp_user_home))
        // The starting tab comes from the view model's jumpId after conversion by
        // NumberConvertUtils.toInt.
        requireView().findViewById<FixQMUIViewPager>(R.id.vp_user_home).currentItem = NumberConvertUtils.toInt(viewModel.jumpId)
    }

    /**
     * Chooses follow or unfollow from isMeFollowTa on the cached user info, not from the last
     * followLiveData value. Nothing happens before user info loads.
     */
    private fun toggleFollow() {
        viewModel.userInfo?.let {
            if (it.isMeFollowTa) {
                viewModel.unfollowUser()
            } else {
                viewModel.followUser()
            }
        }
    }

    /**
     * Only sets buttons to VISIBLE and never hides them. Your own profile shows the two edit
     * buttons; anyone else's shows follow and chat in both the header and the toolbar.
     */
    private fun updateActionButtons() {
        if (viewModel.isMyself()) {
            // 不允许操作自己
            requireView().findViewById<ImageButton>(R.id.btn_edit_title).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.btn_edit).visibility = View.VISIBLE
        } else {
            // 关注
            requireView().findViewById<ImageButton>(R.id.btn_follow).visibility = View.VISIBLE
            // 私聊
            requireView().findViewById<ImageButton>(R.id.btn_chat).visibility = View.VISIBLE

            requireView().findViewById<ImageButton>(R.id.btn_follow_title).visibility = View.VISIBLE
            // 私聊
            requireView().findViewById<ImageButton>(R.id.btn_chat_title).visibility = View.VISIBLE
        }

    }

    /**
     * Makes the room card visible, loads the cover as a small circle, sets the name and starts the
     * bundled animated GIF beside it.
     */
    private fun showChatRoom(avatar: String, roomName: String) {
        requireView().findViewById<ConstraintLayout>(R.id.cl_chat_room).visibility = View.VISIBLE
        ImageLoader.displaySmallCircleImage(requireView().findViewById<ImageView>(R.id.ivRoomCover), avatar)
        requireView().findViewById<TextView>(R.id.txvRoomName).text = roomName
        requireView().findViewById<ImageView>(R.id.iv_room_animation).setImageDrawable(GifDrawable(ResourceStreamLoader(context, R.drawable.hp_room_animation)))
    }

    /**
     * The avatar URL feeds both the circular avatar and the large header background.
     */
    private fun bindUserInfo(userInfo: MTUserInfo) {

        ImageLoader.displaySmallCircleImage(requireView().findViewById<ImageView>(R.id.iv_avatar), userInfo.Avatar)

        ImageLoader.displayImage(requireView().findViewById<AppCompatImageView>(R.id.bg_top), userInfo.Avatar)

        updateFollowButtons(userInfo.isMeFollowTa)

        requireView().findViewById<TextView>(R.id.txvUserName).text = userInfo.NickName
        // When VipConfig is null, NameColor is null; ColorUtils.parseColor is given the 4A4A4A
        // resource colour as its second argument.
        requireView().findViewById<TextView>(R.id.txvUserName).setTextColor(
            ColorUtils.parseColor(
                userInfo.VipConfig?.NameColor,
                ResourceUtils.getColor(R.color.color_4A4A4A)
            )
        )
        // The VIP icon list is null when the user has no VipConfig.
        requireView().findViewById<ViewUserAge>(R.id.viewUserAge).initializeData(userInfo.Gender, userInfo.Birthday, userInfo.VipConfig?.VipIconList)
        // The ID label and the ID number are both coloured from the same NoColor value, with
        // 333333 as the default argument.
        requireView().findViewById<TextView>(R.id.txvId).setTextColor(
            ColorUtils.parseColor(
                userInfo.VipConfig?.NoColor,
                ResourceUtils.getColor(R.color.color_333333)
            )
        )
        requireView().findViewById<TextView>(R.id.txvIdNo).text = userInfo.UserNo
        requireView().findViewById<TextView>(R.id.txvIdNo).setTextColor(ColorUtils.parseColor(userInfo.VipConfig?.NoColor, ResourceUtils.getColor(R.color.color_333333)))

        // The badge is only ever made visible here. A later emission without an icon leaves an
        // earlier badge showing.
        if (!userInfo.WellNoIcon.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.iv_no).visibility = View.VISIBLE
            ImageLoader.displayImageNoDefault(requireView().findViewById<ImageView>(R.id.iv_no), userInfo.WellNoIcon)
        }

        // The flag is compared as the string "1". Like the badge, the auth icon is only ever made
        // visible.
        if (userInfo.IsAuth == "1") {
            requireView().findViewById<ImageView>(R.id.ivAuth).visibility = View.VISIBLE
        }

        // 关注数
        requireView().findViewById<TextView>(R.id.tvFollowCount).text = userInfo.FollowCount
        // 粉丝数
        requireView().findViewById<TextView>(R.id.tvFanCount).text = userInfo.FansCount

        // The same last-active time drives the header status and its toolbar copy.
        OnlineStatusUtils.setOnlineStatus(
            requireView().findViewById<TextView>(R.id.txv_online_status), userInfo.UserLastActiveTime
        )

        OnlineStatusUtils.setOnlineStatus(
            requireView().findViewById<TextView>(R.id.txv_online_title), userInfo.UserLastActiveTime
        )
    }

    /**
     * Ignores a null model. A room the user is currently in takes priority over a room they
     * created, and only that case spins the cover. With neither, the card is hidden.
     */
    private fun bindChatRoom(roomModel: UserProfileChatRoomModel?) {
        // 聊天室
        roomModel ?: return
        if (roomModel.UserInRoom != null) {
            val avatar = roomModel.UserInRoom.RoomAvatar
            val roomName = roomModel.UserInRoom.RoomName
            showChatRoom(avatar, roomName)
            viewModel.setChatRoomId(roomModel.UserInRoom.ChatroomId)
            // 旋转动画
            val anim = RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            anim.duration = 3_000
            anim.fillAfter = true
            anim.repeatMode = Animation.RESTART
            anim.interpolator = LinearInterpolator()
            anim.repeatCount = Animation.INFINITE
            requireView().findViewById<ImageView>(R.id.ivRoomCover).startAnimation(anim)
        } else if (roomModel.UserCreatedRoom != null) {
            val avatar = roomModel.UserCreatedRoom.RoomAvatar
            val roomName = roomModel.UserCreatedRoom.RoomName
            showChatRoom(avatar, roomName)
            viewModel.setChatRoomId(roomModel.UserCreatedRoom.ChatroomId)
        } else {
            // Hides the card, so the chat room click listener cannot be reached when there is no
            // room.
            requireView().findViewById<ConstraintLayout>(R.id.cl_chat_room).visibility = View.GONE
        }
    }

    companion object {

    }
}
