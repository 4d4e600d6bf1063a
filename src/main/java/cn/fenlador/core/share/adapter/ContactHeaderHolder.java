/*
 * Binds the header row of the share contact list. It shows or hides the latest-contact title and
 * the divider together, and wires the create-chat button to open SelectFriendActivity with the
 * share data. ButterKnife injects the views in the constructor, so bindShareAction works only
 * after that. It can be called again when the row is recycled, because each call replaces the
 * click listener.
 */
package cn.fenlador.core.share.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import cn.fenlador.core.R2;
import butterknife.ButterKnife;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.share.ShareContentModel;
import cn.fenlador.core.share.SelectFriendActivity;

public class ContactHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.tvLatestContactHeader)
    TextView tvLatestContactHeader;

    @BindView(R2.id.dividerContacts)
    View dividerContacts;

    @BindView(R2.id.tvCreateChat)
    TextView tvCreateChat;

    public ContactHeaderHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        Resources resources = itemView.getContext().getResources();
        int margin10 = resources.getDimensionPixelSize(R.dimen.margin_ten);
    }

    public void bindShareAction(boolean showDivider, final ShareContentModel shareContent, final CustomAttachment attachment, final String roomTitle) {
        setDividerVisible(showDivider);
        // The lambda keeps the arguments of this call. The cast throws if the item view's context
        // is not an Activity.
        tvCreateChat.setOnClickListener((v) -> {
            SelectFriendActivity.start(
                    (Activity) itemView.getContext(),
                    shareContent,
                    attachment,
                    roomTitle);
        });
    }

    private void setDividerVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden title and divider take up no space.
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        tvLatestContactHeader.setVisibility(visibility);
        dividerContacts.setVisibility(visibility);
    }

}
