package cn.fenlador.core.main

import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.baseui.pageadapter.QMUIFragmentPagerAdapter
import cn.fenlador.baselib.data.entity.user.NavigationIcon
import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.sp.UserSharePreference
import cn.fenlador.baselib.view.FixQMUIViewPager
import cn.fenlador.chatroom.helper.ChatRoomUtils
import cn.fenlador.core.R
import cn.fenlador.core.message.manager.RecentContactManager
import cn.fenlador.core.main.chatroom.ChatRoomHomeFragment
import cn.fenlador.core.main.mine.MineFragment
import cn.fenlador.core.main.recent.RecentContactFragment
import cn.fenlador.core.main.recommend.RecommendFragment

import com.fenlador.timeline.home.TimelineHomeFragment
import com.fenlador.ui.widget.bottomnavigation.BadgeItem
import com.fenlador.ui.widget.bottomnavigation.BottomNavigationBar
import com.fenlador.ui.widget.bottomnavigation.NavigationItem

class MainContainerFragment : BaseFragment() {

    private var bottomBar: BadgeItem? = null

    override fun getLayoutResId(): Int = R.layout.layout_home_container

    /**
     * Undoes the listener and observation set up in setupBottomNavigation, so the manager does not
     * call back into a fragment without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RecentContactManager.getInstance().observeRecentContacts(false)
        RecentContactManager.getInstance().setMessageUnreadCountChangedListener(null)
    }

    /**
     * Order matters: the bottom bar binds to the pager, so the pager must exist first.
     */
    override fun onFragmentFirstVisible() {
        setupViewPager()
        setupBottomNavigation()
    }

