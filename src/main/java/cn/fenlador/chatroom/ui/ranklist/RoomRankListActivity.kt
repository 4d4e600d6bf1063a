/*
 * Full-screen screen holding two ranking boards, each a RoomRankContainerFragment inside one
 * pager. Two text tabs switch the pager directly. A page-change listener recolours those tabs, so
 * their colours only change after a page is selected. Before that, their colours come from the
 * layout.
 */
package cn.fenlador.chatroom.ui.ranklist

import android.content.Context
import android.content.Intent
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.pageadapter.QMUIFragmentPagerAdapter
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.chatroom.R
import com.qmuiteam.qmui.widget.QMUIViewPager

class RoomRankListActivity : BaseActivity() {

    companion object {

        /**
         * Starts the screen with a plain intent, so no extras are passed.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RoomRankListActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_rank_list
    }

    override fun initView() {
        findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            onBackPressed()
        }

        // "1" makes the container show the consume board. "2", like any value other than "1",
        // makes it show the revenue board.
        val tabs = mutableListOf("1", "2")
        findViewById<QMUIViewPager>(R.id.view_pager).adapter = object : QMUIFragmentPagerAdapter(supportFragmentManager) {
            override fun createFragment(position: Int): Fragment {
                return RoomRankContainerFragment.newInstance(tabs[position])
            }

            override fun getCount(): Int {
                return tabs.size
            }
        }

        // Of the three callbacks, only page selection does anything. It covers both swipes and tab
        // taps.
        findViewById<QMUIViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun onPageSelected(position: Int) {
                updateTabStyle(position)
            }

        })

        // Index 0 is the "1" board, so this tab and the first list entry must stay in the same
        // order.
        findViewById<TextView>(R.id.txv_richer).setOnClickListener {
            findViewById<QMUIViewPager>(R.id.view_pager).currentItem = 0
        }

        // Index 1 is the "2" board.
        findViewById<TextView>(R.id.txv_charm).setOnClickListener {
            findViewById<QMUIViewPager>(R.id.view_pager).currentItem = 1
        }
    }

    override fun fullScreen(): Boolean {
        return true
    }

    override fun lightModelStatusBar(): Boolean {
        return false
    }

    /**
     * Position 0 turns the richer tab white and dims the charm tab. Any other position does the
     * reverse.
     */
    private fun updateTabStyle(position: Int) {
        if (position == 0) {
            findViewById<TextView>(R.id.txv_richer).setTextColor(ResourceUtils.getColor(R.color.white))
            findViewById<TextView>(R.id.txv_charm).setTextColor(ResourceUtils.getColor(R.color.color_white_50))
        } else {
            findViewById<TextView>(R.id.txv_richer).setTextColor(ResourceUtils.getColor(R.color.color_white_50))
            findViewById<TextView>(R.id.txv_charm).setTextColor(ResourceUtils.getColor(R.color.white))
        }
    }
}
