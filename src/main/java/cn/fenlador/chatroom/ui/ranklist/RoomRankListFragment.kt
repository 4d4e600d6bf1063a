/*
 * Shows one rank list for the current chat room. On first visibility it reads the rank type and
 * date type from the fragment arguments and requests either the consume or the charm top list for
 * the room. The top three entries go into a header view and the rest become adapter rows. An empty
 * or null response shows a reusable empty view instead. Arguments are put in place only by
 * newInstance, so fragments built any other way fall back to the charm list with a null date type.
 */
package cn.fenlador.chatroom.ui.ranklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.api.ChatRoomApi
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.ChatRoomRankModel

class RoomRankListFragment : BaseFragment() {

    /**
     * Null until initView runs; the network callbacks go through it with safe calls.
     */
    private var adapter: RankListAdapter? = null
    private var emptyView: View? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_rank_list
    }

    override fun initView() {
        initEmptyView()
        adapter = RankListAdapter(null)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_rank)
        recyclerView.adapter = adapter
    }

    override fun onFragmentFirstVisible() {
        val rankType = arguments?.getString(RankListFactory.RANK_TYPE)
        val dateType = arguments?.getString(RankListFactory.DATE_TYPE)
        // Only "1" selects the consume list; any other value, including a missing argument, loads
        // the charm list.
        if (rankType == "1") {
            loadConsumeRankList(dateType)
        } else {
            loadCharmRankList(dateType)
        }
    }

    private fun loadCharmRankList(dateType: String?) {
        // If room info is not ready, no request is made and the list stays blank, without even the
        // empty view.
        if (!RoomUtils.isRoomInfoReady()) {
            return
        }
        register(ChatRoomApi.getChatroomCharmTopList(RoomUtils.getChatroomId(), dateType)
                .subscribeWith(object : ApiSubscriber<List<ChatRoomRankModel>>() {
                    override fun onSuccess(t: List<ChatRoomRankModel>?) {
                        // Display mode is set before the data arrives, so rows bind in charm mode.
                        adapter?.setShowCharm(true)
                        showRankList(t)
                    }
                }))
    }

    private fun loadConsumeRankList(dateType: String?) {
        if (!RoomUtils.isRoomInfoReady()) {
            return
        }
        register(ChatRoomApi.getChatroomConsumeTopList(RoomUtils.getChatroomId(), dateType)
                .subscribeWith(object : ApiSubscriber<List<ChatRoomRankModel>>() {
                    override fun onSuccess(t: List<ChatRoomRankModel>?) {
                        adapter?.setShowCharm(false)
                        showRankList(t)
                    }
                }))
    }


    private fun showRankList(list: List<ChatRoomRankModel>?) {
        if (list.isNullOrEmpty()) {
            showEmpty()
        } else {
            val rankHeadView = RankHeadView(requireContext())
            // With 5 entries the header gets indexes 0..2 and the adapter gets 3..4. With exactly
            // 3, the adapter gets an empty sublist. With 1 or 2, everything goes to the header and
            // the adapter data is left untouched.
            if (list.size >= 3) {
                rankHeadView.bindRankList(list.subList(0, 3))
                adapter?.addHeaderView(rankHeadView)
                adapter?.setNewData(list.subList(3, list.size))
            } else {
                rankHeadView.bindRankList(list)
                adapter?.addHeaderView(rankHeadView)
            }
        }
    }

    private fun initEmptyView() {
        // Inflated once with no parent, so showEmpty can hand the same view to the adapter.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_simple_img_empty, null)
        emptyView!!.findViewById<TextView>(R.id.tvEmptyDesc).setTextColor(ResourceUtils.getColor(R.color.white))
    }

    private fun showEmpty() {
        adapter?.setEmptyView(emptyView)
    }

    companion object RankListFactory {
        private const val RANK_TYPE = "rankType"
        private const val DATE_TYPE = "dateType"

        /**
         * A null rankType is stored as is and later falls through to the charm list.
         */
        fun newInstance(rankType: String?, dateType: String): RoomRankListFragment {
            return RoomRankListFragment().apply {
                arguments = Bundle().apply {
                    putString(RANK_TYPE, rankType)
                    putString(DATE_TYPE, dateType)
                }
            }
        }
    }
}
