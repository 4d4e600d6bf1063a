/*
 * Fills one item_online_member row from an AudioChatRoomMember: avatar, coloured name, role flags,
 * temporary-mute label, age view, and the seat and kick-out buttons. The flag images and both
 * buttons are first set hidden, and then the item's state decides which ones reappear. Because
 * rows are reused, this reset keeps a row from showing flags left over from an earlier member.
 * Both buttons are registered as child clicks for whoever listens on the adapter.
 */
package cn.fenlador.chatroom.ui.onlinelist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.view.ViewUserAge;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.config.ChatRoomPermissions;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.helper.ChatImageHelper;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * describe: 在线列表 非 弹窗
 */

public class OnlineMemberAdapter extends BaseQuickAdapter<AudioChatRoomMember, BaseViewHolder> {

    public OnlineMemberAdapter(@Nullable List<AudioChatRoomMember> data) {
        super(R.layout.item_online_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioChatRoomMember item) {
        ImageView ivAvatar = helper.getView(R.id.userAvatar);
        ChatImageHelper.displaySmallCircle(item.Avatar, ivAvatar);
        helper.setText(R.id.tvName, item.NickName);
        helper.setTextColor(R.id.tvName, item.getNameColor());

        ImageView imgBigV = helper.getView(R.id.imgBigV);
        imgBigV.setVisibility(View.GONE);

        helper.setVisible(R.id.ivHostFlag, false);
        helper.setVisible(R.id.ivMemberFlag, false);

        // For the creator, ivMemberFlag shows the member flag drawable and ivHostFlag shows the
        // guest icon. For other members the two slots swap: ivMemberFlag takes the guest icon and
        // ivHostFlag takes the member flag. A drawable id of 0 or less means no flag is shown.
        if (item.isCreator()) {
            ImageView ivMemberFlag = helper.getView(R.id.ivMemberFlag);
            ivMemberFlag.setVisibility(View.GONE);
            int drawableId = item.getMemberFlagRes();
            if (drawableId > 0) {
                ivMemberFlag.setVisibility(View.VISIBLE);
                ivMemberFlag.setImageResource(drawableId);
            }

            if (item.isHost()) {
                helper.setVisible(R.id.ivHostFlag, true);
                helper.setImageResource(R.id.ivHostFlag, R.drawable.icon_chatroom_role_guest);
            }
        } else {
            ImageView ivMemberFlag = helper.getView(R.id.ivMemberFlag);
            ivMemberFlag.setVisibility(View.GONE);

            if (item.isHost()) {
                ivMemberFlag.setVisibility(View.VISIBLE);
                ivMemberFlag.setImageResource(R.drawable.icon_chatroom_role_guest);
            }

            int drawableId = item.getMemberFlagRes();
            if (drawableId > 0) {
                helper.setVisible(R.id.ivHostFlag, true);
                helper.setImageResource(R.id.ivHostFlag, drawableId);
            }
        }

        helper.setVisible(R.id.tvTempMute, item.isTempMute());

        TextView btnUpSeat = helper.getView(R.id.btnUpSeat);
        TextView btnKickOut = helper.getView(R.id.btnKickOut);

        btnUpSeat.setVisibility(View.GONE);
        btnKickOut.setVisibility(View.GONE);
        // Rows without a UserId never show either button. The seat button needs manage permission
        // over the member and no temporary mute. Kick-out depends only on
        // ChatRoomPermissions.isTextAllowed for that user.
        if (!TextUtils.isEmpty(item.UserId)) {
            if (ChatRoomPermissions.canManageMember(item) && !item.isTempMute()) {
                btnUpSeat.setVisibility(View.VISIBLE);
            }

            if (ChatRoomPermissions.isTextAllowed(item.UserId)) {
                btnKickOut.setVisibility(View.VISIBLE);
            }
        }

        ViewUserAge viewUserAge = helper.getView(R.id.viewUserAge);
        viewUserAge.initializeData(item.Gender, item.Birthday, item.getUserIcons());

        // Both buttons are registered on every bind, even when hidden, so their clicks reach the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.btnUpSeat);
        helper.addOnClickListener(R.id.btnKickOut);
    }
}
