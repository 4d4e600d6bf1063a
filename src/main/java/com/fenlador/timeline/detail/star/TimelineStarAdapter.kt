/*
 * Binds each TimelineStarUser to one row of the timeline_item_star layout; the list itself is
 * handed to BaseQuickAdapter.
 */
package com.fenlador.timeline.detail.star

import android.widget.ImageView
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.view.ViewUserAge
import com.fenlador.timeline.R
import com.fenlador.timeline.data.TimelineStarUser
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

/**
 * Rows of the users who liked a timeline: avatar, nickname, gender and age.
 */
class TimelineStarAdapter(data: List<TimelineStarUser>?) :
    BaseQuickAdapter<TimelineStarUser, BaseViewHolder>(R.layout.timeline_item_star, data) {

    /**
     * Called for each bound row; the raw Gender and Birthday text go straight to ViewUserAge
     * without parsing here.
     */
    override fun convert(helper: BaseViewHolder, item: TimelineStarUser) {
        ImageLoader.displaySmallCircleImage(helper.getView<ImageView>(R.id.iv_avatar), item.Avatar)
        helper.setText(R.id.txv_name, item.NickName)
        helper.getView<ViewUserAge>(R.id.view_age).initializeData(item.Gender, item.Birthday)
    }
}
