package cn.fenlador.core.share.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.share.FollowUserBean;
import cn.fenlador.core.entity.share.ShareContentModel;
import cn.fenlador.core.share.listener.AdapterItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The share target list: a header row ("发起聊天", which opens the friend picker, and the
 * latest-contacts label) followed by the latest contacts.
 */
public class LatestContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTACT = 1;

    private final CustomAttachment attachment;
    private final List<FollowUserBean> contacts = new ArrayList<>();
    private String roomType;
    private ShareContentModel shareContent;
    private AdapterItemClickListener itemClickListener;

    public LatestContactAdapter(CustomAttachment attachment) {
        this.attachment = attachment;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setShareContent(ShareContentModel shareContent) {
        this.shareContent = shareContent;
    }

    public void setOnAdapterItemClickListener(AdapterItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** null clears the list. */
    public void setContacts(List<FollowUserBean> list) {
        contacts.clear();
        if (list != null) {
            contacts.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CONTACT;
    }

    @Override
    public int getItemCount() {
        return contacts.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new ContactHeaderHolder(inflater.inflate(R.layout.item_latest_contact_header, parent, false));
        }
        return new ContactHolder(inflater.inflate(R.layout.item_latest_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactHeaderHolder) {
            // the latest-contacts label only when there are contacts
            ((ContactHeaderHolder) holder).bindShareAction(!contacts.isEmpty(), shareContent, attachment, roomType);
        } else if (holder instanceof ContactHolder) {
            ContactHolder contactHolder = (ContactHolder) holder;
            contactHolder.setOnAdapterItemClickListener(itemClickListener);
            contactHolder.bind(contacts.get(position - 1), attachment);
        }
    }
}
