/*
 * initView wires the parts together. It gets the ViewModel and makes this fragment its host, so
 * rows can follow resume and pause. It builds the adapter around the ViewModel and observes two
 * streams: the item list, which fills the adapter and toggles the empty view, and the load-end
 * event, which stops the refresh. The first load waits until the tab first becomes visible; later
 * loads come only from pull-to-refresh. onResume and onPause pass the fragment's state on through
 * the ViewModel.
 */
package cn.fenlador.core.main.recommend

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.core.R
import cn.fenlador.core.main.recommend.item.BannerItem
import cn.fenlador.core.main.recommend.item.BroadcastItem
import cn.fenlador.core.main.recommend.item.CategoryItem
import cn.fenlador.core.main.recommend.item.ChatRoomItem
import cn.fenlador.core.main.recommend.item.GodItem
import cn.fenlador.core.main.recommend.item.RecommendItem
import cn.fenlador.core.main.recommend.viewholder.BannerItemBinder
import cn.fenlador.core.main.recommend.viewholder.BroadcastBinder
import cn.fenlador.core.main.recommend.viewholder.CategoryBinder
import cn.fenlador.core.main.recommend.viewholder.ChatRoomBinder
import cn.fenlador.core.main.recommend.viewholder.GodBinder
import cn.fenlador.core.main.recommend.viewholder.GodItemDelegate
import com.fenlador.ui.baseadapter.BaseMultiItemQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.delegate.ItemDelegate
import com.fenlador.ui.baseadapter.multitype.ItemBinder
import com.fenlador.ui.baseadapter.provider.ItemProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Home tab 0: the server's sections (broadcasts, banners, categories, gods, rooms) in one list,
 * pulled down to reload.
 */
class RecommendFragment : BaseFragment() {

    private lateinit var viewModel: RecommendViewModel
    private var adapter: RecommendAdapter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_recommend

    override fun initView() {
        viewModel = ViewModelProvider(this).get(RecommendViewModel::class.java)
        // Rows such as the banner observe resumeEvent and pauseEvent with this fragment's
        // lifecycle. The ViewModel drops the reference in onCleared.
        viewModel.hostFragment = this

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The banner binder is the only row that takes the ViewModel.
        val recommendAdapter = RecommendAdapter(viewModel)
        recyclerView.adapter = recommendAdapter
        adapter = recommendAdapter

        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        // The data comes as a single page, so paging is switched off.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { viewModel.loadHomePage() }

        val emptyView = requireView().findViewById<View>(R.id.cl_empty)
        viewModel.itemsLiveData.observe(viewLifecycleOwner, Observer {
            // A null value, which comes after a failed first load, leaves the adapter as it is.
            // The empty view shows whenever the adapter ends up with no rows.
            if (it != null) adapter?.setNewData(it)
            emptyView?.visibility = if (adapter?.data.isNullOrEmpty()) View.VISIBLE else View.GONE
        })
        // Every load calls this once, successful or not, so the spinner always stops.
        viewModel.loadFinishedEvent.observe(viewLifecycleOwner, Observer { refreshLayout.finishRefresh() })
    }

    override fun onFragmentFirstVisible() {
        // The first load is deferred to here, not initView, so a tab that is never shown makes no
        // request.
        viewModel.loadHomePage()
    }

    override fun onResume() {
        super.onResume()
        // viewModel is set in initView, so this check keeps an earlier lifecycle call from
        // throwing on the lateinit field.
        if (::viewModel.isInitialized) viewModel.onHostResume()
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) viewModel.onHostPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter built for the destroyed view; the observers go with
        // viewLifecycleOwner.
        adapter = null
    }

    /** One row kind per section type (RecommendViewModel.TYPE_*). */
    private class RecommendAdapter(viewModel: RecommendViewModel) :
        BaseMultiItemQuickAdapter<RecommendItem, BaseViewHolder>(null) {

        init {
            // Each section type gets its own row. Most rows adapt an ItemBinder, the banner adapts
            // an ItemProvider, and the slide-style god row uses its delegate directly.
            addItemType(RecommendViewModel.TYPE_BROADCAST, binder(BroadcastBinder()))
            addItemType(RecommendViewModel.TYPE_BANNER, provider(BannerItemBinder(viewModel)))
            addItemType(RecommendViewModel.TYPE_CATEGORY, binder(CategoryBinder()))
            addItemDelegate(RecommendViewModel.TYPE_GOD_SLIDE, GodItemDelegate())
            addItemType(RecommendViewModel.TYPE_GOD_GRID, binder(GodBinder()))
            addItemType(RecommendViewModel.TYPE_ROOM, binder(ChatRoomBinder()))
        }

        /**
         * Wraps an ItemBinder as an ItemDelegate by forwarding its layout id and its bind.
         */
        private fun <T : RecommendItem> binder(binder: ItemBinder<T>): ItemDelegate<T> =
            object : ItemDelegate<T> {
                override fun getLayoutId(): Int = binder.layoutId
                override fun convert(holder: BaseViewHolder, item: T, position: Int) =
                    binder.bind(holder, item, position)
            }

        /**
         * Does the same for an ItemProvider, whose layout id comes from a method instead of a
         * property.
         */
        private fun <T : RecommendItem> provider(provider: ItemProvider<T>): ItemDelegate<T> =
            object : ItemDelegate<T> {
                override fun getLayoutId(): Int = provider.layoutId()
                override fun convert(holder: BaseViewHolder, item: T, position: Int) =
                    provider.bind(holder, item, position)
            }
    }
}
