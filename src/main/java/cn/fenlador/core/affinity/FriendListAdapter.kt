package cn.fenlador.core.affinity

import android.view.View
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.core.R
import cn.fenlador.core.affinity.model.RelationFriend
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

/**
 * Friends ranked by intimacy. Each row has a gift button (btn_send_gift) and an invite button
 * (btn_send_love), passed to the item-child click listener; the invite button is enabled only in
 * the CAN_INVITE state.
 */
class FriendListAdapter(data: List<RelationFriend>?) :
        BaseQuickAdapter<RelationFriend, BaseViewHolder>(R.layout.item_affinity_friend, data) {

    override fun convert(helper: BaseViewHolder, item: RelationFriend) {
        ImageLoader.displayCircleImage(helper.getView(R.id.iv_avatar), ImageLoader.formatterSmallSize(item.avatar))
        helper.setText(R.id.txv_name, item.nickname)
                .setText(R.id.txv_intimacy_value, item.intimacy)
                .setImageResource(R.id.btn_send_love,
                        if (item.canInvite()) R.drawable.affinity_send_love else R.drawable.affinity_send_love_disable)
                .addOnClickListener(R.id.btn_send_gift, R.id.btn_send_love)
        helper.getView<View>(R.id.btn_send_love).isEnabled = item.canInvite()
    }
}
