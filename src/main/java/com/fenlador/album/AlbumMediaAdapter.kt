/*
 * Binds each item to a grid cell: the cover image, then either a video's length or a picture's
 * check box drawn from SelectManager's current selection, so a redraw after a selection change
 * shows the new state.
 */
package com.fenlador.album

import android.widget.ImageView

import cn.fenlador.baselib.imageload.ImageLoader

import com.fenlador.album.select.SelectManager
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

/**
 * Grid cells of the album screen. Pictures carry a check box (iv_check, a child click) that
 * mirrors SelectManager; videos show their length instead.
 */
class AlbumMediaAdapter(list: List<AlbumItem>?) :
    BaseQuickAdapter<AlbumItem, BaseViewHolder>(R.layout.item_album_media, list) {

    override fun convert(helper: BaseViewHolder, item: AlbumItem) {
        ImageLoader.displayImage(helper.getView<ImageView>(R.id.iv_cover), item.coverPath)

        // Cells are reused between pictures and videos, so each branch sets the visibility of both
        // views.
        if (item.isVideo) {
            helper.setVisible(R.id.iv_check, false)
            helper.setVisible(R.id.txv_duration, true)
            helper.setText(R.id.txv_duration, formatDuration(item.duration))
        } else {
            helper.setVisible(R.id.txv_duration, false)
            helper.setVisible(R.id.iv_check, true)
            helper.setImageResource(
                R.id.iv_check,
                if (SelectManager.instance.isSelected(item)) R.drawable.origin_checked else R.drawable.origin_unchecked
            )
            helper.addOnClickListener(R.id.iv_check)
        }
    }

    /**
     * Milliseconds as m:ss, e.g. 75000 gives "1:15".
     */
    private fun formatDuration(durationMs: Long): String {
        // Integer division drops leftover milliseconds, so 75999 also gives 75 seconds.
        val totalSeconds = durationMs / 1000
        // Minutes are not wrapped into hours: 3725000 gives "62:05".
        return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60)
    }
}
