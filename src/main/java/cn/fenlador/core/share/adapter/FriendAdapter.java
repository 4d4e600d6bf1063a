package cn.fenlador.core.share.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.share.FollowUserBean;
import cn.fenlador.core.share.listener.AdapterItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends grouped by their header (e.g. the initial letter); each group's last row has no divider.
 */
public class FriendAdapter extends RecyclerView.Adapter<ContactHolder> {

    private final List<FollowUserBean> friends = new ArrayList<>();
    private final CustomAttachment attachment;
    private AdapterItemClickListener itemClickListener;

    public FriendAdapter(CustomAttachment attachment) {
        this.attachment = attachment;
    }

    public void setFriends(List<FollowUserBean> list) {
        friends.clear();
        if (list != null) {
            friends.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnAdapterItemClickListener(AdapterItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        holder.setOnAdapterItemClickListener(itemClickListener);
        holder.bindAt(friends, position, this, true, attachment);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }
}
