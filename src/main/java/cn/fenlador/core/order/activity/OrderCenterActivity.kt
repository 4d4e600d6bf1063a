/*
 * Shows two order lists in tabs. A ViewPager holds two OrderListFragment pages, and the
 * SlidingTabLayout above it is bound to that pager with one title for each page.
 */
package cn.fenlador.core.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.core.R
import cn.fenlador.core.main.HomeAdapter
import cn.fenlador.core.order.fragment.OrderListFragment
import com.flyco.tablayout.SlidingTabLayout

/**
 * Order center: the orders I placed and the orders I took, one tab each.
 */
class OrderCenterActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context starts nothing. A context that is not an Activity, such as the
            // application, has no task to join, so the intent asks for a new one.
            if (context == null) return
            val intent = Intent(context, OrderCenterActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_tab_pager

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
            .centerTitle("订单中心")
            .showNavIcon()
    }

    override fun initView() {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)!!
        // Page order matters here. The fragment built with false is page 0 and the one built with
        // true is page 1, which matches the first and second title given to setViewPager.
        viewPager.adapter = HomeAdapter(
            supportFragmentManager,
            listOf<Fragment>(OrderListFragment.newInstance(false), OrderListFragment.newInstance(true))
        )
        findViewById<SlidingTabLayout>(R.id.tabLayout)!!.setViewPager(viewPager, arrayOf("我的下单", "我的接单"))
    }
}
