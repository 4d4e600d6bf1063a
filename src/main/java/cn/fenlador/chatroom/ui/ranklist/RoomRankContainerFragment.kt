/*
 * Shows one ranking board, chosen by the rankType argument, as four period pages with a tab strip
 * above them. All setup waits until the fragment is first visible. At that point it loads a
 * background image for the board type, builds a pager of RoomRankListFragment pages and binds the
 * tab strip to that pager. It also wires the rule button to a dialog.
 */
package cn.fenlador.chatroom.ui.ranklist

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.baseui.pageadapter.QMUIFragmentPagerAdapter
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.SimpleScalePagerTitleView
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.RoomUtils
import com.qmuiteam.qmui.widget.QMUIViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class RoomRankContainerFragment : BaseFragment() {

    companion object Factory {

        /**
         * Stores rankType in the fragment's arguments, which the framework keeps when it recreates
         * the fragment, rather than in a field.
         */
        fun newInstance(rankType: String): RoomRankContainerFragment {
            val fragment = RoomRankContainerFragment()
            val args = Bundle()
            args.putString("rankType", rankType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_rank_container
    }

    /**
     * The view must exist here, because the code below calls requireView and would throw if it did
     * not.
     */
    override fun onFragmentFirstVisible() {
        val rankType = arguments?.getString("rankType")
        // Only "1" selects the consume background. Any other value, including a missing argument,
        // falls to the revenue background.
        if (rankType == "1") {
            val bgUrl = RoomUtils.getRoomInfo().RoomConsumeRankBackImg
            // If no remote URL is set, nothing is loaded and iv_bg keeps whatever the layout gives
            // it.
            if (!bgUrl.isNullOrEmpty()) {
                ImageLoader.displayImage(view?.findViewById<ImageView>(R.id.iv_bg), bgUrl, R.drawable.bg_rank_richer)
            }
        } else {
            val bgUrl = RoomUtils.getRoomInfo().RoomRevenueRankBackImg
            if (!bgUrl.isNullOrEmpty()) {
                ImageLoader.displayImage(view?.findViewById<ImageView>(R.id.iv_bg), bgUrl, R.drawable.bg_rank_charm)
            }
        }

        // These period keys are passed to each page, and their order must match the tab titles
        // below, index for index.
        val list = mutableListOf("day", "week", "month", "all")
        val vpContainer = requireView().findViewById<QMUIViewPager>(R.id.vp_rank_container)
        // Uses childFragmentManager so the page fragments belong to this fragment rather than to
        // the activity.
        vpContainer.adapter = object : QMUIFragmentPagerAdapter(childFragmentManager) {

            override fun getCount(): Int {
                return list.size
            }

            override fun createFragment(position: Int): Fragment {
                return RoomRankListFragment.newInstance(rankType, list[position])
            }

        }
        // With 4 periods the limit is 3, so every page is kept alive once created and switching
        // periods does not recreate them.
        vpContainer.offscreenPageLimit = list.size - 1


        // The four titles line up with the four period keys by index. Adding a period means adding
        // to both lists.
        val tabs = arrayOf("日榜", "周榜", "月榜", "总榜")
        val commonNavigator = CommonNavigator(context)
        // 设置navigator的适配器
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Returning null means no indicator bar is drawn under the tabs.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimpleScalePagerTitleView(context)
                titleView.setScaleRate(1f)
                titleView.textSize = 14f
                titleView.normalColor = ResourceUtils.getColor(R.color.white)
                titleView.selectedColor = ResourceUtils.getColor(R.color.colorAccent)
                titleView.text = tabs[index]
                // A tap jumps the pager to the page with the same index as the tab.
                titleView.setOnClickListener {
                    requireView().findViewById<QMUIViewPager>(R.id.vp_rank_container).currentItem = index
                }
                return titleView
            }
        }

        requireView().findViewById<MagicIndicator>(R.id.tab_layout).navigator = commonNavigator

        // Links the tab strip to the pager so the selected tab follows page changes and swipes.
        ViewPagerHelper.bind(requireView().findViewById(R.id.tab_layout), requireView().findViewById(R.id.vp_rank_container))

        // Starts on the first period, "day".
        vpContainer.currentItem = 0

        // The rule dialog is shown through childFragmentManager, so it is tied to this fragment.
        requireView().findViewById<TextView>(R.id.txv_ruler).setOnClickListener {
            RankRulerDialog().show(childFragmentManager)
        }
    }
}
