package cn.fenlador.core.affinity

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of AffinityMemberAdapter; the adapter reads the row's views through itemView.
 */
class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
