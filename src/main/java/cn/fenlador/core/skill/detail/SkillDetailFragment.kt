/*
 * Shows one skill's detail page: a list whose header holds the skill's cover, owner, audio sample,
 * price, description and rating summary, followed by pages of rate entries. initView registers
 * observers on the activity-scoped SkillDetailViewModel, builds the adapter and header, and then
 * starts the first detail and rate loads. Results come back through those observers:
 * bindSkillDetail fills the header, appendRates adds a page and updateFollowButton swaps the
 * follow icon. Most methods look up views on the shared headerView, so initHeaderView must have
 * run before they do. The shared AudioPlayer is stopped when the view is destroyed.
 */
package cn.fenlador.core.skill.detail

import android.media.MediaPlayer
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.fenlador.android.im.CustomAttachment
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.PhotoPreviewLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.ViewUserAge
import cn.fenlador.core.R
import cn.fenlador.core.cache.AudioPlayer
import cn.fenlador.core.cache.OnlineStatusUtils
import cn.fenlador.core.entity.order.OrderRateModel
import cn.fenlador.core.entity.user.UserSkillDetailModel
import cn.fenlador.core.im.msg.session.ChatExtra
import cn.fenlador.core.message.manager.SessionHelper
import cn.fenlador.core.order.activity.CreateOrderActivity
import cn.fenlador.core.profile.adapter.SkillDetailRateAdapter
import cn.fenlador.core.view.SkillAudioView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.photopreview.ImageWatcherHelper
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import kotlinx.android.synthetic.main.fragment_skill_detail.*

class SkillDetailFragment : BaseFragment() {

    // Scoped to the hosting activity through ViewModelProvider(activity!!), so it is shared with
    // that activity and outlives this fragment's view.
    private lateinit var viewModel: SkillDetailViewModel
    // Starts empty; the header is added in initHeaderView and each loaded page of rates is
    // appended with addData.
    private lateinit var mAdapter: SkillDetailRateAdapter
    // Inflated once; every per-skill view is looked up on it by id each time it is needed.
    private lateinit var headerView: View
    private lateinit var mImageWatcherHelper: ImageWatcherHelper


    override fun getLayoutResId(): Int {
        return R.layout.fragment_skill_detail
    }

    // Read once; the scroll listener applies a varying alpha to this color for the toolbar
    // background.
    private val whiteColor = ResourceUtils.getColor(R.color.white)

