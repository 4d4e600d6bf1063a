/*
 * Shows the room's online members in a RecyclerView and sends row actions back to the room
 * presenter. On view creation it picks an adapter based on forDialog. It wires row taps to
 * loadUserCard and button taps to assignUserSeat or kickOutUser, then registers itself as the
 * presenter's RoomMemberListener. From then on the presenter drives the list through
 * updateMembers, updateMember and refreshMember. updateMembers also reports the real member count
 * to an optional IndexCallback before robots are appended.
 */
package cn.fenlador.chatroom.ui.onlinelist;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.helper.ChatRoomUtils;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;
import cn.fenlador.chatroom.ui.room.RoomMemberListener;
import cn.fenlador.chatroom.ui.room.RoomViewContract;
import cn.fenlador.chatroom.ui.room.listener.IndexCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 在线成员列表
 */

public class OnlineMemberListFragment extends BaseFragment implements RoomMemberListener {

    @BindView(R2.id.rvOnlineMember)
    RecyclerView     rvOnlineMember;
    @BindView(R2.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * When true, OnlineMemberForDialogAdapter is used, otherwise OnlineMemberAdapter. The flag is
     * read only in initView, so it must be set before the view is created.
     */
    private boolean forDialog = false;

    private RoomViewContract presenter;

    private OnlineMemberAdapter adapter;

    private IndexCallback countChangeListener;

    public static OnlineMemberListFragment newInstance(RoomViewContract presenter, boolean forDialog) {
        Bundle bundle = new Bundle();
        OnlineMemberListFragment fragment = new OnlineMemberListFragment();
        fragment.setPresenter(presenter);
        fragment.setForDialog(forDialog);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setForDialog(boolean forDialog) {
        this.forDialog = forDialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_online_member_list;
    }

    @Override
    protected void initView() {
        adapter = forDialog ? new OnlineMemberForDialogAdapter(null) : new OnlineMemberAdapter(new ArrayList<AudioChatRoomMember>());
        rvOnlineMember.setAdapter(adapter);

        adapter.setOnItemClickListener((chatroomMemberAdapter, view, position) -> {
            // Rows with an empty UserId ignore taps; the button handler below does the same.
            String userId = ((AudioChatRoomMember) chatroomMemberAdapter.getData().get(position)).UserId;
            if (TextUtils.isEmpty(userId))
                return;
            presenter.loadUserCard(userId);
        });

        adapter.setOnItemChildClickListener((chatroomMemberAdapter, view, i) -> {
            AudioChatRoomMember entity = (AudioChatRoomMember) chatroomMemberAdapter.getData().get(i);
            String accid = entity.UserId;
            if (TextUtils.isEmpty(accid))
                return;

            if (view.getId() == R.id.btnUpSeat) {
                // The seat role defaults to Performer. In the Blind_Date template it follows the
                // member's Gender flag: MALE when ChatRoomUtils.isFlagOn reports it set, FEMALE
                // otherwise.
                SeatRole role = SeatRole.Performer;
                if (RoomUtils.getRoomTemplate() == RoomTemplate.Blind_Date) {
                    role = ChatRoomUtils.isFlagOn(entity.Gender) ? SeatRole.MALE : SeatRole.FEMALE;
                }
                presenter.assignUserSeat(accid, role, -1); // 上麦
            } else if (view.getId() == R.id.btnKickOut) {
                presenter.kickOutUser(accid);
            }
        });

        // Pull-to-refresh is off. Members arrive only after this fragment registers with the
        // presenter through setRoomMemberListener; a fragment the system restored has no presenter
        // and stays empty.
        refreshLayout.setEnabled(false);
        if (presenter != null)
            presenter.setRoomMemberListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null detaches this fragment from the presenter's member callbacks once its views
        // are gone.
        if (presenter != null)
            presenter.setRoomMemberListener(null);

        countChangeListener = null;
        presenter = null;
    }

    void setCountChangeListener(IndexCallback countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    public void setPresenter(RoomViewContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateMembers(List<AudioChatRoomMember> items) {
        // A null list is ignored and leaves the current rows in place.
        if (items == null)
            return;

        // The count is taken before robots are added, so the listener sees only real members. For
        // example, 5 members plus 2 robots report 5 while the list shows 7; OnlineListDialog adds
        // RobotCount itself.
        if (countChangeListener != null)
            countChangeListener.onIndexSelected(items.size());

        // Robots are appended to the caller's own list, and that same list becomes the adapter's
        // data.
        items.addAll(ChatRoomPresenter2.getInstance().getRobotList());
        adapter.setNewData(items);
    }

    @Override
    public void updateMember(AudioChatRoomMember member) {
        // Finds the first row with the same UserId, copies only IsTempMute onto it and redraws
        // that row. If no id matches, nothing changes.
        int pos = 0;
        List<AudioChatRoomMember> data = adapter.getData();
        for (AudioChatRoomMember audioChatRoomMember : data) {
            if (TextUtils.equals(member.UserId, audioChatRoomMember.UserId)) {
                audioChatRoomMember.IsTempMute = member.IsTempMute;
                adapter.notifyItemChanged(pos);
                break;
            }
            pos++;
        }
    }

    @Override
    public void refreshMember(String userId) {
        // Redraws the first row whose UserId matches without touching its data, so the row
        // re-binds from its current item.
        int pos = 0;
        List<AudioChatRoomMember> data = adapter.getData();
        for (AudioChatRoomMember audioChatRoomMember : data) {
            if (TextUtils.equals(userId, audioChatRoomMember.UserId)) {
                adapter.notifyItemChanged(pos);
                break;
            }
            pos++;
        }
    }
}
