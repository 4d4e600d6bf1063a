/*
 * Shows a fixed list of RelationUser entries as rows, each with a circular bordered avatar and a
 * nickname. The list is set in the constructor and is not changed here, and a null list gives zero
 * rows.
 */
package cn.fenlador.core.affinity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.affinity.model.RelationUser
import kotlinx.android.synthetic.main.item_affinity_member.view.*

class AffinityMemberAdapter(private val context: Context,
                            private val members: List<RelationUser>?) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    // Created once from the constructor context and reused for every row.
    private val inflater: LayoutInflater = LayoutInflater.from(context)


    override fun getItemCount(): Int {
        return members?.size ?: 0
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val member = members!![position]
        holder.itemView.run {
            // The avatar URL goes through formatterMiddleSize before loading and is drawn with a
            // 1dp white border.
            ImageLoader.displayCircleImageWithBorder(iv_avatar, ImageLoader.formatterMiddleSize(member.avatar), ResourceUtils.getDimension(R.dimen.dp_1), ResourceUtils.getColor(R.color.white))
            txv_name.text = member.nickname
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself.
        return MemberViewHolder(inflater.inflate(R.layout.item_affinity_member, parent, false))
    }

}
