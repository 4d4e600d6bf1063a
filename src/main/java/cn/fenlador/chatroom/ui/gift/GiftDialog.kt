/*
 * Shows a chat-room gift picker as a bottom sheet, where the user chooses a gift, a count and
 * recipients and then sends through GiftDialogViewModel. A factory method puts it into one of two
 * modes before it is shown. In multi-recipient mode it keeps the rewardGuests list and a
 * selectedGuests map keyed by userId; each item's isSelected flag and the all-mic toggle are kept
 * in step with that map. In single mode the map holds one fixed target id. Three pager tabs are
 * switched only by the tab buttons, and the shared ChatRoomState singleton holds the active gift,
 * the activity and an isRoomClosed flag that this dialog sets true only while the last tab is
 * chosen.
 */
package cn.fenlador.chatroom.ui.gift

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.fenlador.baselib.baseui.dialog.BaseBottomSheetFragment
import cn.fenlador.baselib.eventbus.entity.ChangeSelectedGiftEvent
import cn.fenlador.baselib.eventbus.entity.SyncUserAccountEvent
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.utils.DensityUtil
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.chatroom.ChatRoomUserUtils
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.ChatRoomState
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.gift.ChatRoomGiftModel
import cn.fenlador.chatroom.entity.local.RewardGuestModel
import cn.fenlador.chatroom.router.RouterNavigator
import cn.fenlador.chatroom.ui.base.BaseFragmentPagerAdapter
import cn.fenlador.chatroom.ui.room.RoomReloadListener
import cn.fenlador.chatroom.ui.room.RoomViewContract
import cn.fenlador.chatroom.ui.tool.InputCountDialog
import cn.fenlador.chatroom.ui.tool.InputDialog
import kotlinx.android.synthetic.main.dialog_chat_room_gift.*
import kotlinx.android.synthetic.main.dialog_chat_room_gift.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself with the presenter as a RoomReloadListener so that reload requests refresh the
 * first gift page.
 */
class GiftDialog : BaseBottomSheetFragment(), RoomReloadListener {

    companion object Factory {

        @JvmStatic
        fun newInstance(
            r: RoomViewContract?,
            guests: List<RewardGuestModel>
        ) = create(r, guests)

        @JvmStatic
        fun newInstance(r: RoomViewContract?, target: String?, userName: String?, targetAvt: String?) =
            create(r, target, userName, targetAvt)

        /**
         * Mode and recipients are written into fields before the fragment is added, and arguments
         * is left as an empty Bundle.
         */
        fun create(
            r: RoomViewContract?,
            guests: List<RewardGuestModel>
        ) = GiftDialog().also {
            it.setRoomAndGuests(r, guests)
            it.arguments = Bundle()
        }

        /**
         * targetId must be non-null, because setSingleReward applies !! to it when keying
         * selectedGuests.
         */
        fun create(
            r: RoomViewContract?,
            target: String?,
            userName: String?,
            targetAvt: String?
        ) = GiftDialog().also {
            it.setSingleReward(r, target, userName, targetAvt)
            it.arguments = Bundle()
        }

    }

    /**
     * Handed to the ViewModel as its listener and registered for reloads in initView; both links
     * are dropped in onDestroyView.
     */
    private var roomPresenter: RoomViewContract? = null

    private lateinit var viewModel: GiftDialogViewModel
    private var boxGiftViewModel: BoxGiftViewModel? = null
    private val rewardGuests: MutableList<RewardGuestModel> = ArrayList()
    private var rewardUserAdapter: GiftDialogRewardUserAdapter? = null
    /**
     * Number of gifts per send; shown by setGiftCount and reset to 1 whenever a different gift is
     * selected.
     */
    private var giftCount: Int = 1
    /**
     * Mirrors the all-mic toggle and is passed to both send calls, so it must follow every
     * selection change.
     */
    private var allMicSelected = false
    /**
     * Its keys become the target list in onRewardClicked. In single mode it holds one entry for
     * the fixed target, whose value is an empty model.
     */
    private val selectedGuests: MutableMap<String, RewardGuestModel> = HashMap()
    private var singleRewardMode = false
    private var singleUserId: String? = null
    private var singleNickName: String? = null
    private var singleAvatarUrl: String? = null

    private var pagerAdapter: BaseFragmentPagerAdapter? = null
    private var fragments: MutableList<Fragment> = mutableListOf()

