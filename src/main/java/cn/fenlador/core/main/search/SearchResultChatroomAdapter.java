/*
 * Binds each chat-room search result to a row: host name and role tag, room name, lock icon,
 * online count and the owner's circular avatar.
 */
package cn.fenlador.core.main.search;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.search.HomeSearchModel;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * @Description: 搜索结果-聊天室Adapter
 */
public class SearchResultChatroomAdapter extends BaseQuickAdapter<HomeSearchModel.SearchChatRoomInfo, BaseViewHolder> {

    public SearchResultChatroomAdapter(int layoutResId, @Nullable List<HomeSearchModel.SearchChatRoomInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchModel.SearchChatRoomInfo item) {
        // With no HostUserId, the role tag is hidden and a no-host label shows. Otherwise the tag
        // reads house_owner when the host is the owner and house_waiter when not, and the
        // empty-string concatenation shows a null HostNickName as the text null.
        if (TextUtils.isEmpty(item.HostUserId)) {
            helper.setVisible(R.id.tvHostTag, false)
                    .setTextRes(R.id.tvHostName, R.string.hint_no_host);
        } else {
            helper.setVisible(R.id.tvHostTag, true)
                    .setTextRes(R.id.tvHostTag, TextUtils.equals(item.OwnerUserId, item.HostUserId) ? R.string.house_owner : R.string.house_waiter)
                    .setText(R.id.tvHostName, "" + item.HostNickName);
        }
        // The lock icon shows only when RoomPwd is non-empty.
        helper.setText(R.id.tvChatroomName, item.RoomName)
                .setVisible(R.id.ivRoomLock, !TextUtils.isEmpty(item.RoomPwd))
                .setText(R.id.tvOnlineCount, "" + item.OnlineUserCount);

        ImageView ivChatRoom = (ImageView) helper.getView(R.id.ivChatroom);
        ImageLoader.displaySmallCircleImage(ivChatRoom, item.OwnerAvatar);
    }
}
