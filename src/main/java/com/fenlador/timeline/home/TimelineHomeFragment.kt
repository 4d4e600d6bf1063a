package com.fenlador.timeline.home

import android.content.Intent
import android.view.View
import cn.fenlador.baselib.baseui.BaseFragment
import com.fenlador.timeline.R
import com.fenlador.timeline.list.TimelineListFragment
import com.fenlador.timeline.publish.PublishTimelineActivity

/**
 * The main screen's timeline tab (pager position 2 of MainContainerFragment). It holds one
 * TimelineListFragment showing the general feed; the tree has no list of timeline categories, so
 * the feed is requested with ALL_CATEGORY_ID. Its publish button opens the post editor
 * (PublishTimelineFragment); a pull on the feed shows the new post.
 */
class TimelineHomeFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.timeline_fragment_home

    override fun initView() {
        requireView().findViewById<View>(R.id.btn_publish).setOnClickListener {
            startActivity(Intent(context, PublishTimelineActivity::class.java))
        }
    }

    /**
     * The list page is added when the tab is first shown (the main pager keeps every tab alive),
     * so the feed is not requested while another tab is on screen.
     */
    override fun onFragmentFirstVisible() {
        // After a restore the child manager already holds the list page, so it is not added twice.
        if (childFragmentManager.findFragmentById(R.id.fl_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fl_container, TimelineListFragment.newInstance(ALL_CATEGORY_ID))
                .commitAllowingStateLoss()
        }
    }

    companion object {
        /**
         * TimelineListViewModel requests nothing for an empty id, so the whole feed is asked for
         * with this id.
         */
        const val ALL_CATEGORY_ID = "0"
    }
}
