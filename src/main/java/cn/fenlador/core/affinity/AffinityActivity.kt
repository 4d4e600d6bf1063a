/*
 * Builds the relationship home screen: a tab strip and pager over four relation fragments, a paged
 * grid of friends with gift and invite buttons, and a header that switches between normal mode and
 * edit mode. AffinityViewModel supplies tab titles, friend pages and the notification flag through
 * LiveData observed in initView, which then starts the first relation refresh and friend load. The
 * activity registers relationListener with IntimacyManager in initView and passes null in
 * onDestroy. Events from the manager change matching friend rows in place instead of reloading the
 * list.
 */
package cn.fenlador.core.affinity

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.pageadapter.QMUIFragmentPagerAdapter
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.core.R
import cn.fenlador.core.affinity.dialog.GiveGiftDialog
import cn.fenlador.core.affinity.dialog.InviteDialog
import cn.fenlador.core.affinity.model.RelationFriend
import cn.fenlador.core.affinity.relation.BosomFriendFragment
import cn.fenlador.core.affinity.relation.GayFragment
import cn.fenlador.core.affinity.relation.LoverFragment
import cn.fenlador.core.affinity.relation.SwornFollowerFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_affinity.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 亲密关系主页
 */
@Route(path = "/affinity/entry")
class AffinityActivity : BaseActivity() {

    /**
     * Assigned first in initView, because every click listener, observer and event handler below
     * reads it.
     */
    private lateinit var viewModel: AffinityViewModel

    /**
     * Stays null until the first tabsReady emission, and setupTabs uses a non-null value to skip
     * rebuilding.
     */
    private var navigator: CommonNavigator? = null
    /**
     * Read by relationListener to change rows, so its ?. calls do nothing while it is null.
     */
    private var friendAdapter: FriendListAdapter? = null


