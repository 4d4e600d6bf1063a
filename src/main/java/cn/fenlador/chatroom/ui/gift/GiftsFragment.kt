/*
 * Builds the paged gift picker for one gift type, either normal gifts or limited (franchise)
 * gifts. filterGifts takes the presenter's gift list and keeps the gifts that are allowed on the
 * current tab and match the type; for the normal type it also puts GiftRepository's normal
 * activities in front. loadGiftPages then cuts that list into RoomGiftFragment pages of eight,
 * shown in vpGift with a page indicator. This fragment is the click listener of every page:
 * onGiftClicked checks the VIP level for franchise gifts, posts a ChangeSelectedGiftEvent, stores
 * the choice in ChatRoomState and redraws all pages. parseIntent must set giftType and tabId
 * before initView builds the pages, or the defaults (normal, empty tab) are used.
 */
package cn.fenlador.chatroom.ui.gift

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.eventbus.entity.ChangeSelectedGiftEvent
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.ChatRoomState
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.ChatRoomActivityModel
import cn.fenlador.chatroom.entity.gift.ChatRoomGiftModel
import cn.fenlador.chatroom.entity.gift.RoomGift
import cn.fenlador.chatroom.data.GiftRepository
import cn.fenlador.chatroom.ui.base.BaseFragmentPagerAdapter
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2
import kotlinx.android.synthetic.main.fragment_gifts.*
import org.greenrobot.eventbus.EventBus

/**
 * Pages the filtered gift list into RoomGiftFragments of eight, and keeps the current selection in
 * ChatRoomState.
 */
class GiftsFragment : BaseFragment(), RoomGiftFragment.GiftClickListener {

    /**
     * These are the pages handed to the pager adapter. loadGiftPages refills the list in place,
     * and it holds only RoomGiftFragments, which onGiftClicked relies on when it casts them.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private var pagerAdapter: BaseFragmentPagerAdapter? = null
    private var giftType: GiftType2 = GiftType2.ChatRoomGiftTypeNormal
    /**
     * The room's tab, compared against each gift's comma-separated limitTabId; a null value
     * excludes every tab-limited gift.
     */
    private var tabId: String? = ""
    /**
     * The last filtered list, read by selectFirstGift; it is null until loadGiftPages has run.
     */
    private var giftList: List<RoomGift>? = null

    private enum class GiftType2 { ChatRoomGiftTypeNormal, ChatRoomGiftTypeLimit }

    override fun getLayoutResId(): Int = R.layout.fragment_gifts

    override fun initView() {
        initPager()
    }

    fun refreshPages() {
        loadGiftPages()
        // This requires initView to have created pagerAdapter. If the filtered list comes back
        // empty, loadGiftPages keeps the old pages, so the pager is handed the previous fragments
        // again.
        pagerAdapter!!.replaceFragments(fragments)
    }

    override fun parseIntent(bundle: Bundle?) {
        // When room info is not ready yet, giftType and tabId keep their defaults.
        if (!RoomUtils.isRoomInfoReady()) return

        arguments?.let {
            // GiftType 1 selects limited gifts; any other value, or no argument at all, selects
            // normal gifts.
            giftType = when (it.getInt("GiftType", 0)) {
                1 -> GiftType2.ChatRoomGiftTypeLimit
                else -> GiftType2.ChatRoomGiftTypeNormal
            }
        }

        tabId = RoomUtils.getTabId()
    }

    private fun initPager() {
        loadGiftPages()

        // An existing selection is kept; otherwise the first gift is chosen silently. This runs
        // before the adapter is set, so each page's refreshAdapter call finds no adapter yet and
        // does nothing.
        if (ChatRoomState.getInstance().getCurrentGift() == null) {
            giftList?.let {
                if (it.isNotEmpty()) {
                    handleGiftClick(it[0])
                }
            }
        }

        pagerAdapter = BaseFragmentPagerAdapter(childFragmentManager, fragments)
        vpGift.adapter = pagerAdapter
        // Keeps up to three pages on each side of the current page alive.
        vpGift.offscreenPageLimit = 3

        cpiIndicator.setSnap(true)
        cpiIndicator.setStrokeWidth(0f)
        cpiIndicator.setFillColor(ResourceUtils.getColor(R.color.mainThemeCurrentPageColor))
        cpiIndicator.setPageColor(ResourceUtils.getColor(R.color.mainThemePageColor))
        // Converts 3 dp to pixels.
        cpiIndicator.setRadius(3 * resources.displayMetrics.density)
        cpiIndicator.setViewPager(vpGift)
    }

    private fun loadGiftPages() {
        giftList = filterGifts()
        giftList?.let {
            // An empty list returns before the clear, so the previous pages stay.
            if (it.isEmpty()) return

            fragments.clear()

            // Split the gifts into pages of eight
            var start = 0
            val eachPageCount = 8
            val totalCount = it.size
            // Full pages are built first. For example, 19 gifts give count 2, so pages [0,8) and
            // [8,16), and the remainder [16,19) is added below. With 16 gifts, start reaches 16
            // and no remainder page is added.
            val count = totalCount / eachPageCount
            for (i in 0 until count) {
                val end = (i + 1) * eachPageCount
                // subList is a view of giftList, and RoomGiftFragment.setGifts copies its elements
                // into its own list.
                val temps = it.subList(start, end)
                fragments.add(RoomGiftFragment.newInstance(temps, this))

                start = end
            }

            if (start < totalCount) {
                val temps = it.subList(start, totalCount)
                fragments.add(RoomGiftFragment.newInstance(temps, this))
            }
        }
    }