    override fun initView() {
        getToolbar()?.setNavigationOnClickListener {
            onBackPressed()
        }
        // 大图预览
        mImageWatcherHelper = ImageWatcherHelper.with(activity, activity!!.window, PhotoPreviewLoader())

        // 获取ViewModel
        viewModel = ViewModelProvider(activity!!).get(SkillDetailViewModel::class.java)

        // A null detail value is ignored, so the header keeps whatever it last showed.
        viewModel.getSkillDetail().observe(this, Observer {
            it?.let { model -> bindSkillDetail(model) }
        })

        // Null lists are passed through too, so appendRates can still end the load-more spinner.
        viewModel.getRateList().observe(this, Observer {
            appendRates(it)
        })

        viewModel.getFollowStatus().observe(this, Observer {
            updateFollowButton(it)
        })

        btn_make_order.setOnClickListener {
            // The user id is null until the detail has loaded; the skill id comes from the view
            // model.
            CreateOrderActivity.start(context, viewModel.getSkillDetailModel()?.UserId, viewModel.getSkillId())
        }

        mAdapter = SkillDetailRateAdapter(ArrayList())
        rv_skill_detail.adapter = mAdapter
        // Fade the toolbar background and title in as the list scrolls past the header
        rv_skill_detail.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Running sum of vertical deltas since the listener was added, used as the list's
            // scroll offset.
            private var scrolled = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Calls with no vertical movement change nothing, so they skip the recalculation.
                if (dy == 0) {
                    return
                }
                scrolled += dy
                val headheight = DeviceInfo.dp2px(200f)
                // Fade distance is the 200dp header minus the toolbar height. For example, with a
                // 600px header and a 150px toolbar it is 450px; after 225px of scrolling scale is
                // 0.5, so the grey back icon is shown, the title is half opaque and the background
                // alpha is (255 * 0.5).toInt() = 127.
                val scrollY = headheight - fl_toolbar.measuredHeight
                var scale = Math.abs(scrolled) * 1.0F / scrollY
                // Clamps scale to 0..1 so alpha and the color's alpha byte stay in range once the
                // list scrolls past the fade distance.
                when {
                    scale > 1 -> scale = 1f
                    scale < 0 -> scale = 0f
                }
                // The icon switches at the halfway point, when the background is opaque enough for
                // the grey icon to show.
                if (scale >= 0.5f) {
                    getToolbar()?.setNavigationIcon(R.drawable.icon_userinfo_back_grey)
                } else {
                    getToolbar()?.setNavigationIcon(R.drawable.icon_back_white)
                }
                txv_title.alpha = scale
                fl_toolbar.setBackgroundColor(ColorUtils.modifyAlpha(whiteColor, (255 * scale).toInt()))
            }
        })

        refresh_layout.setEnableRefresh(false)
        // Each load-more call asks the view model for rates again; the result arrives through the
        // getRateList observer.
        refresh_layout.setOnLoadMoreListener { viewModel.loadRateList() }

        initHeaderView()


        // Loads start only after all observers are registered, so their results reach this
        // fragment's views.
        viewModel.loadSkillDetail()
        viewModel.loadRateList()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is a singleton, so playback would otherwise go on after this page's views are
        // gone.
        AudioPlayer.getInstance().stop()
    }


    private fun appendRates(list: List<OrderRateModel>?) {
        // Runs even for a null list so the load-more indicator always stops; load-more is
        // re-enabled or disabled only when a list arrives.
        refresh_layout.finishLoadMore()
        if (list != null) {
            mAdapter.addData(list)
            refresh_layout.setEnableLoadMore(viewModel.getHasMore())
        }
    }


    private fun initHeaderView() {
        // No parent is passed, so layout params from the header's XML root are not applied.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_skill_detail_header, null)
        headerView.findViewById<ImageView>(R.id.iv_skill_cover).setOnClickListener { view ->
            viewModel.getSkillDetailModel()?.let { model ->
                val imageView = view as ImageView
                // The single cover URL is passed as both URL lists, and index 0 of the SparseArray
                // maps to the tapped image view.
                val urls = ArrayList<String>().apply { add(model.SkillCertImg) }
                mImageWatcherHelper.show(imageView, SparseArray<ImageView>().apply {
                    put(0, imageView)
                }, urls, urls)
            }

        }
        headerView.findViewById<SkillAudioView>(R.id.ivSkillAudio).setOnClickListener {
            // isPlaying is the shared player's state, so a tap while any audio plays stops it
            // instead of starting this sample.
            if (AudioPlayer.getInstance().isPlaying()){
                AudioPlayer.getInstance().stop()
                headerView.findViewById<SkillAudioView>(R.id.ivSkillAudio).resetAnimation()
            } else {
                // The completion listener resets the animation when playback ends on its own,
                // matching the manual stop branch.
                AudioPlayer.getInstance().setOnCompletionListener(MediaPlayer.OnCompletionListener {
                    headerView.findViewById<SkillAudioView>(R.id.ivSkillAudio).resetAnimation()
                }).play(viewModel.getSkillAudioUrl())
                headerView.findViewById<SkillAudioView>(R.id.ivSkillAudio).startCountdown()
            }
        }
        headerView.findViewById<ConstraintLayout>(R.id.layoutUserInfo).setOnClickListener {
            // The user id may be null if the detail has not loaded yet.
            ARouter.getInstance().build("/user/homepage")
                .withString("userId", viewModel.getSkillDetailModel()?.UserId)
                .navigation(context)
        }
        headerView.findViewById<QMUIAlphaImageButton>(R.id.btn_follow).setOnClickListener {
            viewModel.getSkillDetailModel()?.let {
                // The choice uses the detail model's follow flag; the icon itself changes only
                // through the getFollowStatus observer.
                if (it.isMeFollowTa()) {
                    viewModel.unfollowUser()
                } else {
                    viewModel.followUser()
                }
            }
        }
        headerView.findViewById<QMUIAlphaImageButton>(R.id.btn_chat).setOnClickListener {
            viewModel.getSkillDetailModel()?.let {
                val extra = ChatExtra<CustomAttachment>().apply {
                    userId = it.UserId
                    name = it.NickName
                    avatar = it.Avatar
                }
                SessionHelper.startSession(context, extra)
            }
        }

        // Added after its click listeners are set, as the adapter's single header above the rate
        // items.
        mAdapter.addHeaderView(headerView)

    }


    // Only swaps the icon; the follow action in initHeaderView reads its state from the detail
    // model.
    private fun updateFollowButton(follow: Boolean) {
        if (follow) {
            headerView.findViewById<QMUIAlphaImageButton>(R.id.btn_follow).setImageResource(R.drawable.icon_userinfo_followed)
        } else {
            headerView.findViewById<QMUIAlphaImageButton>(R.id.btn_follow).setImageResource(R.drawable.icon_userinfo_addfollow)
        }
    }


    private fun bindSkillDetail(detailModel: UserSkillDetailModel) {
        txv_title.text = detailModel.SkillName
        ImageLoader.displayImage(headerView.findViewById(R.id.iv_skill_cover), detailModel.SkillCertImg)
        ImageLoader.displaySmallCircleImage(headerView.findViewById(R.id.ivAvatar), detailModel.Avatar)
        headerView.findViewById<SkillAudioView>(R.id.ivSkillAudio).setAudioDuration(detailModel.AudioTime)
        headerView.findViewById<TextView>(R.id.tvNickName).text = detailModel.NickName
        OnlineStatusUtils.setOnlineStatus(headerView.findViewById(R.id.tvOnlineTime), detailModel.OnlineTime)
        headerView.findViewById<ViewUserAge>(R.id.viewUserAge).initializeData(detailModel.Gender, detailModel.Birthday)
        // Follow, chat and the order bar are shown only for another user's skill. There the
        // order button is disabled when canMakeOrder() is false.
        if (!LoginUserManager.getInstance().userIsMyself(detailModel.UserId)) {
            headerView.findViewById<QMUIAlphaImageButton>(R.id.btn_follow).visibility = View.VISIBLE
            headerView.findViewById<QMUIAlphaImageButton>(R.id.btn_chat).visibility = View.VISIBLE
            updateFollowButton(detailModel.isMeFollowTa())
            fl_order.visibility = View.VISIBLE
            if (detailModel.canMakeOrder().not()) {
                btn_make_order.setBackgroundResource(R.drawable.ripple_btn_oval_disable)
                btn_make_order.isEnabled = false
            }
        }


        headerView.findViewById<TextView>(R.id.tvSkillName).text = detailModel.SkillName
        // Loaded without a default image, so no placeholder appears while it loads or when no icon
        // is available.
        ImageLoader.displayImageNoDefault(headerView.findViewById(R.id.tvSkillLevel), detailModel.SkillLevelIcon)
        headerView.findViewById<TextView>(R.id.tvSkillPrice).text =
            ResourceUtils.getString(R.string.skill_price_zuan_unit, detailModel.Price, detailModel.UnitName)
        headerView.findViewById<TextView>(R.id.tvSkillOrderCount).text =
            ResourceUtils.getString(R.string.skill_ordercount, detailModel.TotalOrderCount)

        // TextUtils.isEmpty treats null and "" alike, so the description block is hidden in both
        // cases.
        if (TextUtils.isEmpty(detailModel.BriefDesc)) {
            headerView.findViewById<LinearLayout>(R.id.layoutSkillBriefDesc).visibility = View.GONE
        } else {
            headerView.findViewById<LinearLayout>(R.id.layoutSkillBriefDesc).visibility = View.VISIBLE
            headerView.findViewById<TextView>(R.id.tvSkillBriefDesc).text = detailModel.BriefDesc
        }

        headerView.findViewById<TextView>(R.id.tvSkillRateScore).text =
            ResourceUtils.getString(R.string.skill_detail_rate_score, detailModel.AvgRateScore)
        headerView.findViewById<TextView>(R.id.tvSkillRateCount).text =
            ResourceUtils.getString(R.string.skill_detail_rate_count, detailModel.RateCount)
        // Reuses AvgRateScore, converted through NumberConvertUtils, so the stars match the score
        // text set above.
        headerView.findViewById<RatingBar>(R.id.rbRatingBar).rating = NumberConvertUtils.toFloat(detailModel.AvgRateScore)
    }
}
