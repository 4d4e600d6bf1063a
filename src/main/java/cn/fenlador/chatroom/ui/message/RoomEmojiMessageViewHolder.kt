/*
 * Binds an emoji row: the sender name coloured by item.type, a strip of tag icons, and either a
 * plain image or a one-time animation followed by a result. When hasUrls is set and isEnabled is
 * still false, the GIF at item.text is downloaded and played. When it finishes, isEnabled is set
 * and showResult shows the final image, or a GameEmojiView when there are several result urls. The
 * R.id.iv_emoji tag on the row holds the item currently bound, so the async callbacks can tell
 * whether the row has since been recycled for another item.
 */
package cn.fenlador.chatroom.ui.message

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.entity.ChatRoomGame
import cn.fenlador.chatroom.helper.ApiResultObserver
import cn.fenlador.chatroom.helper.ChatImageHelper
import cn.fenlador.chatroom.im.msg.ImageMessage
import cn.fenlador.chatroom.widget.GameEmojiView
import com.github.penfeizhou.animation.gif.GifDrawable
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.delegate.ItemViewDelegate
import java.io.File

class RoomEmojiMessageViewHolder : ItemViewDelegate<ImageMessage> {
    override fun getLayoutId(): Int {
        return R.layout.item_room_message_emoji
    }

    override fun convert(holder: BaseViewHolder, item: ImageMessage, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txv_name).text = item.subtitle
        holder.itemView.findViewById<TextView>(R.id.txv_name).setTextColor(item.type)
        // Each row view creates its tag adapter once; later binds only swap in the new tags on the
        // existing RoomMessageTagAdapter.
        if (holder.itemView.findViewById<RecyclerView>(R.id.rv_icons).adapter == null) {
            holder.itemView.findViewById<RecyclerView>(R.id.rv_icons).adapter = RoomMessageTagAdapter(item.tags)
        } else {
            (holder.itemView.findViewById<RecyclerView>(R.id.rv_icons).adapter as RoomMessageTagAdapter).setNewData(item.tags)
        }
        // Reset to the image view first, since a recycled row may still show the GameEmojiView
        // from an earlier item.
        holder.itemView.findViewById<GameEmojiView>(R.id.view_result).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.iv_emoji).visibility = View.VISIBLE
        // The row is tagged with the bound item so the download and animation callbacks below can
        // detect recycling by identity.
        holder.itemView.setTag(R.id.iv_emoji, item)
        if (item.hasUrls) {
            if (item.isEnabled) {
                showResult(item, holder.itemView.findViewById(R.id.iv_emoji), holder.itemView.findViewById(R.id.view_result))
            } else {
                // Play the animated emoji once, then reveal the result
                ChatImageHelper.downloadFile(item.text)
                    .subscribe(object : ApiResultObserver<File>() {
                        override fun onNext(file: File?) {
                            // The row now shows another item, so the downloaded file is ignored.
                            if (holder.itemView.getTag(R.id.iv_emoji) !== item) return
                            val drawable = GifDrawable.fromFile(file?.absolutePath)
                            // The loop limit of 3 stops the playback, so onAnimationEnd fires and
                            // the result can follow.
                            drawable.setLoopLimit(3)
                            drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                                override fun onAnimationEnd(animatedDrawable: Drawable?) {
                                    drawable.unregisterAnimationCallback(this)
                                    drawable.stop()
                                    // isEnabled is set before the recycling check, so the item
                                    // goes straight to showResult the next time it is bound, even
                                    // if this row was reused.
                                    item.isEnabled = true
                                    if (holder.itemView.getTag(R.id.iv_emoji) !== item) return
                                    showResult(item, holder.itemView.findViewById(R.id.iv_emoji), holder.itemView.findViewById(R.id.view_result))
                                }
                            })
                            holder.itemView.findViewById<ImageView>(R.id.iv_emoji).setImageDrawable(drawable)
                        }
                    })
            }
        } else {
            ImageLoader.displayImageNoDefault(holder.itemView.findViewById<ImageView>(R.id.iv_emoji), item.text)
        }
    }

    private fun showResult(item: ImageMessage, imageView: ImageView, emojiView: GameEmojiView) {
        if (item.urls != null) {
            // With, for example, two urls, the GameEmojiView receives them as results and
            // item.label as the game type; with one url it is loaded into the plain image view.
            if (item.urls!!.size > 1) {
                imageView.visibility = View.GONE
                emojiView.visibility = View.VISIBLE
                val game = ChatRoomGame()
                game.results = item.urls
                game.gameType = item.label
                emojiView.setData(game)
            } else {
                ImageLoader.displayImageNoDefault(imageView, item.urls!![0])
            }
        }
    }
}
