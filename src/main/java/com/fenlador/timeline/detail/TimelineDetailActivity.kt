/*
 * Routed activity that copies its ARouter-injected arguments into a TimelineDetailViewModel and
 * then shows TimelineDetailFragment in fl_container. Injection runs before super.onCreate, so the
 * fields are filled before the base class starts its setup. The item and the id travel through the
 * activity-scoped ViewModel rather than through fragment arguments.
 */
package com.fenlador.timeline.detail

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.ActivityUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.timeline.R
import com.fenlador.timeline.data.TimelineItem

@Route(path = "/timeline/detail")
class TimelineDetailActivity : BaseActivity() {

    private lateinit var viewModel: TimelineDetailViewModel
    @JvmField
    @Autowired(name = "TimelineItem")
    var timelineItem: TimelineItem? = null
    @JvmField
    @Autowired
    var timelineId = ""

    override fun getLayoutResId(): Int {
        return R.layout.timeline_activity_detail
    }

    override fun initView() {
        // Scoped to this activity, so a fragment hosted here can obtain the same instance and read
        // the values seeded below.
        viewModel = ViewModelProvider(this).get(TimelineDetailViewModel::class.java)
        viewModel.timelineId = timelineId
        // Seeded only when an item was passed; when only an id arrives, timelineLiveData is left
        // unset here.
        timelineItem?.let {
            viewModel.timelineLiveData.value = it
        }

        ActivityUtils.replaceFragment(supportFragmentManager, TimelineDetailFragment(), R.id.fl_container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun fullScreen(): Boolean {
        return true
    }
}
