/*
 * Shows a paged list of skill SKUs for one skill id and data type, with either a card layout or a
 * ranked layout chosen by the data type. newInstance puts both values into the arguments bundle,
 * parseIntent reads them back, and setupList builds the adapter and the refresh and load-more
 * listeners. The first time the fragment becomes visible, autoRefresh starts a refresh, which
 * resets pageIndex and calls loadData. showData then replaces or appends rows, advances pageIndex,
 * and on a short page ends paging through showEmpty. skillSkus is kept pointing at the adapter's
 * data so that a click position can be mapped to its model.
 */
package cn.fenlador.core.skill.sku

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.api.home.HomeApi
import cn.fenlador.core.entity.home.HomeSkillSkuModel
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.ItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_skill_sku_list.*

class SkillSkuListFragment : BaseFragment() {

    // Read from the "SkillId" argument; null when the fragment was built without arguments.
    private var skillId: String? = null
    private var skillDataType: String? = null
    private var adapter: BaseQuickAdapter<HomeSkillSkuModel, BaseViewHolder>? = null
    // Handed to the adapter at construction and reassigned to adapter.data after each load, so the
    // click handler indexes the rows actually shown.
    private var skillSkus: List<HomeSkillSkuModel>? = ArrayList()

    // Zero-based page sent to the API; a refresh resets it to 0 and it only advances after a full
    // page of 20 arrives.
    private var pageIndex = 0

    override fun getLayoutResId() = R.layout.fragment_skill_sku_list

    override fun initPresenter() {}

    override fun parseIntent(bundle: Bundle?) {
        skillId = bundle?.getString("SkillId")
        skillDataType = bundle?.getString("SkillDataType")
    }

    override fun initView() {
        setupList()
    }

    override fun initData() {}

    // Loading waits until the first time the fragment is visible, not until its view is created.
    override fun onFragmentFirstVisible() {
        refreshLayout.autoRefresh()
    }

    private fun loadData() {
        register(
            HomeApi.getSkillSkuList(
                skillId,
                skillDataType,
                pageIndex
            ).subscribeWith(object : ApiSubscriber<List<HomeSkillSkuModel>>() {
                override fun onSuccess(t: List<HomeSkillSkuModel>?) {
                    super.onSuccess(t)
                    showData(t)
                }

                // Both indicators are stopped so the list doesn't stay stuck spinning; pageIndex
                // is unchanged, so a retry asks for the same page.
                override fun onFailure(e: Throwable?) {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
            })
        )
    }

    private fun setupList() {

        // Types "1" and "2" get the card adapter with 8dp item spacing; any other value, including
        // null, gets the ranked adapter.
        if (skillDataType == "1" || skillDataType == "2") {
            adapter = SkillSkuAdapter(skillSkus)
            rvSkillSku.addItemDecoration(ItemDecoration(0, ResourceUtils.getDimension(R.dimen.dp_8)))
        } else {
            adapter = SkillSkuRankAdapter(skillSkus)
        }

        rvSkillSku.adapter = adapter

        adapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {

            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Clicks are ignored while the host activity is finishing.
                if (activity!!.isFinishing) return
                skillSkus?.let {
                    // Drops a click whose position lies past the end of the backing list.
                    if (it.size <= position) return
                    val model = it[position]
                    ARouter.getInstance().build("/skill/detail")
                        .withString("userSkillId", model.UserSkillId)
                        .navigation(context)

                }


            }
        }

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                pageIndex = 0
                loadData()
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Requests the current pageIndex, which showData already advanced after the
                // previous full page.
                loadData()
            }
        })
    }

    fun showData(datas: List<HomeSkillSkuModel>?) {

        refreshLayout.finishRefresh()

        // Page 0 replaces all rows, so a pull-to-refresh discards earlier pages.
        if (pageIndex == 0) {
            adapter?.setNewData(datas)
        } else {
            if (datas!!.size > 0) {
                adapter?.addData(datas)
            }
            refreshLayout.finishLoadMore()
        }

        skillSkus = adapter?.data

        // a page shorter than 20 items means there is nothing more to load
        if (datas!!.size < 20) {
            refreshLayout.setEnableLoadMore(false)
            showEmpty()
        } else {
            refreshLayout.setEnableLoadMore(true)
            pageIndex++
        }
    }

    fun showEmpty() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.setEnableLoadMore(false)

        // If rows are already shown, a "no more" footer is added; otherwise the empty-state image
        // is set as the adapter's empty view.
        if (skillSkus?.isNotEmpty() == true) {
            val rootView = LayoutInflater.from(activity)
                .inflate(R.layout.view_no_more, null)
            // The footer count check keeps repeated short pages from stacking more than one
            // footer.
            if (adapter!!.footerLayoutCount < 1) adapter?.addFooterView(rootView)
            return
        } else {
            val rootView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_simple_img_empty, null)
            adapter?.emptyView = rootView
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Use this to create the fragment, because parseIntent reads its arguments only from the
         * keys set here.
         */
        fun newInstance(skillId: String?, skillDataType: String): SkillSkuListFragment {

            val fragment = SkillSkuListFragment()
            val bundle = Bundle()
            bundle.putString("SkillId", skillId)
            bundle.putString("SkillDataType", skillDataType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
