package com.fenlador.timeline.publish

import android.view.View
import android.widget.ImageView

import cn.fenlador.baselib.imageload.ImageLoader

import com.fenlador.album.MediaItem
import com.fenlador.timeline.R
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

/**
 * The picture grid of the publish screen: one cell per selected picture with a delete button, and
 * a cell with an empty path as the "add more" entry.
 */
class TimelineImageAdapter(list: List<MediaItem>?) :
    BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.timeline_item_publish_photo, list) {

    override fun convert(helper: BaseViewHolder, item: MediaItem) {
        val photo = helper.getView<ImageView>(R.id.iv_photo)
        if (item.path.isEmpty()) {
            photo.setImageResource(R.drawable.add_photo)
            helper.getView<View>(R.id.btn_delete).visibility = View.GONE
        } else {
            ImageLoader.displayRoundCornerImage(photo, item.coverPath, ImageLoader.ROUND_RADIUS_MIDDLE)
            helper.getView<View>(R.id.btn_delete).visibility = View.VISIBLE
        }
        helper.addOnClickListener(R.id.btn_delete)
    }
}
