/*
 * Base list adapter for chat room members that gives subclasses one shared way to fill a member
 * row.
 */
package cn.fenlador.chatroom.ui.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.view.ViewUserAge;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.helper.ChatImageHelper;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public abstract class BaseMemberAdapter extends BaseQuickAdapter<AudioChatRoomMember, BaseViewHolder> {
    public BaseMemberAdapter(int layoutResId, @Nullable List<AudioChatRoomMember> data) {
        super(layoutResId, data);
    }

    /**
     * Fills the avatar, the nickname in its dialog name color, and the age view from gender,
     * birthday and user icons; the big V badge is hidden for every member. It is protected and not
     * called here, so a subclass's convert has to invoke it for the row to be filled.
     */
    protected void convertMember(BaseViewHolder helper, AudioChatRoomMember item) {
        // 头像、昵称、大V、年龄、佩戴信息
        ChatImageHelper.displaySmallCircle(item.Avatar, helper.getView(R.id.userAvatar));
        helper.setText(R.id.txvNickname, item.NickName);
        helper.setTextColor(R.id.txvNickname, item.getNameColorForDialog());

        ImageView userBigV = helper.getView(R.id.imgBigV);
        ViewUserAge rvUserAge = helper.getView(R.id.viewUserAge);

        userBigV.setVisibility(View.GONE);
        rvUserAge.initializeData(item.Gender, item.Birthday, item.getUserIcons());
    }
}
