/*
 * Click handler for one banner image. On click it builds an ARouter route from the model's
 * ActivityScheme and navigates using the adapter's context.
 */
package cn.fenlador.chatroom.ui.room.template

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.fenlador.chatroom.entity.ChatRoomActivityModel
import com.alibaba.android.arouter.launcher.ARouter

internal class BannerClickListener(
    private val model: ChatRoomActivityModel,
    private val adapter: RecyclerBannerAdapter,
    position: Int,
    holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build(model.ActivityScheme).navigation(adapter.context)
    }
}
