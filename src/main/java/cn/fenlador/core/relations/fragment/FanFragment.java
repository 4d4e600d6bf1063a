/*
 * Shows the user's fans in a pull-to-refresh list, a page at a time, and lets the user follow one
 * back from its row. initPresenter builds the list and follow presenters, initView wires the
 * adapter and the refresh listeners, and initData asks for page pageIndex. Each page comes back
 * through loadFanUserList, which replaces or appends rows depending on whether pageIndex is 0 and
 * advances pageIndex only after a full page of 20. A follow started from a row comes back through
 * changeRelationView with the same position, which redraws that row.
 */
package cn.fenlador.core.relations.fragment;

import android.app.Activity;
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
import cn.fenlador.core.entity.relation.FanUserModel;
import cn.fenlador.core.relation.contract.FanListView;
import cn.fenlador.core.relation.contract.FollowUserView;
import cn.fenlador.core.relation.presenter.FanListPresenterImpl;
import cn.fenlador.core.relation.presenter.FollowUserPresenterImpl;
import cn.fenlador.core.profile.home.UserHomePageActivity;
import cn.fenlador.core.relations.adapter.FanAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FanFragment extends BaseFragment implements FanListView, FollowUserView {

    @BindView(R2.id.rvFan)
    RecyclerView rvFan;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Starts as the list handed to the adapter and is then pointed at adapter.getData() after each
     * load, so the positions given to the click handlers index the rows the adapter actually
     * shows.
     */
    List<FanUserModel> fanUsers = new ArrayList<>();
    private FanAdapter adapter;

    FanListPresenterImpl fanListPresenter;
    FollowUserPresenterImpl fanActionPresenter;

    /**
     * Zero-based page to request next; 0 means the next result replaces the list, and it moves on
     * only after a full page arrives.
     */
    int pageIndex = 0;

    /**
     * The arguments bundle is empty and parseIntent reads nothing from it.
     */
    public static FanFragment newInstance() {
        Bundle args = new Bundle();

        FanFragment fragment = new FanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseIntent(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fan;
    }

    @Override
    protected void initPresenter() {
        fanListPresenter = new FanListPresenterImpl(this);
        fanActionPresenter = new FollowUserPresenterImpl(this);
    }

    @Override
    protected void initData() {
        fanListPresenter.loadFanUserList(pageIndex);
    }

    @Override
    protected void initView() {
        ViewUtil.initRecyclerView(rvFan);
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new FanAdapter(R.layout.item_fan, fanUsers);
        rvFan.setAdapter(adapter);

        // A row tap opens that fan's home page; it does nothing when the fragment is no longer
        // attached to an activity.
        adapter.setOnItemClickListener((adapter, viewParent, position) -> {
            if (getActivity() == null) {
                return;
            }
            UserHomePageActivity.start(getActivity(), fanUsers.get(position).UserId);
        });

        // A click on any child view of a row asks the follow presenter to follow that fan, passing
        // the position so changeRelationView can update the same row.
        adapter.setOnItemChildClickListener((adapter, viewParent, position) -> fanActionPresenter.followUser(fanUsers.get(position).UserId, position));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page already advanced by the last full page.
                fanListPresenter.loadFanUserList(pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes loadFanUserList replace the rows instead of appending them.
                pageIndex = 0;
                fanListPresenter.loadFanUserList(pageIndex);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    
    /**
     * Ends both refresh animations and turns load-more off. With no rows it sets the empty image
     * as the adapter's empty view; otherwise it adds a footer with the make-friend tip, only when
     * there is no footer yet, so repeated calls do not stack footers.
     */
    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);

        if (fanUsers.isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_simple_img_empty, null);
            adapter.setEmptyView(emptyView);
        } else {
            View noMore = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_more, null);
            TextView tvNoMore = noMore.findViewById(R.id.tvNoMore);
            tvNoMore.setText(ResourceUtils.getString(R.string.make_friend_tip));

            if (adapter.getFooterLayoutCount() <= 0) {
                adapter.addFooterView(noMore);
            }
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Page 0 replaces the rows and ends the refresh, while any later page is appended and ends the
     * load-more.
     */
    @Override
    public void loadFanUserList(List<FanUserModel> users) {
        if (pageIndex == 0) {
            adapter.setNewData(users);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(users);
            refreshLayout.finishLoadMore();
        }
        adapter.notifyDataSetChanged();

        fanUsers = adapter.getData();

        // Fewer than 20 rows is treated as the last page: 20 rows on page 0 keep load-more on and
        // move pageIndex to 1, but 7 rows mark no more data and call showEmpty.
        if (users.size() < 20) {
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
        FanUserModel fanUser = fanUsers.get(selectedPos);
        fanUser.IsFollowTa = "1";
        adapter.notifyItemChanged(selectedPos);
    }
}
