/*
 * Drives the profile tab: it wires the header and shortcut clicks to their screens, shows the
 * signed-in user's details, and builds a function list that mixes fixed entries with
 * server-supplied menu items. MineFragmentViewModel owns the data. The fragment observes its
 * user-info and menu LiveData and rebuilds the list when either changes, because the skill entry
 * depends on the cached user. Each time the fragment becomes visible, and on every
 * UpdateUserInfoEvent, it asks the view model to reload user info and account; visibility also
 * requests the menu. Row clicks go through MineFuncItemClickListener to each MineFunc's own
 * listener.
 */
package cn.fenlador.core.main.mine

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.data.entity.user.MTUserInfo
import cn.fenlador.baselib.eventbus.entity.UpdateUserInfoEvent
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.AppUtil
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.BottomDividerItemDecoration
import cn.fenlador.core.R
import cn.fenlador.core.chatroom2.ChatRoomHelper
import cn.fenlador.core.entity.user.MoreFuncItem
import cn.fenlador.core.income.IncomeActivity
import cn.fenlador.core.order.activity.OrderCenterActivity
import cn.fenlador.core.profile.home.UserHomePageActivity
import cn.fenlador.core.relations.activity.ContactActivity
import cn.fenlador.core.setting.SettingActivity
import cn.fenlador.core.skillmanage.activity.ChooseSkillActivity
import cn.fenlador.core.skillmanage.activity.SkillManageActivity
import cn.fenlador.core.webpage.WebViewActivity
import cn.fenlador.res.ApiConstants.StaticWeb

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.fragment_mine.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_mine

    private lateinit var viewModel: MineFragmentViewModel
    private lateinit var funcAdapter: MineFuncAdapter

    override fun initView() {
        // Must be assigned first, because createFuncItems below calls viewModel.isGodApplied and
        // reads menuLiveData.
        viewModel = ViewModelProvider(this).get(MineFragmentViewModel::class.java)
        //主页
        requireView().findViewById<ConstraintLayout>(R.id.cl_header).setOnClickListener {
            UserHomePageActivity.start(context!!, LoginUserManager.getInstance().currentUserId)
        }
        //动态
        requireView().findViewById<ConstraintLayout>(R.id.cl_time_line).setOnClickListener {
            // Opens the same /user/homepage route as the header, but through ARouter, and passes
            // jumpId "2" along with the current user id.
            ARouter.getInstance().build("/user/homepage").withString("userId", LoginUserManager.getInstance().currentUserId).withString("jumpId", "2")
                    .navigation(context)
        }
        //关注列表
        requireView().findViewById<ConstraintLayout>(R.id.cl_follow).setOnClickListener {
            ContactActivity.start(context!!)
        }
        //粉丝列表
        requireView().findViewById<ConstraintLayout>(R.id.cl_fans).setOnClickListener {
            ContactActivity.start(context!!, false)
        }
        //我的房间
        requireView().findViewById<LinearLayout>(R.id.ll_my_room).setOnClickListener {
            ChatRoomHelper.openChatRoom(context)
        }
        //我的收益
        requireView().findViewById<LinearLayout>(R.id.ll_my_earnings).setOnClickListener {
            IncomeActivity.start(context!!)
        }
        //充值
        requireView().findViewById<LinearLayout>(R.id.ll_recharge).setOnClickListener {
            ARouter.getInstance().build("/user/recharge").navigation(context)
        }
        //财富等级
        requireView().findViewById<LinearLayout>(R.id.ll_wealth_level).setOnClickListener {
            WebViewActivity.startWebViewActivity(context!!, StaticWeb.Vip_Detail_Help.url, true)
        }
        //更多功能
        val list = createFuncItems(viewModel.menuLiveData.value)
        funcAdapter = MineFuncAdapter(list)
        requireView().findViewById<RecyclerView>(R.id.rv_func).adapter = funcAdapter

        val dividerSize = ResourceUtils.getDimension(R.dimen.margin_five)
        // divider below the third-to-last item
        rv_func.addItemDecoration(object : BottomDividerItemDecoration(dividerSize) {
            // Contact-us and settings are always the last two rows, so position itemCount - 3 is
            // the row right before them. For example, with eight rows only position 5 gets a
            // bottom gap of dividerSize, and every other row gets 0.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildLayoutPosition(view)
                if (position == funcAdapter.itemCount - 3) {
                    outRect.bottom = dividerSize
                } else {
                    outRect.bottom = 0
                }
            }

            // Paints the gap: it takes the attached child at index itemCount - 3 and, when that
            // child exists, fills a full-width strip from its bottom edge down by the base class's
            // dividerHeight, using dividerColor.
            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val child = parent.getChildAt(funcAdapter.itemCount - 3)
                child?.apply {
                    val left = 0f
                    val right = parent.width.toFloat()
                    val top = child.bottom.toFloat()
                    val bottom = (child.bottom + dividerHeight).toFloat()
                    dividerPaint.color = dividerColor
                    canvas.drawRect(left, top, right, bottom, dividerPaint)
                }
            }

        })
        // Row clicks are dispatched through a shared object that calls the clicked MineFunc's own
        // listener, so the lambdas and MineFuncClickListener instances built in createFuncItems
        // are what actually run.
        funcAdapter.onItemClickListener = MineFuncItemClickListener
        // The value can be null, for example when LoginUserManager has no cached user, so binding
        // is skipped then.
        viewModel.userInfoLiveData.observe(this, Observer {
            if (it != null) {
                bindUserInfo(it)
            }
        })
        // A new menu replaces the whole adapter list and rebuilds the fixed entries around the
        // server items.
        viewModel.menuLiveData.observe(this, Observer {
            funcAdapter.setNewData(createFuncItems(it))
        })
        viewModel.observeAppStatus()
    }

    /**
     * Runs on every visibility: user info and account balance are refreshed each time, while
     * loadMoreMenu returns early once a menu has loaded.
     */
    override fun onFragmentVisible() {
        viewModel.loadUserInfo()
        viewModel.syncUserAccount()
        viewModel.loadMoreMenu()
    }

    /**
     * Opts the fragment into EventBus so that onUpdateUserInfoEvent can be delivered.
     */
    override fun needEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread because loadUserInfo may set LiveData values, which must happen
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfoEvent(event: UpdateUserInfoEvent) {
        viewModel.loadUserInfo()
        viewModel.syncUserAccount()
    }

    private fun bindUserInfo(info: MTUserInfo) {
        this.tvNickName.text = info.NickName
        // VipConfig may be null; the safe call then passes null, with color_333333 given as the
        // fallback colour argument.
        this.tvNickName.setTextColor(ColorUtils.parseColor(info.VipConfig?.NameColor, ResourceUtils.getColor(R.color.color_333333)))
        this.txv_id.setTextColor(ColorUtils.parseColor(info.VipConfig?.NoColor, ResourceUtils.getColor(R.color.color_333333)))
        this.txvIdNo.text = info.UserNo
        this.txvIdNo.setTextColor(ColorUtils.parseColor(info.VipConfig?.NoColor, ResourceUtils.getColor(R.color.color_333333)))
        // The number icon is shown only when WellNoIcon has content.
        if (!info.WellNoIcon.isNullOrEmpty()) {
            this.iv_no.visibility = View.VISIBLE
            ImageLoader.displayImageNoDefault(iv_no, info.WellNoIcon)
        }
        ImageLoader.displaySmallCircleImage(ivAvatar, info.Avatar)
        viewUserAge.initializeData(info.Gender, info.Birthday, info.VipConfig?.VipIconList)
        txv_moments_count.text = info.TimeLineCount
        txv_follow_count.text = info.FollowCount
        txv_fans_count.text = info.FansCount
        // The literal comes first so that a null IsAuth just compares unequal; only the string "1"
        // reveals the badge.
        if ("1" == info.IsAuth) {
            this.ivAuth.visibility = View.VISIBLE
        }
        // The list is rebuilt because isGodApplied reads the current cached user, and that decides
        // between the skill-manage and apply entries.
        funcAdapter.setNewData(createFuncItems(viewModel.menuLiveData.value))
    }

    /**
     * Builds rows in a fixed order: package, invite (skipped on the LeShi channel), skill manage
     * or apply, order center, server items in received order, then contact us and settings as the
     * final two. A null list adds no server rows, which gives six rows, or five without invite.
     */
    private fun createFuncItems(list: List<MoreFuncItem>?): List<MineFunc> {
        val funcItems = ArrayList<MineFunc>()
        funcItems.add(MineFunc(R.drawable.icon_my_package, "我的背包",
                View.OnClickListener { WebViewActivity.startWebViewActivity(context!!, StaticWeb.My_Package.url, true) }))
        if (!AppUtil.isLeShiChannel()) {
            funcItems.add(MineFunc(R.drawable.icon_invate_friends, "邀请好友",
                    View.OnClickListener { WebViewActivity.startWebViewActivity(context!!, StaticWeb.Invitation.url, true) }))
        }
        if (viewModel.isGodApplied()) {
            funcItems.add(MineFunc(R.drawable.icon_skill_manager, "技能管理",
                    View.OnClickListener { SkillManageActivity.start(context!!) }));
        } else {
            funcItems.add(MineFunc(R.drawable.icon_apply_joinus, "申请入驻",
                    View.OnClickListener { ChooseSkillActivity.start(context!!) }))
        }
        funcItems.add(MineFunc(R.drawable.icon_my_order, "订单中心",
                View.OnClickListener { OrderCenterActivity.start(context!!) }))
        list?.apply {
            for (item in this) {
                // Each server item must carry MenuIcon and MenuName, since !! throws when either
                // is null. Its click routes by MenuScheme through MineFuncClickListener.
                funcItems.add(MineFunc(item.MenuIcon!!, item.MenuName!!, MineFuncClickListener(item, this@MineFragment)))
            }
        }
        funcItems.add(MineFunc(R.drawable.icon_contact_us, "联系我们",
                View.OnClickListener { WebViewActivity.startWebViewActivity(context!!, StaticWeb.Contact_Us.url, true) }))
        funcItems.add(MineFunc(R.drawable.icon_setting, "设置", View.OnClickListener {
            SettingActivity.launch(context!!)
        }))
        return funcItems
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
