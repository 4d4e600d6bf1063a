/*
 * Binds guest names for gift selection and highlights the row whose user id matches the selected
 * user id in ChatRoomState. That id is read each time a row binds, so after the selection changes
 * the rows must be bound again for the highlight to move.
 */
package cn.fenlador.chatroom.ui.gift;

import android.text.TextUtils;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.local.RewardGuestModel;
import cn.fenlador.chatroom.config.ChatRoomState;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

public class GuestAdapter extends BaseQuickAdapter<RewardGuestModel, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, RewardGuestModel item) {
        helper.setText(R.id.txvName, item.getUserName());
        String id = ChatRoomState.getInstance().getSelectedUserId();
        if (TextUtils.equals(id, item.getUserId())) {
            helper.setBackgroundRes(R.id.rlGuest, R.drawable.bg_chatroom_item_gift_group);
        } else {
            // Resource 0 removes the background, so a recycled row loses an earlier highlight.
            helper.setBackgroundRes(R.id.rlGuest, 0);
        }
    }

    protected GuestAdapter() {
        super(0);
    }
}
