package com.fenlador.timeline.publish

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.ActivityUtils
import com.fenlador.timeline.R

/**
 * Hosts PublishTimelineFragment, which closes this screen when it is done (its back button, or a
 * post that was published).
 */
class PublishTimelineActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.timeline_activity_publish

    override fun initView() {
        ActivityUtils.replaceFragment(supportFragmentManager, PublishTimelineFragment.createInstance(), R.id.fl_container)
    }

    override fun fullScreen(): Boolean = true
}