    private fun filterGifts(): MutableList<RoomGift> {
        val filtered = ArrayList<RoomGift>()

        val presenter = ChatRoomPresenter2.getInstance()
        for (gift in presenter.giftList) {
            var shouldInclude = true
            gift.limitTabId?.let {
                if (it.isNotEmpty()) {
                    val limitTabIds = it.split(",")
                    // For example, limitTabId "3,7" keeps the gift on tab "7" and drops it on tab
                    // "5". A null or empty limitTabId leaves the gift open to every tab.
                    shouldInclude = (tabId != null) && limitTabIds.contains(tabId)
                }
            }

            // Limited pages keep only franchise gifts and normal pages keep only the rest; the tab
            // check applies to both.
            if (giftType == GiftType2.ChatRoomGiftTypeLimit) {
                if (shouldInclude && gift.isFranchiseGift) filtered.add(gift)
            } else {
                if (shouldInclude && !gift.isFranchiseGift) filtered.add(gift)
            }
        }

        if (giftType == GiftType2.ChatRoomGiftTypeNormal) {
            val activities = GiftRepository.instance.normalActivities
            // Activities go before all gifts, in repository order, so the first normal page starts
            // with them.
            filtered.addAll(0, activities)
        }

        return filtered
    }

    /**
     * 默认选中第一个礼物
     */
    fun selectFirstGift() {
        // Nothing happens while giftList is null. handleGiftClick ignores null, so an empty list,
        // or a limited first gift above the user's VIP level, leaves the selection in
        // ChatRoomState unchanged.
        giftList?.let {
            if (it.isEmpty()) {
                handleGiftClick(null)
                return
            }

            if (giftType == GiftType2.ChatRoomGiftTypeLimit) {
                val gift = it[0] as? ChatRoomGiftModel
                gift?.let { model ->
                    if (model.isFranchiseGift) {
                        val loginUserManager = LoginUserManager.getInstance()
                        if (loginUserManager.getUserVipLevel() < model.limitLevelValue) {
                            handleGiftClick(null)
                        } else {
                            handleGiftClick(model)
                        }
                    } else {
                        handleGiftClick(model)
                    }
                }
            } else {
                // The normal path goes straight to onGiftClicked, so if the first item cannot be
                // selected, the toast is shown instead of the item being skipped.
                onGiftClicked(it[0], false)
            }

            if (fragments.isEmpty()) return

            // Jumps to the first page without animation; vpGift is null once the view is gone.
            vpGift!!.setCurrentItem(0, false)
        }
    }

    override fun onGiftClicked(gift: RoomGift?, selected: Boolean) {
        // A franchise gift needs the user's VIP level to reach limitLevelValue. A blocked tap
        // shows a toast and returns before any state change or redraw.
        if (gift is ChatRoomGiftModel) {
            if (gift.isFranchiseGift) {
                val loginUserManager = LoginUserManager.getInstance()
                if (loginUserManager.getUserVipLevel() < gift.limitLevelValue) {
                    ToastUtil.show("还未解锁该礼物")
                    return
                }
            }

            // The event carries the gift id and box id, and it is posted before ChatRoomState is
            // updated.
            EventBus.getDefault().post(ChangeSelectedGiftEvent(gift.getId(), gift.getBoxId()))

            ChatRoomState.getInstance().setCurrentGift(gift)
        } else if (gift is ChatRoomActivityModel) {
            // An activity is stored only when canSelect allows it; the pages are redrawn either
            // way.
            if (gift.canSelect()) {
                ChatRoomState.getInstance().setCurrentActivity(gift)
            }
        }

        // Redraws every page so each one reflects the state just stored.
        fragments.forEach {
            val fragment = it as RoomGiftFragment
            fragment.refreshAdapter()
        }
    }

    private fun handleGiftClick(gift: RoomGift?) {
        // Works like onGiftClicked but without the toast. A null gift is skipped, and so is a
        // franchise gift above the user's VIP level (for example, level 2 against limitLevelValue
        // 3).
        gift?.let {
            if (it is ChatRoomGiftModel) {
                if (it.isFranchiseGift) {
                    val loginUserManager = LoginUserManager.getInstance()
                    if (loginUserManager.getUserVipLevel() < it.limitLevelValue) {
                        return
                    }
                }
            }

            onGiftClicked(gift, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object Factory {

        /**
         * parseIntent reads this value back: 1 means limited gifts, and anything else means normal
         * gifts.
         */
        fun create(giftType: Int): GiftsFragment {
            val b = Bundle()
            b.putInt("GiftType", giftType)

            val fragment = GiftsFragment()
            fragment.arguments = b
            return fragment
        }
    }
}
