/*
 * Shows the blind-box gift list as pages of eight, each page a RoomGiftFragment, in a ViewPager
 * with a circle page indicator. initView observes BoxGiftViewModel's gift LiveData. Each update
 * goes through paginateGifts, which updates page fragments in place when the page count is
 * unchanged and rebuilds them otherwise. The adapter is then created on the first data, or given
 * the new fragment list when pages changed. Selection goes through onGiftClicked, which records
 * the preview gift or activity in ChatRoomState, posts a ChangeSelectedGiftEvent for gift models
 * and refreshes every page.
 */
package cn.fenlador.chatroom.ui.gift

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.eventbus.entity.ChangeSelectedGiftEvent
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.ChatRoomState
import cn.fenlador.chatroom.entity.ChatRoomActivityModel
import cn.fenlador.chatroom.entity.gift.ChatRoomGiftModel
import cn.fenlador.chatroom.entity.gift.RoomGift
import cn.fenlador.chatroom.ui.base.BaseFragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.fragment_gifts_box.*
import org.greenrobot.eventbus.EventBus

/**
 * 盲盒礼物 fragment
 */
class BoxGiftFragment : BaseFragment(), RoomGiftFragment.GiftClickListener {
    companion object Factory {
        fun newInstance(): BoxGiftFragment {
            val args = Bundle()
            val fragment = BoxGiftFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * gifts holds the full current list that page slices are cut from; fragments is the page list
     * handed to pagerAdapter.
     */
    private val gifts = mutableListOf<RoomGift>()
    private val fragments = mutableListOf<Fragment>()
    private var pagerAdapter: BaseFragmentPagerAdapter? = null

    /**
     * @return 是否需要重建页面
     */
    private fun paginateGifts(newGifts: List<RoomGift>): Boolean {
        // 如果无礼物，则清空控件
        if (newGifts.isEmpty()) {
            // Empty input clears both lists and the selection, then falls through with zero pages,
            // so no page is built.
            gifts.clear()
            fragments.clear()
            onGiftClicked(null, false)
        }

        // 页面是否改变
        var pageChanged = true
        // 新页面数量
        val newPageCount = if (newGifts.size % 8 == 0) newGifts.size / 8 else (newGifts.size / 8 + 1)
        // 已有礼物时比较页面数量
        if (gifts.isNotEmpty()) {
            // Ceiling division by eight: 17 gifts give 17/8 + 1 = 3 pages, and 16 give exactly 2.
            val oldPageCount = if (gifts.size % 8 == 0) gifts.size / 8 else (gifts.size / 8 + 1)
            // With the same page count, pageChanged becomes false and existing fragments get new
            // slices below; otherwise they are dropped and rebuilt. With no earlier gifts,
            // pageChanged stays true.
            pageChanged = (oldPageCount != newPageCount)
            if (pageChanged) {
                fragments.clear()
            }
        }

        var needUpdatePage = false
        if (newGifts.isNotEmpty()) {
            val state = ChatRoomState.getInstance()
            // needUpdatePage is true only when the room is closed and the previewed gift's box is
            // still in the new list; the current selection is then kept instead of being reset
            // below.
            if (state.isRoomClosed() &&
                (state.getPreviewGift() is ChatRoomGiftModel)
            ) {
                val currentBoxId = (state.getPreviewGift() as ChatRoomGiftModel).boxId
                needUpdatePage =
                    newGifts.any { it is ChatRoomGiftModel && TextUtils.equals(it.boxId, currentBoxId) }
            }
        }
        gifts.clear()
        gifts.addAll(newGifts)

        var startIndex = 0
        var endIndex: Int
        // Fills every page except the last with exactly eight gifts: for 17 gifts, pages 0 and 1
        // take indices 0–7 and 8–15, leaving startIndex at 16. With zero or one page the range is
        // empty.
        for (i in 0..newPageCount - 2) {
            endIndex = (i + 1) * 8

            val slice = gifts.subList(startIndex, endIndex)
            // A new fragment is made when pages are rebuilt or none exists at this index;
            // otherwise the existing page receives the new slice.
            if (pageChanged || (i >= fragments.size)) {
                val fragment = RoomGiftFragment.newInstance(slice, this)
                fragments.add(fragment)
            } else {
                (fragments[i] as RoomGiftFragment).updateGifts(slice)
            }

            startIndex = endIndex
        }

        // The remainder of one to eight gifts becomes the last page; 16 gifts leave indices 8–15
        // here.
        if (startIndex < newGifts.size) {
            val slice = gifts.subList(startIndex, newGifts.size)
            if (pageChanged || (fragments.isEmpty())) {
                val fragment = RoomGiftFragment.newInstance(slice, this)
                fragments.add(fragment)
            } else {
                (fragments[fragments.size - 1] as RoomGiftFragment).updateGifts(slice)
            }
        }

        // Selects the first gift of the page being viewed, or the first gift of the previous page
        // if that page is gone: viewing page 2 with only two pages left selects gift 8.
        if (!needUpdatePage) {
            val curPage = vpBoxGift!!.currentItem
            if (curPage < fragments.size) {
                val giftIndex = curPage * 8
                if (giftIndex < gifts.size) {
                    onGiftClicked(newGifts[giftIndex], false)
                }
            } else if (curPage > 0) {
                // 当前页已不存在时选择上一页的第一个
                val giftIndex = (curPage - 1) * 8
                if (giftIndex < newGifts.size) {
                    onGiftClicked(newGifts[giftIndex], false)
                }
            }
        }

        // Tells the observer whether the adapter needs the new fragment list.
        return pageChanged
    }

    /**
     * Runs once, on the first data; it selects the first gift only when no gift is being previewed
     * yet.
     */
    private fun setupPager() {
        val state = ChatRoomState.getInstance()
        if (state.getPreviewGift() == null) {
            // 默认选中第一个礼物
            if (gifts.isNotEmpty()) {
                onGiftClicked(gifts[0], false)
            }
        }

        pagerAdapter = BaseFragmentPagerAdapter(childFragmentManager, fragments)
        vpBoxGift.adapter = pagerAdapter
        // Keeps up to three pages on each side of the current one alive.
        vpBoxGift.offscreenPageLimit = 3
        cpiIndicator.setSnap(true)
        cpiIndicator.setStrokeWidth(0F)
        cpiIndicator.setFillColor(ResourceUtils.getColor(R.color.mainThemeCurrentPageColor))
        cpiIndicator.setPageColor(ResourceUtils.getColor(R.color.mainThemePageColor))
        // 3 dp converted to pixels.
        cpiIndicator.setRadius(3 * resources.displayMetrics.density)
        cpiIndicator.setViewPager(vpBoxGift)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_gifts_box
    }

    private lateinit var mBoxGiftViewModel: BoxGiftViewModel

    override fun initView() {
        // Scoped to the host activity, so fragments of that activity get the same view model
        // instance.
        mBoxGiftViewModel = ViewModelProvider(activity!!).get(BoxGiftViewModel::class.java)
        mBoxGiftViewModel.giftLiveData.observe(this, object : Observer<List<RoomGift>> {
            override fun onChanged(chatRoomGiftModels: List<RoomGift>) {
                val pageChanged = paginateGifts(chatRoomGiftModels)
                if (pagerAdapter == null) {
                    setupPager()
                } else if (pageChanged) {
                    pagerAdapter!!.replaceFragments(fragments)
                }
            }
        })

        // Results arrive through the observer above.
        mBoxGiftViewModel.loadGifts()
    }

    /**
     * Clears the selection when the list is empty; otherwise selects the first gift and jumps to
     * page 0 without animation.
     */
    fun selectFirstGift() {
        if (gifts.isEmpty()) {
            onGiftClicked(null, false)
            return
        }

        onGiftClicked(gifts[0], false)
        if (fragments.isEmpty()) return
        vpBoxGift!!.setCurrentItem(0, false)
    }

    /**
     * Selectable activities become the preview activity, while unselectable ones open their
     * ActivityScheme route only on a double click; null or other types only trigger the refresh.
     */
    override fun onGiftClicked(gift: RoomGift?, doubleClick: Boolean) {
        if (gift is ChatRoomGiftModel) {
            val event = ChangeSelectedGiftEvent(gift.id, gift.boxId)
            EventBus.getDefault().post(event)
            ChatRoomState.getInstance().setPreviewGift(gift)
        } else if (gift is ChatRoomActivityModel) {
            if (gift.canSelect()) {
                ChatRoomState.getInstance().setPreviewActivity(gift)
            } else if (doubleClick){
                ARouter.getInstance().build(gift.ActivityScheme).navigation(context)
            }
        }

        // Every page is refreshed after any call, including a null gift; each page is cast to
        // RoomGiftFragment.
        for (fragment in fragments) {
            (fragment as RoomGiftFragment).refreshAdapter()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
