/*
 * Chat-room tab of the search results: a list whose rows open the tapped room. initView must run
 * first, since it creates the inflater and the adapter over chatRooms. updateChatRooms then
 * refills chatRooms in place and notifies the adapter, and a null or empty input swaps in the
 * empty-state view instead.
 */
package cn.fenlador.core.main.search;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.chatroom2.ChatRoomHelper;
import cn.fenlador.core.entity.search.HomeSearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索结果-聊天室
 */
public class SearchChatRoomFragment extends BaseFragment {

    @BindView(R2.id.rvSearchResult)
    RecyclerView rvSearchResult;

    private SearchResultChatroomAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Shared with the adapter, which is built over it, so updates change this list rather than
     * replacing it.
     */
    private List<HomeSearchModel.SearchChatRoomInfo> chatRooms = new ArrayList<>();

    private void enterChatRoom(String roomId) {
        // Skips entering a room when the fragment is detached or its activity is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ChatRoomHelper.enterChatRoom(getActivity(), roomId);
    }

    public static SearchChatRoomFragment newInstance() {
        return new SearchChatRoomFragment();
    }

    private void initAdapter() {
        adapter = new SearchResultChatroomAdapter(R.layout.item_searchresult_chatroom, chatRooms);
        rvSearchResult.setAdapter(adapter);
        setEmptyView();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            HomeSearchModel.SearchChatRoomInfo chatRoom = (HomeSearchModel.SearchChatRoomInfo) adapter1.getData().get(position);
            enterChatRoom(chatRoom.ChatroomId);
        });
    }

    private void setEmptyView() {
        // Guarded because the empty view needs both the inflater and the adapter, which exist only
        // after initView.
        if (inflater != null && adapter != null) {
            View emptyView = inflater.inflate(R.layout.layout_simple_chatroomlist_img_empty, null);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_searchresult_chatroom;
    }

    private void showEmptyList() {
        // Unlike setEmptyView this has no guard, so initView must have run; it clears the data and
        // inflates a fresh empty view.
        View emptyView = inflater.inflate(R.layout.layout_simple_chatroomlist_img_empty, null);
        chatRooms.clear();
        adapter.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }

    public void updateChatRooms(List<HomeSearchModel.SearchChatRoomInfo> chatRoomList) {
        if (chatRoomList == null || (chatRoomList != null && chatRoomList.isEmpty())) {
            showEmptyList();
        } else {
            chatRooms.clear();
            chatRooms.addAll(chatRoomList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(getActivity());
        ViewUtil.initRecyclerViewWithDivider(rvSearchResult, 40);
        initAdapter();
    }
}
