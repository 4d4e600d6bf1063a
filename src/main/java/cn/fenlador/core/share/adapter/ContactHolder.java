/*
 * Binds one contact row of the share list: the avatar, the nickname, and a row tap passed on to a
 * listener. bind and bindAt fill the same views. bindAt also compares this item's header with the
 * next item's header to decide whether the divider shows. The listener is set separately and is
 * read only when the row is tapped, so it can be attached before or after binding.
 */
package cn.fenlador.core.share.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import cn.fenlador.core.R2;
import butterknife.ButterKnife;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.baselib.BaseModule;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.share.FollowUserBean;
import cn.fenlador.core.share.listener.AdapterItemClickListener;
import cn.fenlador.core.view.ViewUserAvatar;

import java.util.List;

/**
 * 描述: 分享 联系人
 */
public class ContactHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.srivUserAvatar)
    ViewUserAvatar srivUserAvatar;

    @BindView(R2.id.tvContactName)
    TextView tvContactName;

    @BindView(R2.id.rlLatestContact)
    RelativeLayout rlLatestContact;

    @BindView(R2.id.divider)
    View divider;

    /**
     * Null until setOnAdapterItemClickListener is called; taps are ignored while it is null.
     */
    private AdapterItemClickListener itemClickListener;

    ContactHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setOnAdapterItemClickListener(AdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bind(final FollowUserBean bean, final CustomAttachment attachment) {
        // A null bean returns early, so a recycled row keeps whatever it showed before.
        if (bean == null) {
            return;
        }

        Context context = BaseModule.getContext();
        Resources resources = context.getResources();
        int margin6 = resources.getDimensionPixelSize(R.dimen.margin_six);
        String avatar = bean.Avatar;
        // The avatar loads with an empty badge and the margin_six dimen converted to pixels.
        String badge = "";

        srivUserAvatar.loadAvatar(avatar, badge, margin6);
        String nickName = bean.NickName;
        tvContactName.setText(nickName);
        bindItemClick(bean, attachment);
    }

    public void bindAt(List<FollowUserBean> items, int position, FriendAdapter FriendAdapter,
                       boolean isHeaderVisible, final CustomAttachment attachment) {
        final FollowUserBean bean = items.get(position);
        // The next item is fetched only when position is not the last one. For example, with 3
        // items, position 2 passes null, isHeaderChanged returns true, and the divider is hidden.
        // position must be a valid index into items, or get throws.
        boolean isHeaderChanged = isHeaderChanged(bean, !isLastItem(position, items.size()) ? items.get(position + 1) : null);
        if (isHeaderChanged) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }


        Context context = BaseModule.getContext();
        Resources resources = context.getResources();
        int margin6 = resources.getDimensionPixelSize(R.dimen.margin_six);
        String avatar = bean.Avatar;
        String badge = "";

        srivUserAvatar.loadAvatar(avatar, badge, margin6);
        String nickName = bean.NickName;
        tvContactName.setText(nickName);
        bindItemClick(bean, attachment);
    }

    private void bindItemClick(final FollowUserBean bean, final CustomAttachment attachment) {
        rlLatestContact.setOnClickListener((v) -> {
            if (itemClickListener != null) {
                // The position argument is fixed at 0, whatever the row's adapter position is.
                itemClickListener.onAdapterItemClick(bean, 0);
            }
        });
    }


    /**
     * True at the last item or when the next item's header differs. For example, with headers "A",
     * "A", "B", row 0 keeps its divider and row 1 hides it.
     */
    private boolean isHeaderChanged(FollowUserBean bean, FollowUserBean nextBean) {
        // bean.header must not be null here, because equals is called on it.
        return nextBean == null ||
                !bean.header.equals(nextBean.header);
    }

    private boolean isLastItem(int position, int size) {
        return position == size - 1;
    }
}
