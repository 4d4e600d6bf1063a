/*
 * Shows a paged list of income entries from UserApi.getUserCharmJournal in a RecyclerView inside a
 * SmartRefreshLayout. initView builds the adapter and wires pull-to-refresh, which resets
 * pageIndex to 0 and reloads, and load-more, which requests the current pageIndex. initData loads
 * the first page. Each reply replaces the list when pageIndex is 0 and appends to it otherwise.
 * The page size then decides whether more pages exist, and pageIndex is advanced only after a full
 * page. pageIndex is shared by the listeners and the subscriber and always names the next page to
 * ask for.
 */
package cn.fenlador.core.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;
import cn.fenlador.core.user.adapter.DiamondRechargeDetailAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 收益明细
 */
public class IncomeDetailActivity extends BaseActivity {

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created over diamondList. After each reply diamondList is reassigned to adapter.getData(),
     * so it reflects whatever the adapter holds.
     */
    private DiamondRechargeDetailAdapter adapter;
    private List<DiamondDetailBean> diamondList;
    private View emptyView;

    /**
     * Next page to request, starting at 0. It grows by one only after a full page arrives and goes
     * back to 0 on pull-to-refresh.
     */
    private int pageIndex = 0;

    /**
     * 跳转 IncomeDetailActivity
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, IncomeDetailActivity.class));
    }

    /**
     * The parameter is only passed to the API. onNext and onError branch on the field pageIndex,
     * and register ties the subscription to this activity.
     */
    public void getDiamondDetailByLoad(int pageIndex) {
        register(UserApi.getUserCharmJournal(pageIndex)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiSubscriber<List<DiamondDetailBean>>() {

                    @Override
                    public void onNext(List<DiamondDetailBean> TDList) {
                        super.onNext(TDList);
                        // A null list returns before either finish call, so nothing here ends the
                        // refresh or load-more indicator.
                        if (TDList == null) {
                            return;
                        }
                        // When the field is 0 the reply is the first page, from the initial load
                        // or a refresh, so it replaces the list; any later page is appended.
                        if (IncomeDetailActivity.this.pageIndex == 0) {
                            adapter.setNewData(TDList);
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.addData(TDList);
                            refreshLayout.finishLoadMore();
                        }
                        adapter.notifyDataSetChanged();
                        diamondList = adapter.getData();
                        // 20 is taken as the full page size. For example, 20 items keep load-more
                        // on and move pageIndex from 0 to 1, while 7 items mark no more data, turn
                        // load-more off and leave pageIndex as it was.
                        if (TDList.size() < 20) {
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setNoMoreData(false);
                            refreshLayout.setEnableLoadMore(true);
                            IncomeDetailActivity.this.pageIndex++;
                        }
                        // updateEmptyView only sets the empty view when the list is empty and
                        // never removes it.
                        updateEmptyView(diamondList.isEmpty());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Both finish calls are made because the failed request may have been a
                        // refresh or a load-more; false marks the attempt as failed.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Load-more stays on only if a full page was loaded before. After a failed
                        // refresh, pageIndex is 0, so load-more is turned off.
                        refreshLayout.setEnableLoadMore(IncomeDetailActivity.this.pageIndex > 0);
                    }
                }));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_diamond_recharge_detail;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // Requests page 0, since pageIndex still holds its starting value here.
        loadData(pageIndex);
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle("晶石明细")
                .showNavIcon();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        diamondList = new ArrayList<>();
        // Inflated once without a parent and reused whenever a reply leaves the list empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_simple_img_empty, null);
        adapter = new DiamondRechargeDetailAdapter(diamondList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page that the last full reply pointed to.
                loadData(pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting first makes onNext treat the reply as page 0, so it replaces the list
                // instead of appending.
                pageIndex = 0;
                loadData(pageIndex);
            }
        });
    }

    private void loadData(int pageIndex) {
        getDiamondDetailByLoad(pageIndex);
    }

    private void updateEmptyView(boolean isEmpty) {
        if (isEmpty) {
            adapter.setEmptyView(emptyView);
        }
    }
}
