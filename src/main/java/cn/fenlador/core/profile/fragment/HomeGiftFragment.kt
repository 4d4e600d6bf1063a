/*
 * Shows the viewed user's gift wall as a four-column grid, fed by the activity-scoped
 * UserHomePageViewModel that the other home page fragments also use. initView registers an
 * observer on userInfoLiveData tied to the view lifecycle and then creates the adapter. Each
 * non-null user update replaces the grid's data with GiftWallList.
 */
package cn.fenlador.core.profile.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.core.R
import cn.fenlador.core.profile.adapter.GiftWallAdapter
import cn.fenlador.core.profile.home.UserHomePageViewModel

class HomeGiftFragment : BaseFragment() {


    private lateinit var viewModel: UserHomePageViewModel
    private lateinit var giftAdapter: GiftWallAdapter

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_gift
    }

    override fun initView() {
        activity?.let {
            viewModel = ViewModelProvider(it).get(UserHomePageViewModel::class.java)
            viewModel.userInfoLiveData.observe(viewLifecycleOwner, Observer {userInfo ->
                if (userInfo != null) {
                    // The observer reads giftAdapter when it fires, so initRecyclerView must have
                    // assigned it by then.
                    giftAdapter.setNewData(userInfo.GiftWallList)
                }
            })
        } ?: throw NullPointerException()

        initRecyclerView()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    private fun initRecyclerView() {
        giftAdapter = GiftWallAdapter(null)

        this.view!!.findViewById<RecyclerView>(R.id.rvReceiveGift).layoutManager = GridLayoutManager(activity, 4)
        this.view!!.findViewById<RecyclerView>(R.id.rvReceiveGift).adapter = giftAdapter
        showEmptyView()
    }

    private fun showEmptyView() {

        // Inflated without a parent and handed to the adapter as its empty view.
        val empty: View = LayoutInflater.from(context).inflate(R.layout.layout_empty_no_recieve_gift, null)
        giftAdapter.setEmptyView(empty)
    }
}
