/*
 * Shows one page of gifts in a four-column grid and passes taps up to a GiftClickListener, which
 * for these pages is GiftsFragment. newInstance fills the page's own gift list and listener before
 * the view exists. initView then binds that list to a GiftAdapter, and setGifts, updateGifts and
 * refreshAdapter change or redraw it later.
 */
package cn.fenlador.chatroom.ui.gift

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.utils.DensityUtil
import cn.fenlador.baselib.utils.GridItemDecoration
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.entity.gift.RoomGift
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import kotlinx.android.synthetic.main.fragment_room_gift.*

class RoomGiftFragment : BaseFragment() {

    private var adapter: GiftAdapter? = null
    // The page's own copy of its gifts; later calls replace the contents, not the list object that
    // was given to the adapter.
    private val gifts: MutableList<RoomGift> = mutableListOf()
    private var clickListener: GiftClickListener? = null

    override fun getLayoutResId(): Int = R.layout.fragment_room_gift

    fun setGifts(list: List<RoomGift>?) {
        list?.let {
            // A null or empty list is ignored and the current gifts stay.
            if (it.isEmpty()) return

            gifts.clear()
            gifts.addAll(it)
        }
    }

    fun updateGifts(list: List<RoomGift>?) {
        list?.let {
            if (it.isEmpty()) return

            gifts.clear()
            gifts.addAll(it)
            // Before initView runs there is no adapter, so only the list changes.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initView() {
        // Four columns, so a page of eight gifts fills two rows.
        rvGift.layoutManager = GridLayoutManager(activity, 4)

        val space = DensityUtil.dip2px(5f)
        rvGift.addItemDecoration(GridItemDecoration(space, space, 0, space))

        adapter = GiftAdapter(gifts)
        rvGift.adapter = adapter
        rvGift.setHasFixedSize(true)

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Ignores taps on positions beyond the current gift list.
                if (gifts.size <= position) return

                val gift = adapter.data[position] as RoomGift
                // Taps pass selected as true.
                clickListener?.onGiftClicked(gift, true)
            }
        })
    }

    // The listener is dropped so this page holds no reference to the parent once it is gone. A
    // page whose view the pager destroys keeps its gifts and listener for the view made again.
    override fun onDestroy() {
        clickListener = null
        adapter = null
        gifts.clear()
        super.onDestroy()
    }

    fun refreshAdapter() {
        // Does nothing once onDestroy has cleared the adapter.
        adapter?.notifyDataSetChanged()
    }

    fun setClickListener(listener: GiftClickListener?) {
        clickListener = listener
    }

    interface GiftClickListener {
        /**
         * Calls made from code pass false, while taps in RoomGiftFragment pass true.
         */
        fun onGiftClicked(gift: RoomGift?, selected: Boolean = false)
    }

    companion object Factory {

        fun newInstance(list: List<RoomGift>?, listener: GiftClickListener?): RoomGiftFragment {
            val fragment = RoomGiftFragment()
            fragment.setGifts(list)
            fragment.setClickListener(listener)

            // The arguments bundle carries nothing; the gifts and the listener live only in
            // fields.
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }
}
