/*
 * Binds members into rows with a single up-seat button. The shared convertMember fills each row,
 * and only btnUpSeat is registered as a child click, so a child-click listener on this adapter
 * receives that button alone.
 */
package cn.fenlador.chatroom.ui.enqueue;

import androidx.annotation.Nullable;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.ui.base.BaseMemberAdapter;

import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class UpSeatListAdapter extends BaseMemberAdapter {

    public UpSeatListAdapter(@Nullable List<AudioChatRoomMember> data) {
        super(R.layout.item_up_seat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioChatRoomMember item) {
        convertMember(helper, item);
        helper.addOnClickListener(R.id.btnUpSeat);
    }
}
