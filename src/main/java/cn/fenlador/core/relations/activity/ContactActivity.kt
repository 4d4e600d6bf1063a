package cn.fenlador.core.relations.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.core.R
import cn.fenlador.core.main.HomeAdapter
import cn.fenlador.core.relations.fragment.FanFragment
import cn.fenlador.core.relations.fragment.FollowFragment
import com.flyco.tablayout.SlidingTabLayout

/**
 * My contacts: the users I follow and my fans, one tab each.
 */
class ContactActivity : BaseActivity() {

    companion object {
        private const val EXTRA_SHOW_FOLLOW = "show_follow"

        /**
         * @param showFollow true opens the follow tab, false the fans tab
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, showFollow: Boolean = true) {
            if (context == null) return
            val intent = Intent(context, ContactActivity::class.java)
            intent.putExtra(EXTRA_SHOW_FOLLOW, showFollow)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private var showFollow = true

    override fun getLayoutResId(): Int = R.layout.activity_tab_pager

    override fun parseIntent(intent: Intent?) {
        showFollow = intent?.getBooleanExtra(EXTRA_SHOW_FOLLOW, true) ?: true
    }

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
            .centerTitle("联系人")
            .showNavIcon()
    }

    override fun initView() {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)!!
        viewPager.adapter = HomeAdapter(
            supportFragmentManager,
            listOf<Fragment>(FollowFragment.newInstance(), FanFragment.newInstance())
        )
        findViewById<SlidingTabLayout>(R.id.tabLayout)!!.setViewPager(viewPager, arrayOf("关注", "粉丝"))
        viewPager.currentItem = if (showFollow) 0 else 1
    }
}
