/*
 * Plain holder for an inflated item_banner view; the adapter binds only this type.
 */
package cn.fenlador.chatroom.ui.room.template

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)