    override fun getLayoutResId(): Int {
        return R.layout.activity_affinity
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(AffinityViewModel::class.java)

        getToolbar()?.setNavigationOnClickListener { finish() }

        // 完成
        btn_complete.setOnClickListener {
            // Leaving edit mode sets editMode to false and brings back the manager and
            // notification buttons, which is the reverse of onEditModeStart.
            viewModel.editMode.value = false
            btn_manager.visibility = View.VISIBLE
            btn_notification.visibility = View.VISIBLE
            btn_complete.visibility = View.GONE
        }

        // 通知
        btn_notification.setOnClickListener {
            // The red dot is hidden here on tap, because the hasNewNotification observer only ever
            // makes it visible.
            view_red_dot.visibility = View.GONE
            ARouter.getInstance().build("/affinity/notification").navigation(this)
        }

        // 管理
        btn_manager.setOnClickListener { showManagerPopup() }

        // 好友们
        friendAdapter = FriendListAdapter(null)
        // 子view点击事件
        friendAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val friend = adapter.data[position] as RelationFriend
            // The handler acts only on the two button ids and ignores clicks on any other child
            // view, and each dialog gets the tapped RelationFriend.
            when (view.id) {
                // 送礼
                R.id.btn_send_gift -> GiveGiftDialog.newInstance(friend).show(supportFragmentManager)
                // 送爱
                R.id.btn_send_love -> InviteDialog.newInstance(friend).show(supportFragmentManager)
            }
        }
        gv_friend.adapter = friendAdapter
        // Pull-to-refresh calls loadFriends with its default argument and load-more passes false,
        // and the friends observer later ends both indicators.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadFriends(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadFriends()
            }
        })

        // Registered before any friends load, so events that arrive early find an empty adapter
        // and change nothing.
        IntimacyManager.instance.setEventListener(relationListener)

        viewModel.tabsReady.observe(this, Observer { setupTabs() })
        viewModel.hasNewNotification.observe(this, Observer { hasNew ->
            if (hasNew) view_red_dot.visibility = View.VISIBLE
        })
        // Both finish calls run whichever action started the load. isFirstPage picks between
        // replacing the grid data and appending to it, and load-more is turned off once hasMore
        // returns false.
        viewModel.friends.observe(this, Observer { list ->
            refresh_layout.finishRefresh(); refresh_layout.finishLoadMore()
            if (viewModel.isFirstPage()) friendAdapter?.setNewData(list)
            else friendAdapter?.addData(list)
            refresh_layout.setEnableLoadMore(viewModel.hasMore())
        })

        // Initial load for the tabs and the first page of friends, and each result arrives through
        // the observers above.
        viewModel.refreshRelations()
        viewModel.loadFriends()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes the reference to relationListener, which captures this activity,
        // from IntimacyManager.
        IntimacyManager.instance.setEventListener(null)
    }

    override fun lightModelStatusBar(): Boolean {
        return false
    }

    /**
     * 设置tab
     */
    private fun setupTabs() {
        // tabsReady can fire more than once. After the first build, the navigator and pager
        // adapter are kept: later emissions only call notifyDataSetChanged() on the existing navigator and return.
        navigator?.run { notifyDataSetChanged(); return }
        // On the first build, the tab count, the titles and the pages all come from
        // viewModel.tabTitles, so tabSubtitles needs at least as many entries.
        navigator = CommonNavigator(this)
        navigator?.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return viewModel.tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val titleView = CustomPageTitleView(context)
                titleView.bind(viewModel.tabTitles[index], viewModel.tabSubtitles[index])
                // Tapping a title moves the pager to that page, and ViewPagerHelper keeps the
                // strip in step when the user swipes.
                titleView.setOnClickListener { vp_affinity.currentItem = index }
                return titleView
            }

            // Returning null means no indicator is drawn under the selected tab.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        })
        tab_layout.navigator = navigator

        vp_affinity.adapter = object : QMUIFragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return viewModel.tabTitles.size
            }

            // Indexes 0 to 3 map to fixed fragments in this order, and any higher index returns
            // null.
            override fun createFragment(index: Int): Fragment? {
                return when (index) {
                    0 -> LoverFragment()
                    1 -> GayFragment()
                    2 -> BosomFriendFragment()
                    3 -> SwornFollowerFragment()
                    else -> null
                }
            }
        }
        // Keeps every page alive, so switching tabs does not recreate the fragments.
        vp_affinity.offscreenPageLimit = viewModel.tabTitles.size
        ViewPagerHelper.bind(tab_layout, vp_affinity)
    }

    /**
     * 显示管理弹框
     */
    private fun showManagerPopup() {
        // A new popup is built on each tap, and its callbacks either show the rules or enter edit
        // mode.
        val popWindow = ManagerPopWindow(this)
        popWindow.setActionListener(object : ManagerPopWindow.ManagerActionListener {
            override fun onRulesClick() {
                // 点击规则，显示规则对话框
                showRulesDialog()
            }

            override fun onEditModeStart() {
                // 进入编辑模式
                viewModel.editMode.value = true
                btn_manager.visibility = View.GONE
                btn_notification.visibility = View.GONE
                btn_complete.visibility = View.VISIBLE
            }
        })
        popWindow.show(btn_manager)
    }

    /**
     * 展示关系规则弹窗
     */
    private fun showRulesDialog() {
        // Static rule text shown in a dialog that has a title and content only.
        val rules = "1.收到或送出鲜花礼物都可以积攒亲密值；\n" +
                "2.亲密关系按亲密值排名；\n" +
                "3.当亲密值达到5000时，即可发起亲密关系，发起亲密关系需双方确认；\n" +
                "3.解除亲密关系后亲密值不变。"

        MaterialDialog.Builder(this).run {
            title("亲密规则")
            content(rules)
            show()
        }
    }

    /**
     * Initialized when the activity is constructed, so it already exists when initView registers
     * it.
     */
    private val relationListener = object : AffinityEventListener {

        override fun onRefreshRequested() {
            viewModel.refreshRelations()
        }

        // Adds delta to the stored intimacy string of each row with this userId. For example,
        // "4800" with a delta of 300 becomes "5100". If the new value is at least inviteThreshold
        // and cantInvite() holds, the state becomes CAN_INVITE.
        override fun onIntimacyChanged(userId: String, delta: Int) {
            friendAdapter?.run {
                data?.forEachIndexed { index, item ->
                    val user = item as RelationFriend
                    if (user.userId == userId) {
                        val intimacy = NumberConvertUtils.toInt(user.intimacy) + delta
                        user.intimacy = intimacy.toString()
                        if (intimacy >= IntimacyManager.instance.inviteThreshold && user.cantInvite()) {
                            user.state = "CAN_INVITE"
                        }
                        // Redraws every matched row, even when only the number changed.
                        notifyItemChanged(index)
                    }
                }
            }
        }

        // Only a row for which canInvite() holds moves to INVITED, and other matched rows keep
        // their state but are still redrawn.
        override fun onInviteSent(userId: String) {
            friendAdapter?.run {
                data?.forEachIndexed { index, item ->
                    val user = item as RelationFriend
                    if (user.userId == userId) {
                        if (user.canInvite()) {
                            user.state = "INVITED"
                        }
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
