package com.fenlador.timeline.publish

import android.content.Intent

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.ActivityUtils
import com.fenlador.timeline.R

/**
 * Hosts PublishTimelineFragment, which closes this screen when it is done (its back button, or a
 * post that was published), and hands it the results of the screens it starts.
 */
class PublishTimelineActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.timeline_activity_publish

    override fun initView() {
        ActivityUtils.replaceFragment(supportFragmentManager, PublishTimelineFragment.createInstance(), R.id.fl_container)
    }

    override fun fullScreen(): Boolean = true

    /** The fragment starts the place and skill screens for this activity's result. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.fl_container)?.onActivityResult(requestCode, resultCode, data)
    }
}
