/*
 * Binds the queue list shown to listeners. Each row gets the shared member fields plus a 1-based
 * index taken from the adapter position, so the first row shows "1". No child clicks are
 * registered, so the rows are display-only.
 */
package cn.fenlador.chatroom.ui.enqueue;

import androidx.annotation.Nullable;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.ui.base.BaseMemberAdapter;

import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class UserEnqueueListAdapter extends BaseMemberAdapter {
    public UserEnqueueListAdapter(@Nullable List<AudioChatRoomMember> data) {
        super(R.layout.item_waiter_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioChatRoomMember item) {
        convertMember(helper, item);
        helper.setText(R.id.txvIndex, String.valueOf(helper.getAdapterPosition() + 1));
    }
}
