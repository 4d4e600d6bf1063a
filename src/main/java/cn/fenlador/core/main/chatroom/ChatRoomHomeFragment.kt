/*
 * Shows the chat room home page: a banner carousel on top and a tab strip bound to a pager of
 * ChatRoomListFragment pages. On first visibility it wires the views, observes
 * ChatRoomHomeViewModel and calls reloadData, which asks the view model for banners and tabs; the
 * LiveData results come back into renderBanners and renderTabs. Tab titles and pages are read from
 * the shared tabNames and tabs lists, and createFragment records each page in fragments so a
 * repeated tab load can refresh the visible one. A tab asked for by id before the tabs exist is
 * kept in pendingTabId and applied after the next render.
 */
package cn.fenlador.core.main.chatroom

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.baseui.pageadapter.QMUIFragmentPagerAdapter
import cn.fenlador.baselib.utils.BannerImageLoaderImpl
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.ReboundPagerIndicator
import cn.fenlador.baselib.view.SimpleScalePagerTitleView
import cn.fenlador.core.R
import cn.fenlador.core.chatroom.ChatRoomListFragment
import cn.fenlador.core.entity.chatroom.HomeTabModel
import cn.fenlador.core.entity.home.HomeBannerModel
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.timeline.R.color
import kotlinx.android.synthetic.main.fragment_chatroom_home.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ChatRoomHomeFragment : BaseFragment() {

    private lateinit var viewModel: ChatRoomHomeViewModel
    private var navigator: CommonNavigator? = null
    /**
     * Pages keyed by pager position, filled only as the pager adapter creates them; a position not
     * yet created reads as null.
     */
    private val fragments = SparseArray<Fragment>()
    private val tabNames = ArrayList<String>()
    private val tabs = ArrayList<HomeTabModel>()

    override fun getLayoutResId(): Int = R.layout.fragment_chatroom_home

    override fun onFragmentFirstVisible() {
        // Scales a 375-wide design size to the screen: on a 1080 px wide screen scale is 2.88 and
        // the placeholder becomes 2304 px tall.
        val scale = DeviceInfo.getScreenWidth() / 375.toFloat()
        bg_placeholder.layoutParams.height = (800 * scale).toInt()
        // Assigning the params back makes the view run layout again with the new height; changing
        // the field alone does not.
        bg_placeholder.layoutParams = bg_placeholder.layoutParams

        viewModel = ViewModelProvider(this).get(ChatRoomHomeViewModel::class.java)

        btn_search.setOnClickListener {
            ARouter.getInstance()
                .build("/home/search")
                .navigation(activity)
        }
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            reloadData()
        }
        btn_reload.setOnClickListener {
            reloadData()
        }
        banner.setImageLoader(BannerImageLoaderImpl())
            .setDelayTime(5000)
        banner.setIndicatorMargin(7)
        banner.setOnBannerListener {
            // it is the clicked banner index; getBanner returns null when the list is gone or the
            // index is past its end, and then nothing opens.
            val banner = viewModel.getBanner(it)
            if (!TextUtils.isEmpty(banner?.Scheme)) {
                ARouter.getInstance().build(banner?.Scheme).navigation(activity)
            }
        }

        viewModel.bannerLiveData.observe(this, Observer {
            renderBanners(it)
        })
        viewModel.tabLiveData.observe(this, Observer {
            renderTabs(it)
        })
        viewModel.tabSelectEvent.observe(this, Observer {
            // The event fires when a reload returned the same tabs, so the visible list page
            // reloads itself instead of the pager being rebuilt.
            if (fragments[vp_chat_room_list.currentItem] is ChatRoomListFragment) {
                (fragments[vp_chat_room_list.currentItem] as ChatRoomListFragment).refresh()
            }
        })

        reloadData()
    }

    override fun onFragmentVisible() {
        banner.startAutoPlay()
    }

    override fun onFragmentInvisible() {
        banner.stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()
        banner.startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        banner.stopAutoPlay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun reloadData() {
        // Auto play stays stopped while loading; renderBanners restarts it only when a non-empty
        // list arrives.
        banner.stopAutoPlay()
        viewModel.loadBanners()
        viewModel.loadTabs()
    }

    private fun renderBanners(bannerList: List<HomeBannerModel>?) {
        // Runs for both success and failure, so the pull-to-refresh spinner ends here in either
        // case.
        refreshLayout.finishRefresh()
        if (bannerList.isNullOrEmpty()) {
            // The error text and reload button appear only while the empty placeholder still
            // covers the page; once banners were shown, an empty or failed reload keeps the old
            // ones on screen.
            if (cl_empty.visibility == View.VISIBLE) {
                txv_err.visibility = View.VISIBLE
                btn_reload.visibility = View.VISIBLE
            }
            return
        }
        // When handler is null nothing is posted and the placeholder stays visible.
        handler?.postDelayed({
            cl_empty.visibility = View.GONE
        }, 200)
        val images = bannerList.map { it.ImageUrl }
        banner.update(images)
        banner.startAutoPlay()
    }

    /**
     * Tab id that could not be matched yet; an empty string means nothing is pending.
     */
    private var pendingTabId: String = ""

    private fun renderTabs(tabModels: List<HomeTabModel>?) {
        if (tabModels.isNullOrEmpty()) {
            return
        }

        // Both adapters read tabNames for their counts, and createFragment reads tabs, so the lists
        // are refilled in place rather than replaced.
        tabNames.clear()
        tabs.clear()
        tabs.addAll(tabModels)
        for (tab in tabModels) {
            tabNames.add(tab.TabName)
        }
        // The navigator, pager adapter and binding are created once; later renders only notify
        // them, since they read the refilled lists.
        if (navigator == null) {
            navigator = CommonNavigator(context)
            navigator?.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = tabNames.size

                override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                    val titleView = SimpleScalePagerTitleView(context)
                    titleView.normalColor = ResourceUtils.getColor(color.color_666666)
                    titleView.selectedColor = ResourceUtils.getColor(color.color_333333)
                    titleView.text = tabNames[position]
                    titleView.setOnClickListener { vp_chat_room_list.currentItem = position }
                    return titleView
                }

                override fun getIndicator(context: Context): IPagerIndicator = ReboundPagerIndicator(
                    context
                )
            }

            tab_layout.navigator = navigator

            vp_chat_room_list.adapter = object : QMUIFragmentPagerAdapter(childFragmentManager) {
                override fun createFragment(position: Int): Fragment {
                    val fragment = ChatRoomListFragment.newInstance(
                        tabs[position].TabId,
                        tabs[position].ChatRoomTemplateId
                    )
                    fragments.put(position, fragment)
                    return fragment
                }

                override fun getCount(): Int = tabNames.size
            }
            // Sized from the first tab list only, so every page of that count stays alive and its
            // entry in fragments keeps pointing at a live page.
            vp_chat_room_list.offscreenPageLimit = tabNames.size
            ViewPagerHelper.bind(tab_layout, vp_chat_room_list)
        } else {
            navigator?.adapter?.notifyDataSetChanged()
            vp_chat_room_list.adapter?.notifyDataSetChanged()
        }
        // Retries a selection that arrived before these tabs existed.
        selectTab(pendingTabId)
    }

    fun selectTab(tabId: String?) {
        if (tabId.isNullOrEmpty()) {
            return
        }
        // Pager positions match this list's order, because renderTabs filled tabs from the same
        // LiveData value.
        val tabModels = viewModel.tabLiveData.value
        if (!tabModels.isNullOrEmpty()) {
            for (i in tabModels.indices) {
                val tabModel = tabModels[i]
                if (tabModel.TabId == tabId) {
                    vp_chat_room_list.currentItem = i
                    pendingTabId = ""
                    return
                }
            }
        }
        // No tabs yet or no match: the id is kept so the next renderTabs call selects it, for
        // example an id passed while the tab request is still loading.
        pendingTabId = tabId
    }
}
