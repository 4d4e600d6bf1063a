/*
 * Binds queued members for the host's list. The shared convertMember fills the member fields, and
 * the up-seat and ignore buttons are registered as child clicks. EnqueueListFragment receives
 * these through its item-child click listener and tells them apart by view id.
 */
package cn.fenlador.chatroom.ui.enqueue;

import androidx.annotation.Nullable;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.ui.base.BaseMemberAdapter;

import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class HostEnqueueListAdapter extends BaseMemberAdapter {

    public HostEnqueueListAdapter(@Nullable List<AudioChatRoomMember> data) {
        super(R.layout.item_waiter_host, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioChatRoomMember item) {
        convertMember(helper, item);
        helper.addOnClickListener(R.id.btnUpSeat);
        helper.addOnClickListener(R.id.btnIgnore);
    }
}
