/*
 * Binds each guest who can receive a gift into a row showing a circular avatar with a 1dp white
 * border and the mic name, and marks the selection. Selected rows show the background image, set
 * the label's selected state and draw the avatar fully opaque. Unselected rows hide the background
 * and dim the avatar to 70 percent. Both branches set every one of these properties, so a recycled
 * view never keeps the previous row's look.
 */
package cn.fenlador.chatroom.ui.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.utils.DensityUtil;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.local.RewardGuestModel;
import cn.fenlador.chatroom.helper.ChatImageHelper;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class GiftDialogRewardUserAdapter extends BaseQuickAdapter<RewardGuestModel, BaseViewHolder> {
    public GiftDialogRewardUserAdapter(@Nullable List<RewardGuestModel> data) {
        super(R.layout.item_gift_dialog_reward_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardGuestModel item) {


        ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);
        ChatImageHelper.displayCircleWithBorder(item.getUserAvatar(), ivAvatar, DensityUtil.dip2px(1), ResourceUtils.getColor(R.color.white));

        ImageView ivUserBackground = (ImageView) helper.getView(R.id.ivUserBackground);
        TextView tvMicIndex = (TextView) helper.getView(R.id.tvMicIndex);
        tvMicIndex.setText(item.micName);

        if (item.isSelected) {
            ivUserBackground.setVisibility(View.VISIBLE);
            tvMicIndex.setSelected(true);
            ivAvatar.setAlpha(1f);
        } else {
            // INVISIBLE rather than GONE keeps the background's space, so a row's size does not
            // change with its selection.
            ivUserBackground.setVisibility(View.INVISIBLE);
            tvMicIndex.setSelected(false);
            ivAvatar.setAlpha(0.7f);
        }
    }
}
