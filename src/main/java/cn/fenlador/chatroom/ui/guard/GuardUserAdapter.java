/*
 * Binds each RadioRankModel to an item_guardian_rank row with its rank, avatar, shortened
 * nickname, time text and one badge per guard tier the user has a time for.
 */
package cn.fenlador.chatroom.ui.guard;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.RadioRankModel;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.helper.ChatRoomUtils;
import cn.fenlador.chatroom.widget.HorizontalIconsView;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GuardUserAdapter extends BaseQuickAdapter<RadioRankModel, BaseViewHolder> {

    GuardUserAdapter(@Nullable List<RadioRankModel> data) {
        super(R.layout.item_guardian_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioRankModel item) {
        TextView tvRank = (TextView) helper.getView(R.id.iv_rank);
        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        TextView tvNickname = (TextView) helper.getView(R.id.tv_nickname);
        TextView tvTimeTips = (TextView) helper.getView(R.id.tv_time_tips);
        HorizontalIconsView hiv = (HorizontalIconsView) helper.getView(R.id.hiv);

        // The rank is the adapter position plus one, so the first row shows 1; order follows the
        // list as supplied.
        tvRank.setText(String.valueOf(helper.getAdapterPosition() + 1));
        ChatImageHelper.displaySmallCircle(item.Avatar, ivAvatar);
        tvNickname.setText(ChatRoomUtils.truncateByWidth(item.NickName, 20));
        tvTimeTips.setText(item.TimeDiff);
        // Badges go in gold, silver, bronze order, one for each tier whose time string is
        // non-empty; a user with no tier times gets an empty list. A fresh list is built on every
        // bind.
        List<Integer> iconResList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.GoldGuardTime)) {
            iconResList.add(R.drawable.icon_guard_tag_gold);
        }
        if (!TextUtils.isEmpty(item.SilverGuardTime)) {
            iconResList.add(R.drawable.icon_guard_tag_silver);
        }
        if (!TextUtils.isEmpty(item.BronzeGuardTime)) {
            iconResList.add(R.drawable.icon_guard_tag_bronze);
        }
        hiv.setIcons(mContext, iconResList);
    }
}
