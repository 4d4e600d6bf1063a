/*
 * Opens the MoreScheme of the captured chat room group through ARouter when the more button is
 * clicked, and does nothing if that scheme is null or empty.
 */
package cn.fenlador.core.main.recommend.viewholder

import android.view.View
import cn.fenlador.core.main.recommend.item.ChatRoomItem
import com.alibaba.android.arouter.launcher.ARouter

class ChatRoomMoreListener(
    private val item: ChatRoomItem
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (item.MoreScheme.isNullOrEmpty()){
            return
        }
        ARouter.getInstance().build(item.MoreScheme).navigation()
    }
}
