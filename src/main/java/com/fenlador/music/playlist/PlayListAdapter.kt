/*
 * Binds each Music row in the play list with its one-based position, title, singer and uploader
 * text, and registers the delete button as a child click for the hosting screen to handle. Colours
 * and the playing icon are reset on every bind, then changed only when the manager reports the
 * item as current. The icon shows only when that item is also playing.
 */
package com.fenlador.music.playlist

import android.view.View

import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils

import com.fenlador.music.MusicPlayerManager
import com.fenlador.music.R
import com.fenlador.music.data.entity.Music
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

import kotlinx.android.synthetic.main.music_item_play_list.view.*

/**
 * 播放列表adapter
 *
 * @see BaseQuickAdapter
 */
class PlayListAdapter(data: List<Music>?) :
        BaseQuickAdapter<Music, BaseViewHolder>(R.layout.music_item_play_list, data) {

    override fun convert(helper: BaseViewHolder, item: Music) {
        // adapterPosition is zero-based, so the first row shows "1".
        helper.itemView.txv_index.text = (helper.adapterPosition + 1).toString()
        helper.itemView.txv_music_title.text = item.MusicName
        helper.itemView.txv_music_author.text = ResourceUtils.getString(R.string.music_singer, item.Singer)
        helper.itemView.txv_music_uploader.text = ResourceUtils.getString(R.string.music_uploader, item.UploadUserName)
        helper.addOnClickListener(R.id.btn_delete)
        // Rows are recycled, so the default white colour and hidden icon must be restored here, or
        // an old highlight would stay on a row that is no longer current.
        helper.itemView.txv_index.setTextColor(ResourceUtils.getColor(R.color.white))
        helper.itemView.txv_music_title.setTextColor(ResourceUtils.getColor(R.color.white))
        ImageLoader.displayImageNoDefault(helper.itemView.iv_playing, R.drawable.music_playing)
        helper.itemView.iv_playing.visibility = View.INVISIBLE
        if (MusicPlayerManager.instance.isCurrent(item)) {
            helper.itemView.txv_index.setTextColor(ResourceUtils.getColor(R.color.colorAccent))
            helper.itemView.txv_music_title.setTextColor(ResourceUtils.getColor(R.color.colorAccent))
            // A current track that is paused keeps its accent colour but not the playing icon.
            if (MusicPlayerManager.instance.isPlaying()) {
                helper.itemView.iv_playing.visibility = View.VISIBLE
            }
        }
    }
}
