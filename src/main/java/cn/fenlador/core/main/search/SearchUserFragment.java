/*
 * Shows user search results in a RecyclerView and opens a user's home page when a row is tapped.
 * initView creates the inflater and the adapter. updateUsers then refills the list that the
 * adapter shares. A null or empty update clears the list and sets an empty-state view. The
 * fragment has no presenter of its own, so data reaches it only through the public updateUsers.
 */
package cn.fenlador.core.main.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.entity.search.HomeSearchModel;
import cn.fenlador.core.profile.home.UserHomePageActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment {

    @BindView(R2.id.rv_search_result)
    RecyclerView rvSearchResult;

    /**
     * The adapter holds this same list, so it is changed in place and is not reassigned in this
     * class; a new list would not reach the adapter.
     */
    private List<HomeSearchModel.SearchUserInfo> users = new ArrayList<>();
    private SearchResultUserAdapter adapter;
    private LayoutInflater inflater;

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    private void setupAdapter() {
        adapter = new SearchResultUserAdapter(R.layout.item_searchresult_user, users);
        rvSearchResult.setAdapter(adapter);
        showEmptyViewIfNeeded();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks that arrive after the host activity is gone or finishing are dropped, because
            // the navigation needs a live activity.
            if (getActivity() == null || getActivity().isFinishing()) return;
            HomeSearchModel.SearchUserInfo item = (HomeSearchModel.SearchUserInfo) adapter.getData().get(position);
            UserHomePageActivity.start(getActivity(), item.UserId);
        });
    }

    private void showEmptyViewIfNeeded() {
        // Guards against calls made before initView has created both the inflater and the adapter.
        if (inflater == null || adapter == null) return;
        View emptyView = inflater.inflate(R.layout.layout_simple_chatroomlist_img_empty, null);
        adapter.setEmptyView(emptyView);
    }

    private void clearAndShowEmpty() {
        View emptyView = inflater.inflate(R.layout.layout_simple_chatroomlist_img_empty, null);
        users.clear();
        adapter.notifyDataSetChanged();
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_searchresult_user;
    }

    /**
     * Must be called after initView, because clearAndShowEmpty and notifyDataSetChanged both use
     * the adapter and inflater that initView creates.
     */
    public void updateUsers(List<HomeSearchModel.SearchUserInfo> users) {
        if (users == null || users.isEmpty()) {
            clearAndShowEmpty();
            return;
        }

        this.users.clear();
        this.users.addAll(users);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void parseIntent(Bundle intent) {

    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(getActivity());
        ViewUtil.initRecyclerViewWithDivider(rvSearchResult, 40);
        setupAdapter();
    }
}
