package cn.fenlador.core.skill.detail

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.ActivityUtils
import cn.fenlador.core.R
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Hosts SkillDetailFragment at "/skill/detail". The skill ("userSkillId") goes to the activity's
 * SkillDetailViewModel, which the fragment shares.
 */
@Route(path = "/skill/detail")
class SkillDetailActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_skill_detail

    override fun parseIntent(intent: Intent?) {
        ViewModelProvider(this).get(SkillDetailViewModel::class.java).setSkillId(intent?.getStringExtra("userSkillId"))
    }

    override fun initView() {
        ActivityUtils.replaceFragment(supportFragmentManager, SkillDetailFragment(), R.id.fl_content)
    }
}
