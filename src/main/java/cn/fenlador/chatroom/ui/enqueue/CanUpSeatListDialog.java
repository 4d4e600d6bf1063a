/*
 * Bottom sheet, full screen width, where the host picks a room member to place on a seat of a
 * given role and index. `initView` reads the room template and the presenter's member list, then
 * fills the list with candidates. It then registers the dialog as the presenter's role listener.
 * Tapping a row's up-seat button asks the presenter to assign that user. Member changes re-filter
 * the list. The dialog closes once the current user is no longer host. `onDestroy` unregisters the
 * listener and drops the presenter.
 */
package cn.fenlador.chatroom.ui.enqueue;

import android.os.Bundle;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.model.ChatRoomRole;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.ui.room.ChatRoomRoleListener;
import cn.fenlador.chatroom.ui.room.RoomViewContract;

import java.util.ArrayList;
import java.util.List;

public class CanUpSeatListDialog extends BaseDialogFragment implements ChatRoomRoleListener {
    @BindView(R2.id.rvCanUpSeatUsers) RecyclerView rvCanUpSeatUsers;

    private UpSeatListAdapter adapter;
    private RoomViewContract presenter;
    /**
     * These defaults apply only when the setters or `initView` do not replace them.
     */
    private SeatRole seatRole = SeatRole.Performer;
    private RoomTemplate roomTemplate = RoomTemplate.Play;
    private List<AudioChatRoomMember> members;

    /**
     * A value of -1 stands for "no seat chosen". It is also restored after each assignment.
     */
    private int seatIndex = -1;

    /**
     * The presenter, role and index are set as fields, not as arguments. The `Bundle` passed to
     * `setArguments` stays empty.
     */
    public static CanUpSeatListDialog newInstance(RoomViewContract presenter, SeatRole seatRole, int seatIndex) {
        Bundle args = new Bundle();
        CanUpSeatListDialog fragment = new CanUpSeatListDialog();

        fragment.setPresenter(presenter);
        fragment.setSeatRole(seatRole);
        fragment.setSeatIndex(seatIndex);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_host_can_up_seat_list;
    }

    @Override
    protected void initView() {
        // The template must be read before `filterCandidates`, because the filter branches on it.
        roomTemplate = RoomUtils.getRoomTemplate();
        members = presenter.getMembers();
        adapter = new UpSeatListAdapter(filterCandidates());
        rvCanUpSeatUsers.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // This guard skips click positions past the end of the current data list.
            if (position >= adapter.getData().size()) {
                return;
            }

            AudioChatRoomMember member = (AudioChatRoomMember) adapter.getData().get(position);
            if (view.getId() == R.id.btnUpSeat) {
                presenter.assignUserSeat(member.UserId, seatRole, seatIndex);
                // After one assignment the index resets to -1, so a second tap in the same dialog
                // passes -1 to `assignUserSeat`.
                seatIndex = -1;
            }
        });
        // Registration comes last because `onMemberListChanged` uses `adapter`, which must already
        // exist.
        presenter.setChatRoomRoleListener(this);
    }

    public void setSeatIndex(int index) {
        this.seatIndex = index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        adapter = null;
        members = null;
        // Unregistering keeps the presenter from calling back into a destroyed dialog.
        if (presenter != null) {
            presenter.setChatRoomRoleListener(null);
            presenter = null;
        }
    }

    /**
     * For the `Play` template, this returns the `members` list itself, unfiltered. For other
     * templates, it builds a new list of members accepted by `seatRole`'s member filter.
     */
    private List<AudioChatRoomMember> filterCandidates() {
        List<AudioChatRoomMember> candidates = new ArrayList<>();
        if (roomTemplate == RoomTemplate.Play) {
            candidates = members;
        } else {
            for (AudioChatRoomMember member : members) {
                if (seatRole.getMemberFilter().matches(member)) {
                    candidates.add(member);
                }
            }
        }
        return candidates;
    }

    @Override
    public void onQueuePositionChanged(int speakingSeatIndex) {

    }

    @Override
    public void onMemberListChanged() {
        // This re-filters the `members` list fetched in `initView`. The presenter is not asked for
        // members again here.
        adapter.setNewData(filterCandidates());
    }

    public void setPresenter(RoomViewContract presenter) {
        this.presenter = presenter;
    }

    public void setSeatRole(SeatRole seatRole) {
        this.seatRole = seatRole;
    }

    @Override
    public void onRoleChanged(ChatRoomRole role) {
        // Any role other than `Host` closes the dialog.
        if (role != ChatRoomRole.Host) {
            dismiss();
        }
    }

    @Override
    protected boolean needSetFullWidth() {
        return true;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }
}
