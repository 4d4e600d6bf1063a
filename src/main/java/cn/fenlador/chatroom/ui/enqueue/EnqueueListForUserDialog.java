/*
 * Shows a listener their place in the seat queue in a full-width dialog at the bottom of the
 * screen, and lets them join or leave the queue. initView copies the presenter's queue members
 * into the list the adapter renders, then registers this dialog as the presenter's role listener.
 * Role, queue-position and member-list callbacks then update the button label, the title and the
 * list. The adapter and onQueuePositionChanged share the same members list, so it is refilled in
 * place rather than replaced. onDestroy unregisters the listener before dropping the presenter.
 */
package cn.fenlador.chatroom.ui.enqueue;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.model.ChatRoomRole;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.ui.room.ChatRoomRoleListener;
import cn.fenlador.chatroom.ui.room.RoomViewContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EnqueueListForUserDialog extends BaseDialogFragment implements ChatRoomRoleListener {

    @BindView(R2.id.txvTitle)
    TextView txvTitle;
    @BindView(R2.id.btnEnqueue)
    Button btnEnqueue;
    @BindView(R2.id.rvWaitSpeakers)
    RecyclerView rvWaitSpeakers;

    private RoomViewContract presenter;

    private UserEnqueueListAdapter adapter;
    /**
     * Starts as Enqueue, so until onRoleChanged reports another role a click cancels the seat
     * request rather than joining.
     */
    private ChatRoomRole role = ChatRoomRole.Enqueue;
    /**
     * Sent with joinQueue, and replaced by the queued member's seatRole whenever an in-range
     * position arrives.
     */
    private SeatRole seatRole = SeatRole.Performer;
    private List<AudioChatRoomMember> members = new ArrayList<>();

    /**
     * The Bundle stays empty; the presenter is held only in a field set here.
     */
    public static EnqueueListForUserDialog newInstance(RoomViewContract presenter) {
        Bundle args = new Bundle();
        EnqueueListForUserDialog fragment = new EnqueueListForUserDialog();
        fragment.setPresenter(presenter);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(RoomViewContract presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_enqueue_list;
    }

    @Override
    protected void initView() {
        // Position 0 means not queued. seatRole keeps its default and the title shows the member
        // count instead of a position, so the members are read first.
        members.addAll(presenter.getQueueMembers(false));
        onQueuePositionChanged(0);
        adapter = new UserEnqueueListAdapter(members);
        rvWaitSpeakers.setAdapter(adapter);

        presenter.setChatRoomRoleListener(this);

        // throttleFirst drops further clicks within 500 ms of the first, so a double tap sends one
        // join or cancel. Any role other than User or Enqueue makes the click do nothing.
        register(RxView.clicks(btnEnqueue).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> {
            if(role == ChatRoomRole.User) {
                presenter.joinQueue(seatRole);
            } else if (role == ChatRoomRole.Enqueue) {
                presenter.cancelSeatRequest();
            }
        }));
    }

    @Override
    public void onQueuePositionChanged(int waitPosition) {
        // waitPosition is 1-based: position 3 gives index 2 and takes the third member's seatRole.
        // An out-of-range position leaves seatRole unchanged but still updates the title.
        int index = waitPosition - 1;
        if (index >= 0 && index < members.size()) {
            seatRole = members.get(waitPosition - 1).seatRole;
        }
        if (waitPosition > 0) {
            txvTitle.setText(ResourceUtils.getString(R.string.position_in_queue, waitPosition));
        } else {
            txvTitle.setText(ResourceUtils.getString(R.string.current_inqueue_count, members.size()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the presenter is dropped so later role or queue callbacks no longer reach
        // this destroyed dialog.
        presenter.setChatRoomRoleListener(null);
        presenter = null;
        adapter = null;
    }

    @Override
    public void onMemberListChanged() {
        // Cleared and refilled because the adapter holds this same list instance, which
        // notifyDataSetChanged then redraws.
        members.clear();
        members.addAll(presenter.getQueueMembers(false));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRoleChanged(ChatRoomRole newRole) {
        role = newRole;
        // Guest dismisses the dialog; any other role leaves the button text as it was.
        if(role == ChatRoomRole.User) {
            btnEnqueue.setText(R.string.enqueue);
        }
        else if(role == ChatRoomRole.Enqueue) {
            btnEnqueue.setText(R.string.cancel_enqueue);
        }
        else if(role == ChatRoomRole.Guest) {
            dismiss();
        }
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean needSetFullWidth() {
        return true;
    }
}
