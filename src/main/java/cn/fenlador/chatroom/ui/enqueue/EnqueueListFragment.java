/*
 * Shows the host the queued members and forwards taps on each row's up-seat and ignore buttons to
 * a MemberActionListener. setMembers copies members into a list the fragment owns, before the view
 * exists. updateMembers does the same afterwards and refreshes the adapter. initView builds the
 * adapter over that same list. onDestroy nulls the listener, adapter and list; after that
 * updateMembers returns early and the count helpers report zero and empty.
 */
package cn.fenlador.chatroom.ui.enqueue;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class EnqueueListFragment extends BaseFragment {

    @BindView(R2.id.rvWaitSpeakers)
    RecyclerView rvWaitSpeakers;

    private HostEnqueueListAdapter adapter;
    private MemberActionListener listener;

    private List<AudioChatRoomMember> members = new ArrayList<>();

    public static EnqueueListFragment newInstance(List<AudioChatRoomMember> members, MemberActionListener listener) {

        Bundle args = new Bundle();
        EnqueueListFragment fragment = new EnqueueListFragment();
        fragment.setMembers(members);
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_enqueue_list;
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen here.
     */
    public void setMembers(List<AudioChatRoomMember> members) {
        this.members.clear();
        this.members.addAll(members);
    }

    /**
     * The null check covers calls after onDestroy. The adapter check covers calls before initView,
     * when only the data is stored.
     */
    public void updateMembers(List<AudioChatRoomMember> members) {
        if(this.members == null) {
            return;
        }
        this.members.clear();
        this.members.addAll(members);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        adapter = new HostEnqueueListAdapter(members);
        rvWaitSpeakers.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(listener == null) {
                return;
            }
            // Reads the adapter's current data and ignores a position past its size. The clicked
            // child's view id then decides the action, and other ids are ignored.
            int size = adapter.getData().size();
            if(position < size) {
                AudioChatRoomMember m = (AudioChatRoomMember) adapter.getData().get(position);
                if(m == null) {
                    return;
                }
                int id = view.getId();
                if(id == R.id.btnUpSeat) {
                    listener.onUpSeat(m);
                }
                else if(id == R.id.btnIgnore) {
                    listener.onIgnore(m);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
        adapter = null;
        members = null;
    }

    /**
     * Returns 0 after onDestroy, when members has been set to null.
     */
    public int getMemberCount() {
        return members == null ? 0 : members.size();
    }

    public boolean isMembersEmpty() {
        return members == null || members.isEmpty();
    }

    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    public interface MemberActionListener {
        void onUpSeat(AudioChatRoomMember m);
        void onIgnore(AudioChatRoomMember m);
    }
}
