/*
 * A shared handler for taps in a chat room list: it takes the ChatRoomListModel at the tapped
 * position and opens its SchemeLink with ARouter.
 */
package cn.fenlador.core.main.recommend.viewholder

import android.view.View
import cn.fenlador.core.entity.home.ChatRoomListModel
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

object ChatRoomItemListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Out-of-range positions and null or empty links end the click without navigating.
        if (position < 0 || position >= adapter.data.size){
            return
        }
        val model = adapter.data[position] as ChatRoomListModel

        val link = model.SchemeLink
        if (link.isNullOrEmpty()){
            return
        }
        ARouter.getInstance().build(link).navigation()
    }
}
