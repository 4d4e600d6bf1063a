/*
 * Binds one ChatRoomGiftModel to a gift cell. It first fills the image, name and price, with a
 * fixed flag drawable before the price. It then works out selection and the box-gift count, dims
 * franchise gifts the logged-in user's VIP level does not reach, and finally picks which tag icons
 * show by a fixed priority. Holders are reused, so every branch sets each affected view both ways.
 */
package cn.fenlador.chatroom.ui.gift

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.ChatRoomState
import cn.fenlador.chatroom.entity.gift.ChatRoomGiftModel
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.delegate.ItemDelegate

class ChatRoomGiftItemDelegate : ItemDelegate<ChatRoomGiftModel> {

    override fun getLayoutId() = R.layout.item_room_gift

    override fun convert(helper: BaseViewHolder, item: ChatRoomGiftModel, position: Int) {
        ImageLoader.displayImageNoDefault(helper.getView<ImageView>(R.id.ivGift), item.giftImage)
        val txvGiftName = helper.getView<TextView>(R.id.txvGiftName)
        helper.setText(R.id.txvGiftName, item.giftName)
        val llGift = helper.getView<ConstraintLayout>(R.id.llGift)
        val txvGiftPrice = helper.getView<TextView>(R.id.txvGiftPrice)
        val giftSelectedFlag = R.drawable.icon_gift_price_flag
        txvGiftPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(giftSelectedFlag, 0, 0, 0)
        helper.setText(R.id.txvGiftPrice, item.giftDiamond)
        helper.setVisible(R.id.txvBoxGiftCount, item.isBoxGift)
        // Box gifts and ordinary gifts use different keys. A box gift compares giftId with
        // ChatRoomState.previewGiftId and fills the count view made visible just above. An
        // ordinary gift compares id with currentGiftId.
        if (item.isBoxGift) {
            llGift.isSelected = TextUtils.equals(item.giftId, ChatRoomState.getInstance().previewGiftId)
            helper.setText(R.id.txvBoxGiftCount, item.boxGiftCount)
        } else {
            llGift.isSelected = TextUtils.equals(item.id, ChatRoomState.getInstance().currentGiftId)
        }

        if (item.isFranchiseGift) {
            // The check is strict, so a gift with limitLevelValue 5 is dimmed to alpha 0.3 and
            // given the limit flag for a user at level 3. A user at level 5 sees it at full alpha
            // with no flag.
            if (item.limitLevelValue > LoginUserManager.getInstance().userVipLevel) {
                helper.setAlpha(R.id.ivGift, 0.3f)
                val giftLimitFlag = R.drawable.icon_gift_limit_flag
                txvGiftName.setCompoundDrawablesRelativeWithIntrinsicBounds(giftLimitFlag, 0, 0, 0)
            } else {
                helper.setAlpha(R.id.ivGift, 1f)
                txvGiftName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        } else {
            // Alpha and the name drawable are reset here too, since a reused holder may still
            // carry the dimmed look of a locked franchise gift.
            helper.setAlpha(R.id.ivGift, 1f)
            txvGiftName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }

        val ivTagXianding = helper.getView<ImageView>(R.id.ivTagXianding)
        val ivTagZhouxing = helper.getView<ImageView>(R.id.ivTagZhouxing)
        val ivTagJingyan = helper.getView<ImageView>(R.id.ivTagJingyan)
        val ivTagDengji = helper.getView<ImageView>(R.id.ivTagDengji)
        val ivTagQuanfu = helper.getView<ImageView>(R.id.ivTagQuanfu)


        // tagIconLimit wins over tagIconWeeklyStar, and either one shows alone with the other four
        // tags hidden. For example, a gift with both a limit tag and an exp tag shows only the
        // limit icon. Only when both are empty can the exp, VIP-level and full-server tags appear,
        // each by its own text.
        when {
            !TextUtils.isEmpty(item.tagIconLimit) -> {
                ivTagXianding.visibility = View.VISIBLE
                ImageLoader.displayImage(ivTagXianding, item.tagIconLimit)

                ivTagJingyan.visibility = View.GONE
                ivTagDengji.visibility = View.GONE
                ivTagQuanfu.visibility = View.GONE
                ivTagZhouxing.visibility = View.GONE
            }

            !TextUtils.isEmpty(item.tagIconWeeklyStar) -> {
                ivTagZhouxing.visibility = View.VISIBLE
                ImageLoader.displayImage(ivTagZhouxing, item.tagIconWeeklyStar)

                ivTagJingyan.visibility = View.GONE
                ivTagDengji.visibility = View.GONE
                ivTagQuanfu.visibility = View.GONE
                ivTagXianding.visibility = View.GONE
            }

            else -> {
                // The two exclusive tags are hidden explicitly because a reused holder may have
                // shown one of them for an earlier gift.
                ivTagXianding.visibility = View.GONE
                ivTagZhouxing.visibility = View.GONE

                if (!TextUtils.isEmpty(item.tagIconExp)) {
                    ivTagJingyan.visibility = View.VISIBLE
                    ImageLoader.displayImage(ivTagJingyan, item.tagIconExp)
                } else {
                    ivTagJingyan.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(item.tagIconVipLevel)) {
                    ivTagDengji.visibility = View.VISIBLE
                    ImageLoader.displayImage(ivTagDengji, item.tagIconVipLevel)
                } else {
                    ivTagDengji.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(item.tagIconFullServer)) {
                    ivTagQuanfu.visibility = View.VISIBLE
                    ImageLoader.displayImage(ivTagQuanfu, item.tagIconFullServer)
                } else {
                    ivTagQuanfu.visibility = View.GONE
                }

            }
        }
    }
}
