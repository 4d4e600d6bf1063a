/*
 * Binds Music rows to the local song list layout, switching each row between a playlist checkbox
 * and a delete button depending on edit mode. Changing the mode rebinds every visible row.
 */
package com.fenlador.music.local

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import cn.fenlador.baselib.utils.ResourceUtils
import com.fenlador.music.R
import com.fenlador.music.data.entity.Music
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class LocalMusicAdapter(List: MutableList<Music>?) :
        BaseQuickAdapter<Music, BaseViewHolder>(R.layout.music_item_local, List) {

    private var isEdit = false

    fun setEditMode(editMode: Boolean) {
        this.isEdit = editMode
        this.notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: Music) {

        helper.itemView.findViewById<TextView>(R.id.txv_music_title).text = item.MusicName
        helper.itemView.findViewById<TextView>(R.id.txv_music_author).text = ResourceUtils.getString(R.string.music_singer, item.Singer)
        helper.itemView.findViewById<TextView>(R.id.txv_music_uploader).text = ResourceUtils.getString(R.string.music_uploader, item.UploadUserName)

        // Both controls are hidden first because a recycled holder may still show the other mode's
        // control.
        helper.itemView.findViewById<ImageButton>(R.id.btn_delete).visibility = View.GONE
        helper.itemView.findViewById<CheckBox>(R.id.checkbox).visibility = View.GONE

        if (isEdit) {
            helper.itemView.findViewById<ImageButton>(R.id.btn_delete).visibility = View.VISIBLE
            // Registering the child click only here means the fragment's child-click handler fires
            // only for delete buttons shown in edit mode.
            helper.addOnClickListener(R.id.btn_delete)
        } else {
            helper.itemView.findViewById<CheckBox>(R.id.checkbox).visibility = View.VISIBLE
            // The checkbox only mirrors the stored flag; it is redrawn when the fragment calls
            // notifyItemChanged after a tap.
            helper.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = item.isInPlayList()
        }
    }
}
