/*
 * Shows the users the current user follows in a pull-to-refresh list, requesting pages of 100
 * through the follow-list presenter. initPresenter creates the presenter, initView wires the
 * adapter and refresh listeners, and initData asks for page pageIndex. Results arrive in
 * loadFollowUserListSuccess, which replaces or appends rows depending on whether pageIndex is 0
 * and advances pageIndex only after a full page. followUsers is shared with the click handler and
 * is pointed at the adapter's data after each load. changeRelationView drops a row from the list.
 */
package cn.fenlador.core.relations.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.entity.share.FollowUserBean;
import cn.fenlador.core.relation.contract.FollowListView;
import cn.fenlador.core.relation.contract.FollowUserView;
import cn.fenlador.core.relation.presenter.FollowListPresenterImpl;
import cn.fenlador.core.profile.home.UserHomePageActivity;
import cn.fenlador.core.relations.adapter.FollowAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment implements FollowListView, FollowUserView {

    @BindView(R2.id.rvFollow)
    RecyclerView rvFollow;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * After each load this is the adapter's own data list, so click positions match the visible
     * rows.
     */
    List<FollowUserBean> followUsers = new ArrayList<>();
    private FollowAdapter adapter;
    FollowListPresenterImpl presenter;

    /**
     * Zero-based page to request next; 0 means the result replaces the list.
     */
    private int pageIndex = 0;

    public static FollowFragment newInstance() {
        Bundle args = new Bundle();

        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseIntent(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initPresenter() {
        presenter = new FollowListPresenterImpl(this);
    }

    @Override
    protected void initData() {
        // The page size of 100 passed here is the same number loadFollowUserListSuccess uses to
        // decide whether more pages exist.
        presenter.loadFollowUserList(pageIndex, 100);
    }

    @Override
    protected void initView() {
        ViewUtil.initRecyclerView(rvFollow);
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new FollowAdapter(R.layout.item_follow, followUsers);
        rvFollow.setAdapter(adapter);

        // A row tap opens that user's home page; it does nothing when the fragment has no
        // activity.
        adapter.setOnItemClickListener((adapter, viewParent, position) -> {
            if (getActivity() == null) {
                return;
            }
            UserHomePageActivity.start(getActivity(), followUsers.get(position).UserId);
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page that the last full page advanced to.
                presenter.loadFollowUserList(pageIndex, 100);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 0 so the reply replaces the rows.
                pageIndex = 0;
                presenter.loadFollowUserList(pageIndex, 100);
            }
        });
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void loadFollowUserListSuccess(List<FollowUserBean> users) {
        // Drops the result when the views or adapter are not set up, so nothing is touched before
        // initView or after the bindings are cleared.
        if (refreshLayout == null || adapter == null) {
            return;
        }

        if (pageIndex == 0) {
            adapter.setNewData(users);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(users);
            refreshLayout.finishLoadMore();
        }
        adapter.notifyDataSetChanged();

        followUsers = adapter.getData();

        // A page shorter than 100 ends paging: 100 rows on page 0 move pageIndex to 1, but 35 rows
        // turn load-more off and call showEmpty.
        if (users.size() < 100) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
            showEmpty();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            pageIndex++;
        }
    }

    @Override
    public void changeRelationView(int selectedPos) {
        // Removes the row at selectedPos from the adapter.
        adapter.remove(selectedPos);
    }

    /**
     * Ends both refresh animations and turns load-more off, then shows the empty image when there
     * are no rows, or else adds a make-friend footer only if no footer is there yet.
     */
    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);

        if (followUsers.isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_simple_img_empty, null);
            adapter.setEmptyView(emptyView);
        } else {
            View noMore = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_more, null);
            TextView tvNoMore = noMore.findViewById(R.id.tvNoMore);
            tvNoMore.setText(ResourceUtils.getString(R.string.make_friend_tip));

            if (adapter.getFooterLayoutCount() < 1) {
                adapter.addFooterView(noMore);
            }
        }
    }
}
