/*
 * Binds a rich-text notification row and, for room staff, offers a one-shot button that posts a
 * welcome topic. The content text is coloured with item.color when isBold is set, or with the
 * TextView's original colours otherwise. Staff see the button only on items whose index is 633 and
 * whose showTip is still false. Tapping it sets showTip, hides the button and builds a welcome
 * line from the room notice's WelcomeContentList, then passes it to RoomUtils.setRoomTopic. The
 * first colours read are cached in defaultTextColors and reused on every later bind of this
 * delegate.
 */
package cn.fenlador.chatroom.ui.message

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.helper.ChatRoomUtils
import cn.fenlador.chatroom.im.msg.RichTextMessage
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.delegate.ItemViewDelegate
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import kotlin.random.Random

class NotificationMessageViewHolder : ItemViewDelegate<RichTextMessage> {
    private var defaultTextColors: ColorStateList? = null
    override fun getLayoutId(): Int {
        return R.layout.item_room_message_notification
    }

    override fun convert(holder: BaseViewHolder, item: RichTextMessage, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txv_content).text = item.content
        // Read once, before this delegate has recoloured any view, so that recycled rows that were
        // bold can be reset to the layout's colours instead of keeping the previous item's colour.
        val defaultColors = defaultTextColors
                ?: holder.itemView.findViewById<TextView>(R.id.txv_content).textColors.also { defaultTextColors = it }
        if (item.isBold) {
            holder.itemView.findViewById<TextView>(R.id.txv_content).setTextColor(item.color)
        } else {
            holder.itemView.findViewById<TextView>(R.id.txv_content).setTextColor(defaultColors)
        }
        if (RoomUtils.isRoomStaff() && item.index == 633 && !item.showTip) {
            holder.itemView.findViewById<QMUIAlphaImageButton>(R.id.btn_say_hi).visibility = View.VISIBLE
            // A new listener is attached on every bind, so a recycled button always acts on the
            // item bound at that moment.
            holder.itemView.findViewById<QMUIAlphaImageButton>(R.id.btn_say_hi).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    item.showTip = true
                    holder.itemView.findViewById<QMUIAlphaImageButton>(R.id.btn_say_hi).visibility = View.GONE
                    sendWelcome(item.subtitle, item.extra)
                }
            })
        } else {
            // Setting showTip here means an item that fails the check once never shows the button
            // later, even if the staff state changes.
            item.showTip = true
            holder.itemView.findViewById<QMUIAlphaImageButton>(R.id.btn_say_hi).visibility = View.GONE
        }
    }

    private fun sendWelcome(avatar: String?, nickName: String?) {

        // A missing subtitle or extra, or room info that is not ready, ends the call without
        // touching the topic.
        if (avatar.isNullOrEmpty() || nickName.isNullOrEmpty()) {
            return
        }

        if (!RoomUtils.isRoomInfoReady()) {
            return;
        }
        val gender = if (ChatRoomUtils.isFlagOff(nickName)) {
            "小姐姐"
        } else {
            "小哥哥"
        }
        val repository = ChatRoomPresenter2.getInstance()
        val welcomeContentList = repository.notice?.WelcomeContentList
        if (welcomeContentList == null || welcomeContentList.isEmpty()) {
            return
        }
        // The generator is seeded with the current time; with three entries, nextInt(0, 3) returns
        // 0, 1 or 2, so any entry can be picked.
        var content = welcomeContentList[Random(System.currentTimeMillis()).nextInt(0, welcomeContentList.size)]
        // #NickName# is filled with the first argument (item.subtitle at the call site) and
        // #GenderName# with the chosen string; ignoreCase false makes both matches case-sensitive.
        content = content.replace("#NickName#", avatar, false)
                .replace("#GenderName#", gender, false)
        RoomUtils.setRoomTopic(content)
    }
}
