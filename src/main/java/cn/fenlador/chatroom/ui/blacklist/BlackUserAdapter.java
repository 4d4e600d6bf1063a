/*
 * Adapter for the chat room blacklist that shows each blocked user's avatar, nickname and age.
 */
package cn.fenlador.chatroom.ui.blacklist;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.view.ViewUserAge;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.BlackUserModel;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.widget.ViewGodCategory;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class BlackUserAdapter extends BaseQuickAdapter<BlackUserModel, BaseViewHolder> {

    /**
     * Package-private, so only classes in this package, such as the blacklist activity, can create
     * it.
     */
    BlackUserAdapter(@Nullable List<BlackUserModel> data) {
        super(R.layout.item_black_list, data);
    }

    /**
     * Age comes only from gender and birthday here, without user icons; the big V badge and the
     * god category view are hidden on every row, so recycled rows never show them.
     */
    private void bindUser(BaseViewHolder helper, BlackUserModel item) {
        // 头像、昵称、大V、年龄
        ChatImageHelper.displaySmallCircle(item.Avatar, helper.getView(R.id.userAvatar));
        helper.setText(R.id.txvNickname, item.NickName);

        ImageView userBigV = helper.getView(R.id.imgBigV);
        ViewUserAge rvUserAge = helper.getView(R.id.viewUserAge);
        ViewGodCategory viewGodCategory = helper.getView(R.id.viewGodCategory);

        rvUserAge.initializeData(item.Gender, item.Birthday);

        userBigV.setVisibility(View.GONE);
        viewGodCategory.setVisibility(View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackUserModel item) {
        bindUser(helper, item);
    }
}
