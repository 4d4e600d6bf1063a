/*
 * Binds album rows for a single-select list: cover image, name, formatted item count, and a check
 * mark on the selected row.
 */
package com.fenlador.album

import android.view.View

import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils

import com.fenlador.ui.baseadapter.BaseSingleSelectQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

import kotlinx.android.synthetic.main.item_album.view.*

class AlbumAdapter(list: List<Album>) : BaseSingleSelectQuickAdapter<Album, BaseViewHolder>(R.layout.item_album, list) {

    override fun convert(helper: BaseViewHolder, item: Album) {
        super.convert(helper, item)

        ImageLoader.displayImage(helper.itemView.iv_album_cover, item.coverPath)
        helper.itemView.txv_album_name.text = item.name
        helper.itemView.txv_count.text = ResourceUtils.getString(R.string.format_count, item.count)

        // Rows are reused, so both branches set visibility; dropping the GONE branch would leave
        // stale check marks on unselected albums.
        if (isCurrentSelected()) {
            helper.itemView.iv_select.visibility = View.VISIBLE
        } else {
            helper.itemView.iv_select.visibility = View.GONE
        }
    }
}
