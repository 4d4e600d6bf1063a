/*
 * Shows one user's timeline entries in a list with pull-to-refresh and paging. The intent supplies
 * the target user id, and the activity finishes if it is empty, along with an optional preloaded
 * list. The presenter loads pages and reports back through getUserTimeLineListSuccess: page index
 * 0 replaces the data, later pages are appended, and a page of fewer than 20 entries ends paging.
 * When the viewer is the target user, a toolbar icon starts CreateTimeLineActivity with request
 * 1001, and a long press offers deletion. After each change timeLineList is reassigned from the
 * adapter's data, so position lookups and empty checks use what the list shows.
 */
package cn.fenlador.core.timeline.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.timeline.contract.UserTimelinePresenter;
import cn.fenlador.core.timeline.contract.UserTimelineView;
import cn.fenlador.core.timeline.presenter.UserTimelinePresenterImpl;
import cn.fenlador.core.timeline.adapter.UserTimeLineListAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相册列表
 *
 */
public class UserTimeLineListActivity extends BaseActivity implements UserTimelineView {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.rvTimeLine)
    RecyclerView rvTimeLine;

    // 拉取参数
    private String targetUserId;
    /**
     * The next page to request; it is reset to 0 on refresh and in initData, and it advances only
     * after a full page.
     */
    private int pageIndex = 0;

    // 状态
    List<TimeLineModel> timeLineList = new ArrayList<>();

    // 扩展
    private UserTimeLineListAdapter adapter;
    /**
     * Assigned in initPresenter; the refresh listeners, initData and the delete dialog all
     * dereference it.
     */
    private UserTimelinePresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_timeline_list;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // An empty id finishes the activity, and return skips reading the preloaded list.
        targetUserId = intent.getStringExtra("TargetUserId");
        if (TextUtils.isEmpty(targetUserId)) {
            finish();
            return;
        }
        // Unchecked cast of the preloaded entries; they are shown until the first page result
        // replaces them through setNewData.
        ArrayList<TimeLineModel> data = (ArrayList<TimeLineModel>) intent.getSerializableExtra("UserTimeLineModels");
        if (data != null && !data.isEmpty()) {
            timeLineList.addAll(data);
        }
    }

    @Override
    protected void initToolbar() {
        // Only the owner gets the add icon; 1001 must match the request code checked in
        // onActivityResult.
        if (TextUtils.equals(LoginUserManager.getInstance().getCurrentUserId(), targetUserId)) {
            ToolbarWrapper.wrapper(this)
                    .centerTitle("TA\u7684\u76f8\u518c")
                    .showNavIcon()
                    .rightIcon(R.drawable.icon_toolbar_add, view -> CreateTimeLineActivity.start(UserTimeLineListActivity.this, 1001));
        } else {
            ToolbarWrapper.wrapper(this)
                    .centerTitle("TA\u7684\u76f8\u518c")
                    .showNavIcon();
        }
    }

    @Override
    protected void initView() {
        ViewUtil.initRecyclerView(rvTimeLine);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new UserTimeLineListAdapter(timeLineList);
        rvTimeLine.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more requests pageIndex, which was already advanced after the last full
                // page arrived.
                presenter.loadTimeLine(targetUserId, pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 0, so the result replaces the list instead of being
                // appended.
                pageIndex = 0;
                presenter.loadTimeLine(targetUserId, pageIndex);
            }
        });

        // The long press is always consumed, but only the owner sees the delete dialog; position
        // indexes timeLineList, which mirrors the adapter's data.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (TextUtils.equals(LoginUserManager.getInstance().getCurrentUserId(), targetUserId)) {
                showDeleteDialog(timeLineList.get(position).TimelineId);
            }
            return true;
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new UserTimelinePresenterImpl(this);
    }

    @Override
    protected void initData() {
        pageIndex = 0;
        presenter.loadTimeLine(targetUserId, pageIndex);
    }

    public static void start(Context context, String userId, ArrayList<TimeLineModel> dataList) {
        Intent intent = new Intent();
        intent.setClass(context, UserTimeLineListActivity.class);
        intent.putExtra("TargetUserId", userId);
        intent.putExtra("UserTimeLineModels", dataList);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("timeline_create_success")) {
                TimeLineModel timeLineModel = (TimeLineModel) data.getSerializableExtra("timeline_create_success");
                // Puts the newly created entry at the top of the list.
                adapter.addData(0, timeLineModel);
                adapter.notifyDataSetChanged();
                timeLineList = adapter.getData();
            }
        }
    }

    @Override
    public void getUserTimeLineListSuccess(List<TimeLineModel> data) {
        // Views can be unbound when a late callback arrives after the activity is gone.
        if (refreshLayout == null || adapter == null) {
            return;
        }
        // Page 0 means a first load or a refresh, so the data is replaced; any other page is
        // appended.
        if (this.pageIndex == 0) {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(data);
            refreshLayout.finishLoadMore();
        }
        adapter.notifyDataSetChanged();
        timeLineList = adapter.getData();
        // Fewer than 20 entries counts as the last page; for example, a first page of 20 sets
        // pageIndex to 1 and keeps load more on, and a following page of 7 is appended, turns load
        // more off and calls showEmpty.
        if (data.size() < 20) {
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
    public void deleteUserTimeSuccess(String timelineId) {
        // Searches by id and removes only the first match, then stops.
        for (int i = 0; i < timeLineList.size(); i++) {
            if (!timeLineList.get(i).TimelineId.equals(timelineId)) {
                continue;
            }
            adapter.remove(i);
            adapter.notifyDataSetChanged();

            timeLineList = adapter.getData();
            showEmpty();

            break;
        }
    }

    /**
     * Ends both refresh indicators, then shows the empty view if the list is empty, or otherwise
     * adds the "no more" footer once.
     */
    public void showEmpty(){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (timeLineList.isEmpty()) {
            View noDataView = LayoutInflater.from(this).inflate(R.layout.layout_simple_img_empty, null);
            adapter.setEmptyView(noDataView);
        }else{
            View noDataView = LayoutInflater.from(this).inflate(R.layout.view_no_more, null);
            // Stops a second footer being added when showEmpty runs again.
            if (adapter.getFooterLayoutCount() < 1) {
                adapter.addFooterView(noDataView);
            }
        }
    }

    private void showDeleteDialog(String timelineId) {
        // Skips the dialog if the activity is already closing.
        if (!isFinishing()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.items(R.array.delete_timeline);
            builder.itemsCallback(((MaterialDialog dialog, View itemView, int position, CharSequence text) -> {
                // Only the first item of the array starts a delete; the other items do nothing.
                if (position == 0) {
                    presenter.deleteTimeline(timelineId);
                }
            }));
            builder.show();
        }
    }

    /**
     * Left empty because initPresenter creates the presenter directly.
     */
    @Override
    public void setPresenter(UserTimelinePresenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
