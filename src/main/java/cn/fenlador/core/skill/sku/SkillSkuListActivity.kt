/*
 * Shows a skill's services as three tabbed pages, each a SkillSkuListFragment for the same skill
 * id with a different type value. ARouter fills the skill name and id from the route extras that
 * launch supplies. initView must build the fragments before it sets the tab navigator and the page
 * limit, because both read from them.
 */
package cn.fenlador.core.skill.sku

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.SimpleScalePagerTitleView
import cn.fenlador.core.R
import cn.fenlador.core.main.HomeAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@Route(path = "/skill/skulist")
class SkillSkuListActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "skillName")
    var mSkillName: String? = null

    @JvmField
    @Autowired(name = "skillId")
    var mSkillId: String? = null

    /**
     * The index matches mTabTitleList, so types "1", "2" and "3" sit under the three titles in
     * that order.
     */
    private val fragments = ArrayList<Fragment>()
    var mTabTitleList: Array<String>? = null

    override fun getLayoutResId(): Int = R.layout.activity_skill_sku_list

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so mSkillName and mSkillId already hold the route extras when
        // super.onCreate runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun launch(context: Context, skillName: String, skillId: String) {
            // The extra keys must match the @Autowired names, or the fields stay null.
            ARouter.getInstance().build("/skill/skulist")
                .withString("skillName", skillName)
                .withString("skillId", skillId)
                .navigation(context)
        }
    }

    override fun initToolbar() {
        val wrapper = ToolbarWrapper.wrapper(this)
        // Falls back to a default title when no skill name was passed.
        wrapper.centerTitle(mSkillName ?: "服务列表")
            .showNavIcon()
    }

    private fun setupViewPager() {
        // A null mSkillId is passed to each fragment as it is.
        fragments.add(SkillSkuListFragment.newInstance(mSkillId, "1"))
        fragments.add(SkillSkuListFragment.newInstance(mSkillId, "2"))
        fragments.add(SkillSkuListFragment.newInstance(mSkillId, "3"))
        val vpSkuSkill = findViewById<ViewPager>(R.id.vpSkillSku)
        vpSkuSkill.adapter = HomeAdapter(supportFragmentManager, fragments)
    }

    override fun initPresenter() {
    }

    override fun initView() {
        setupViewPager()
        // Three titles, one per fragment; getCount and getTitleView depend on this being set
        // before the navigator is attached.
        mTabTitleList = arrayOf("推荐", "新人", "7日榜单")
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList!!.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = SimpleScalePagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = ResourceUtils.getColor(R.color.color_666666)
                colorTransitionPagerTitleView.selectedColor = ResourceUtils.getColor(R.color.color_333333)
                colorTransitionPagerTitleView.text = mTabTitleList!![index]
                colorTransitionPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val vpSkillTag = findViewById<ViewPager>(R.id.vpSkillSku)
                        // Tapping a title jumps the pager to that tab's page, and the bind below
                        // keeps the titles in step when the user swipes.
                        vpSkillTag.currentItem = index
                    }
                })
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Null means no indicator is drawn, so only the normal and selected title colours
                // mark the current tab.
                return null

            }
        }
        val magicIndicatorUpgrade = findViewById<MagicIndicator>(R.id.sku_tab_layout)
        magicIndicatorUpgrade.navigator = commonNavigator
        val magicIndicator = findViewById<MagicIndicator>(R.id.sku_tab_layout)
        val viewPager: ViewPager = findViewById<ViewPager>(R.id.vpSkillSku)
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // With three fragments the limit is 2, so every page stays created and keeps its loaded
        // list across tab switches.
        viewPager.offscreenPageLimit = fragments.size - 1
        viewPager.currentItem = 0
    }

    override fun initData() {
    }

}