    /**
     * Read back in setupBottomNavigation to restore the selected tab.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(
            "current_select",
            requireView().findViewById<BottomNavigationBar>(R.id.bottom_navigation).getCurrentSelectedPosition()
        )
        super.onSaveInstanceState(outState)
    }

    private fun setupViewPager() {
        val adapter: QMUIFragmentPagerAdapter =
            object : QMUIFragmentPagerAdapter(requireFragmentManager()) {
                // The position order must match the bottom-bar item order: recommend, chatroom,
                // timeline, recent contacts, mine.
                override fun createFragment(position: Int): Fragment? {
                    return when (position) {
                        0 -> RecommendFragment()
                        1 -> ChatRoomHomeFragment()
                        2 -> TimelineHomeFragment()
                        3 -> RecentContactFragment()
                        4 -> MineFragment()
                        else -> null
                    }
                }

                override fun getCount(): Int {
                    return 5
                }
            }

        // A limit of 5 covers all 4 neighbours of any page, so no tab fragment is destroyed while
        // switching. Swiping is off, so only the bottom bar changes pages.
        requireView().findViewById<FixQMUIViewPager>(R.id.vp_home).offscreenPageLimit = 5
        requireView().findViewById<FixQMUIViewPager>(R.id.vp_home).setSwipeable(false)
        requireView().findViewById<FixQMUIViewPager>(R.id.vp_home).setAdapter(adapter)
    }

    private fun setupBottomNavigation() {
        requireView().findViewById<BottomNavigationBar>(R.id.bottom_navigation).setMode(3)

        val bottomBadge = BadgeItem()
        bottomBadge.setHideOnSelect(false)
        bottomBadge.setBackgroundColor(ResourceUtils.getColor(R.color.red))
        bottomBadge.hide()
        // One badge is shared and attached to the fourth item in both branches; updateBadge drives
        // it.
        bottomBar = bottomBadge

        val navigationIcons = UserSharePreference.getInstance().navigationIcons
        // Server-provided icons are used only when isNavigationValid passes; otherwise the bundled
        // assets are used.
        if (isNavigationValid(navigationIcons)) {
            var value = 0
            for (model in navigationIcons!!) {
                // value counts from 1, so 3 is the timeline tab (pager position 2) and 4 is the
                // messages tab (position 3), matching the fallback items.
                value++
                val item = NavigationItem(model.getCacheFile(), model.TabBarName ?: "")
                item.setSelectedTextColor(ColorUtils.parseColor(model.SelectedTextColor))
                item.setNormalTextColor(ColorUtils.parseColor(model.NormalTextColor))
                item.setRepeatAnimation(model.needRepeatAnimation())
                if (value == 3) {
                    item.setIconOffset(resources.getDimension(R.dimen.dp_4).toInt())
                }
                if (value == 4) {
                    item.setBadgeItem(bottomBar)
                }
                requireView().findViewById<BottomNavigationBar>(R.id.bottom_navigation).addItem(item)
            }
            requireView().findViewById<BottomNavigationBar>(R.id.bottom_navigation).initialise()
        } else {
            requireView().findViewById<BottomNavigationBar>(R.id.bottom_navigation)
                .addItem(NavigationItem("svga/icon_home.svga", getString(R.string.home_tab_home)))
                .addItem(NavigationItem("svga/icon_interaction.svga", getString(R.string.home_tab_chatroom)))
                .addItem(
                    NavigationItem(
                        "svga/icon_timeline.svga",
                        getString(R.string.home_tab_timeline)
                    ).apply {
                        setRepeatAnimation(true)
                        setIconOffset(resources.getDimension(R.dimen.dp_4).toInt())
                    })
                .addItem(
                    NavigationItem(
                        "svga/icon_message.svga",
                        getString(R.string.home_tab_message)
                    ).apply {
                        setBadgeItem(bottomBar)
                    })
                .addItem(NavigationItem("svga/icon_mine.svga", getString(R.string.home_tab_mine)))
                .initialise()
        }

        requireView().findViewById<BottomNavigationBar>(R.id.bottom_navigation)
            .setupWithViewPager(requireView().findViewById<FixQMUIViewPager>(R.id.vp_home))

        // A fresh start opens the first tab; a restore reopens the index saved in
        // onSaveInstanceState.
        if (mSavedInstanceState == null) {
            requireView().findViewById<BottomNavigationBar>(R.id.bottom_navigation).selectTab(0)
        } else {
            val selectIndex: Int = mSavedInstanceState?.getInt("current_select") ?: 1
            requireView().findViewById<BottomNavigationBar>(R.id.bottom_navigation).selectTab(selectIndex)
        }

        RecentContactManager.getInstance()
            .setMessageUnreadCountChangedListener(object : RecentContactManager.UnreadCountListener {
                override fun onUnreadCountChanged(unreadCount: Int) {
                    // The manager may report after this fragment is detached; skipping then avoids
                    // touching a missing view.
                    if (!isAdded) return
                    updateBadge(unreadCount)
                }
            })
        // Observation starts only after the listener is set, so counts reported as soon as
        // observing begins already have a receiver.
        RecentContactManager.getInstance().observeRecentContacts(true)
    }

    /**
     * Any positive count shows the badge with formatted text; zero or below hides it. The boolean
     * overloads are used when the badge is already in the target state.
     */
    private fun updateBadge(unreadCount: Int) {
        val badge = bottomBar
        if (badge != null) {
            if (unreadCount > 0) {
                if (badge.isHidden()) {
                    badge.show()
                } else {
                    badge.show(false)
                }
                badge.setText(ChatRoomUtils.formatBadgeCount(unreadCount))
            } else {
                if (badge.isHidden()) {
                    badge.hide(false)
                } else {
                    badge.hide()
                }
            }
        }
    }

    /**
     * Exactly 5 entries are required, matching the pager's page count, and every entry must have a
     * valid file.
     */
    private fun isNavigationValid(models: List<NavigationIcon>?): Boolean {
        if (null != models && models.isNotEmpty() && models.size == 5) {
            for (model in models) {
                if (!model.fileIsValid()) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * tabIndex is passed to selectTab unchecked. subTab reaches every ChatRoomHomeFragment
     * currently held by the manager that the pager pages are added to.
     */
    fun switchTab(tabIndex: Int, subTab: String?) {
        requireView().findViewById<BottomNavigationBar>(R.id.bottom_navigation).selectTab(tabIndex)

        val fragments = fragmentManager?.fragments
        fragments?.forEach { fragment ->
            if (fragment is ChatRoomHomeFragment) {
                fragment.selectTab(subTab)
            }
        }
    }
}