    override fun needEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_chat_room_gift
    }

    /**
     * Replaces the guest list but keeps selections by userId. For example, if {A, B} is selected
     * and the new list is [B, C], only B stays selected. Ignored in single mode, where the target
     * is fixed.
     */
    fun updateRewardGuests(rewardGuestModels: List<RewardGuestModel>) {
        if (singleRewardMode) {
            return
        }

        // The keys are copied first because clearing the map would also empty a live keys view.
        val selectedIds = ArrayList(selectedGuests.keys)
        selectedGuests.clear()
        rewardGuests.clear()
        rewardGuestModels.forEach {
            if (selectedIds.contains(it.userId)) {
                it.isSelected = true
                selectedGuests[it.userId] = it
            } else {
                it.isSelected = false
            }
            rewardGuests.add(it)
        }
        refreshAllMicState()
    }

    /**
     * The ViewModels come from the activity's provider, so the gift pages can share the same
     * instances; this needs the fragment to be attached.
     */
    override fun initView() {
        viewModel = ViewModelProvider(activity!!).get(GiftDialogViewModel::class.java)
        viewModel.setListener(roomPresenter)
        boxGiftViewModel = ViewModelProvider(activity!!).get(BoxGiftViewModel::class.java)
        viewModel.getDiamondBalance().observe(this, Observer { applyBalance(it) })

        // Listeners and views are set up before setGiftCount and updateRewardLayout write into
        // them; updateTabStyles marks the first tab to match page 0.
        bindClickListeners()
        refreshBalance()
        setupRewardList()
        setupViewPager()
        setGiftCount(giftCount)
        updateRewardLayout()
        roomPresenter?.setReloadListener(this)
        updateTabStyles(tvGiftNormal)
    }

    /**
     * Depends on loadFragments placing a GiftsFragment at index 0.
     */
    override fun reload() {
        (fragments[0] as GiftsFragment).refreshPages()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeSelectedGiftEvent(event: ChangeSelectedGiftEvent) {
        // Keeps the count when the event names the gift already active: on the box tab
        // (isRoomClosed) boxId is compared, otherwise id. Any other case, including an active gift
        // that is not a ChatRoomGiftModel, resets the count to 1.
        val currentGift = ChatRoomState.getInstance().activeGift
        if (currentGift is ChatRoomGiftModel) {
            if (ChatRoomState.getInstance().isRoomClosed) {
                if (currentGift.boxId != null && currentGift.boxId == event.boxId) {
                    return
                }
            } else {
                if (currentGift.id != null && currentGift.id == event.giftId) {
                    return
                }
            }
        }
        // 还原单次赠送个数
        setGiftCount(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncUserAccountEvent(event: SyncUserAccountEvent?) {
        // A failed or null sync event leaves the shown balance unchanged.
        if (event?.isSyncSuccess == true) {
            refreshBalance()
        }
    }

    /**
     * The empty fragment list is handed to the pager adapter before the adapters are detached and
     * the presenter link is cleared.
     */
    override fun onDestroyView() {
        fragments.clear()
        pagerAdapter!!.replaceFragments(fragments)
        pagerAdapter = null
        rootView.vpGift.adapter = null
        rewardUserAdapter = null
        rootView.rvRewardMic.adapter = null
        roomPresenter?.setReloadListener(null)
        roomPresenter = null
        super.onDestroyView()
    }

    /**
     * Each tab click restyles the tabs, selects that page's first gift, updates the room-closed
     * flag, and then jumps to the page without animation.
     */
    private fun bindClickListeners() {
        rootView.btnReward.setOnClickListener { onRewardClicked() }
        rootView.layoutAllMic.setOnClickListener { toggleAllMic() }
        rootView.llGiftGroup.setOnClickListener { showGiftGroupPopup() }
        rootView.btnRecharge.setOnClickListener { openRecharge() }
        rootView.tvGiftNormal.setOnClickListener {
            updateTabStyles(tvGiftNormal)
            selectPage(0)
            rootView.vpGift.setCurrentItem(0, false)
        }
        rootView.tvGiftLimit.setOnClickListener {
            updateTabStyles(tvGiftLimit)
            selectPage(1)
            rootView.vpGift.setCurrentItem(1, false)
        }
        rootView.tvGiftBox.setOnClickListener {
            updateTabStyles(tvGiftBox)
            selectPage(2)
            rootView.vpGift.setCurrentItem(2, false)
        }
    }

    /**
     * position is expected to be 0 to 2. With three fragments, position 2 sets isRoomClosed true,
     * while 0 or 1 sets it false; the box tab and applyBalance read this flag.
     */
    private fun selectPage(position: Int) {
        if (fragments.isEmpty()) {
            return
        }
        when (val fragment = fragments[position]) {
            is GiftsFragment -> fragment.selectFirstGift()
            is BoxGiftFragment -> fragment.selectFirstGift()
        }
        ChatRoomState.getInstance().isRoomClosed = position == (fragments.size - 1)
    }

    /**
     * The offscreen limit of 5 is higher than the three pages, so all pages stay alive. Swiping is
     * turned off, so only the tab buttons change pages.
     */
    private fun setupViewPager() {
        loadFragments()
        pagerAdapter = BaseFragmentPagerAdapter(childFragmentManager, fragments)
        rootView.vpGift.adapter = pagerAdapter
        rootView.vpGift.offscreenPageLimit = 5
        rootView.vpGift.setPagingEnabled(false)
    }

    /**
     * In single mode there is no recipient list to build.
     */
    private fun setupRewardList() {
        // 单麦模式
        if (singleRewardMode) {
            return
        }

        rewardUserAdapter = GiftDialogRewardUserAdapter(rewardGuests)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rootView.rvRewardMic.layoutManager = linearLayoutManager
        rootView.rvRewardMic.adapter = rewardUserAdapter

        // A tap flips the item's flag and its map entry together, then recomputes whether every
        // selectable guest is now chosen.
        rewardUserAdapter?.setOnItemClickListener { adapter, _, i ->
            if (i < adapter.data.size) {
                val model = adapter.data[i] as RewardGuestModel
                model.isSelected = !model.isSelected
                rewardUserAdapter?.notifyDataSetChanged()

                if (selectedGuests.containsKey(model.userId)) {
                    selectedGuests.remove(model.userId)
                } else {
                    selectedGuests[model.userId] = model
                }
                setAllMicSelected(computeAllSelected())
            }
        }

        // Pre-selects one recipient by scanning from index 1 and skipping the current user; index
        // 0 is never pre-selected. For example, for [X, me, Y], Y is selected.
        val size = rewardGuests.size
        if (size > 1) {
            for (i in 1 until size) {
                val item = rewardGuests[i]
                if (!LoginUserManager.getInstance().userIsMyself(item.userId)) {
                    selectedGuests[item.userId] = item
                    item.isSelected = true
                    break
                }
            }
        }
        refreshAllMicState()
    }

    /**
     * Only one of the two recipient layouts is visible; the single layout shows the fixed target's
     * name and a circular avatar with a 1dp white border.
     */
    private fun updateRewardLayout() {
        rootView.layoutRewardSingle.visibility = if (singleRewardMode) View.VISIBLE else View.GONE
        rootView.layoutRewardMulti.visibility = if (singleRewardMode) View.GONE else View.VISIBLE
        if (singleRewardMode) {
            rootView.tvSingleNickName.text = singleNickName
            ImageLoader.displayCircleImageWithBorder(
                rootView.ivSingleAvatar,
                ImageLoader.formatterSmallSize(singleAvatarUrl),
                DensityUtil.dip2px(1f),
                ResourceUtils.getColor(R.color.white)
            )
        }
    }

    /**
     * The order sets the page indices: index 0 is normal gifts, 1 is limited gifts and 2 is box
     * gifts. selectPage and reload both rely on it.
     */
    private fun loadFragments() {
        fragments.clear()
        fragments.add(GiftsFragment.create(0))
        fragments.add(GiftsFragment.create(1))
        fragments.add(BoxGiftFragment.newInstance())
    }

    /**
     * A concrete ChatRoomGiftModel takes priority. Otherwise the preview activity is used on the
     * box tab and the current activity elsewhere. If neither canSelect, the click does nothing.
     */
    fun onRewardClicked() {
        val targetList: ArrayList<String> = ArrayList(this.selectedGuests.keys)
        val gift = ChatRoomState.getInstance().activeGift
        if (gift is ChatRoomGiftModel) {
            viewModel.sendGift(targetList, allMicSelected, gift, giftCount)
            return
        }

        if (ChatRoomState.getInstance().isRoomClosed) {
            ChatRoomState.getInstance().previewActivity?.takeIf { it.canSelect() }?.let {
                viewModel.sendActivityGift(
                    it.ActPrice,
                    it.ActivityId,
                    giftCount,
                    targetList,
                    allMicSelected
                )
            }
        } else {
            ChatRoomState.getInstance().currentActivity?.takeIf { it.canSelect() }?.let {
                viewModel.sendActivityGift(
                    it.ActPrice,
                    it.ActivityId,
                    giftCount,
                    targetList,
                    allMicSelected
                )
            }
        }
    }

    /**
     * With no guests it only clears the toggle. If the only guest is the current user, nothing
     * changes, since self is never selectable. Otherwise the toggle flips.
     */
    private fun toggleAllMic() {
        if (rewardGuests.isEmpty()) {
            setAllGuestsSelected(false)
            return
        }
        if (rewardGuests.size == 1) {
            val firstGuest = rewardGuests[0].userId
            if (LoginUserManager.getInstance().userIsMyself(firstGuest)) {
                return
            }
        }
        setAllGuestsSelected(!allMicSelected)
    }

    /**
     * Selecting skips the current user, while deselecting clears every guest, so the map never
     * holds self after a select-all.
     */
    private fun setAllGuestsSelected(selected: Boolean) {
        rewardGuests.forEach {
            val userId = it.userId
            if (selected) {
                if (LoginUserManager.getInstance().userIsMyself(userId)) {
                    return@forEach
                }
                selectedGuests[userId] = it
                it.isSelected = true
            } else {
                it.isSelected = false
                selectedGuests.remove(userId)
            }
        }
        rewardUserAdapter?.notifyDataSetChanged()
        setAllMicSelected(selected)
    }

    private fun setAllMicSelected(selected: Boolean) {
        if (selected) {
            allMicSelected = true
            rootView.tvAllMic.isSelected = true
            rootView.ivAllMicBg.setImageResource(R.drawable.icon_gift_reward_allmic)
        } else {
            allMicSelected = false
            rootView.tvAllMic.isSelected = false
            rootView.ivAllMicBg.setImageResource(R.drawable.icon_gift_reward_dash)
        }
    }

    // 除自己以外的麦上用户都已选中时视为全麦
    private fun computeAllSelected(): Boolean {
        // For example, with guests [me, A, B] and selection {A, B}, the sizes are 2 and 3 - 1, and
        // the one unselected guest is me, so the result is true. If only A is selected, the counts
        // differ and the result is false.
        if (rewardGuests.isNotEmpty() && selectedGuests.size == rewardGuests.size) {
            return true
        }
        if (rewardGuests.size <= 1) {
            return false
        }
        if (selectedGuests.size == rewardGuests.size - 1) {
            rewardGuests.forEach {
                if (selectedGuests[it.userId] == null) {
                    return LoginUserManager.getInstance().userIsMyself(it.userId)
                }
            }
        }
        return false
    }

    /**
     * Used after the guest list or selection changes outside a tap, so that the list and the
     * toggle redraw from the map.
     */
    private fun refreshAllMicState() {
        if (singleRewardMode) {
            return
        }
        rewardUserAdapter?.notifyDataSetChanged()
        setAllMicSelected(computeAllSelected())
    }

    /**
     * The arrow turns while the popup is open and turns back on dismiss. The popup starts from the
     * current count.
     */
    private fun showGiftGroupPopup() {
        rootView.ivGiftGroupArrow.animate().rotation(180f).start()
        val popup = GiftGroupPopup.create(context, giftCount)
        popup.show(
            llGiftGroup,
            PopupWindow.OnDismissListener { rootView.ivGiftGroupArrow.animate().rotation(0f).start() },
            object : GiftGroupPopup.OnGiftGroupSelectListener {
                override fun onCountSelected(itemCount: Int) {
                    setGiftCount(itemCount)
                }

                override fun onOtherClick() {
                    InputCountDialog.newInstance(object : InputDialog.OnInputListener {

                        override fun onDismiss() {}

                        override fun onConfirm(content: String) {
                            // Non-numeric input falls back to a count of 1.
                            setGiftCount(NumberConvertUtils.toInt(content, 1))
                        }

                        override fun onStart() {}
                    }).show(childFragmentManager)
                }
            })
    }

    /**
     * Opens the recharge screen, shows the room's floating window, and closes the dialog.
     */
    private fun openRecharge() {
        RouterNavigator.openRecharge(context)
        RoomUtils.showFloatWindow(context, true)
        dismiss()
    }

    /**
     * Reads the cached balance at once; the ViewModel's LiveData later overwrites it through
     * applyBalance.
     */
    private fun refreshBalance() {
        rootView.txvBalance.text = ChatRoomUserUtils.getDiamondBalance().toString()
    }

    /**
     * On the box tab a balance change also reloads the box gift list.
     */
    private fun applyBalance(balance: String) {
        rootView.txvBalance.text = balance
        if (ChatRoomState.getInstance().isRoomClosed) {
            boxGiftViewModel?.loadGifts()
        }
    }

    /**
     * The formatted count text gets a white colour on its final character only, and then the count
     * is stored.
     */
    private fun setGiftCount(count: Int) {
        val text = ResourceUtils.getString(R.string.format_gift, count)
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.white)),
            text.length - 1, text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        rootView.txvGiftCount.text = spannableString
        giftCount = count
    }

    /**
     * Clears the shared gift, preview and closed-flag state so that nothing from an earlier dialog
     * carries over. The guests are appended to the list.
     */
    fun setRoomAndGuests(presenter: RoomViewContract?, guests: List<RewardGuestModel>) {
        ChatRoomState.getInstance().isRoomClosed = false
        ChatRoomState.getInstance().setCurrentGift(null)
        ChatRoomState.getInstance().setPreviewGift(null)

        roomPresenter = presenter
        rewardGuests.addAll(guests)
    }

    fun setSingleReward(
        presenter: RoomViewContract?,
        targetId: String?,
        nickName: String?,
        avatarUrl: String?
    ) {
        // Resets the same shared state as setRoomAndGuests, then fixes the single target into
        // selectedGuests.
        ChatRoomState.getInstance().isRoomClosed = false
        ChatRoomState.getInstance().setCurrentGift(null)
        ChatRoomState.getInstance().setPreviewGift(null)

        roomPresenter = presenter
        singleRewardMode = true
        singleUserId = targetId
        singleNickName = nickName
        singleAvatarUrl = avatarUrl
        selectedGuests[singleUserId!!] = RewardGuestModel()
    }

    /**
     * The chosen tab becomes transparent with white text, and the others are dimmed. Their
     * backgrounds depend on where they sit relative to the chosen tab. A null or unmatched view
     * changes nothing.
     */
    private fun updateTabStyles(selectedView: TextView?) {
        when {
            selectedView == tvGiftNormal -> {
                rootView.tvGiftNormal.setBackgroundColor(
                    ResourceUtils.getColor(
                        R.color.transparent
                    )
                )
                rootView.tvGiftNormal.setTextColor(ResourceUtils.getColor(R.color.white))
                rootView.tvGiftLimit.setBackgroundResource(R.drawable.bg_gift_dialog_rewardtype_top_right)
                rootView.tvGiftLimit.setTextColor(ResourceUtils.getColor(R.color.white_AA))
                rootView.tvGiftBox.setBackgroundResource(R.drawable.bg_gift_dialog_rewardtype)
                rootView.tvGiftBox.setTextColor(ResourceUtils.getColor(R.color.white_AA))
            }
            selectedView == tvGiftLimit -> {
                rootView.tvGiftNormal.setBackgroundResource(R.drawable.bg_gift_dialog_rewardtype_bottom_right)
                rootView.tvGiftNormal.setTextColor(ResourceUtils.getColor(R.color.white_AA))
                rootView.tvGiftLimit.setBackgroundColor(ResourceUtils.getColor(R.color.transparent))
                rootView.tvGiftLimit.setTextColor(ResourceUtils.getColor(R.color.white))
                rootView.tvGiftBox.setBackgroundResource(R.drawable.bg_gift_dialog_rewardtype_top_right)
                rootView.tvGiftBox.setTextColor(ResourceUtils.getColor(R.color.white_AA))
            }
            selectedView == tvGiftBox -> {
                rootView.tvGiftNormal.setBackgroundResource(R.drawable.bg_gift_dialog_rewardtype)
                rootView.tvGiftNormal.setTextColor(ResourceUtils.getColor(R.color.white_AA))
                rootView.tvGiftLimit.setBackgroundResource(R.drawable.bg_gift_dialog_rewardtype_bottom_right)
                rootView.tvGiftLimit.setTextColor(ResourceUtils.getColor(R.color.white_AA))
                rootView.tvGiftBox.setBackgroundColor(ResourceUtils.getColor(R.color.transparent))
                rootView.tvGiftBox.setTextColor(ResourceUtils.getColor(R.color.white))
            }
        }
    }
}
