/*
 * Supplies banner images to a RecyclerView and cycles through the activity list, so two or more
 * entries can be scrolled without end. Each bound item loads its activity's image and gets a
 * BannerClickListener for that activity.
 */
package cn.fenlador.chatroom.ui.room.template

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.entity.ChatRoomActivityModel

internal class RecyclerBannerAdapter(
    val context: Context?,
    private val activities: List<ChatRoomActivityModel>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return if (activities != null) {
            // A null list gives 0 and a single entry gives 1, so one banner does not repeat. Two
            // or more entries report Int.MAX_VALUE items.
            if (activities.size < 2) activities.size else Int.MAX_VALUE
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BannerViewHolder) return
        if (activities == null) return
        // Wraps the position onto the list, so with 3 activities position 7 shows index 1.
        val model = activities[position % activities.size]
        ImageLoader.displayImageNoDefault(
            holder.itemView.findViewById<ImageView>(R.id.iv_banner),
            "${model.ActivityImageUrl}?time=$position"
        )
        holder.itemView.findViewById<ImageView>(R.id.iv_banner)
            .setOnClickListener(BannerClickListener(model, this, position, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_banner, parent, false)
        return BannerViewHolder(view)
    }
}
