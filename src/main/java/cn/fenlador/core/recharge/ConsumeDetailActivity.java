/*
 * Shows a paged list of diamond detail records with pull-to-refresh and load-more. initData
 * registers this activity as the refresh listener and asks the presenter for page pageIndex;
 * results come back through fetchDiamondSuccess and failures through notifyShowErrorPage.
 * pageIndex is the shared state: onRefresh resets it to 0, and it advances only when a full page
 * arrives, so each load-more requests the next page. The toolbar title depends on the
 * "DiamondType" extra, so initToolbar needs parseIntent to have run first.
 */
package cn.fenlador.core.recharge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.entity.diamond.DiamondConfigBean;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;
import cn.fenlador.core.recharge.adapter.DiamondDetailAdapter;
import cn.fenlador.core.recharge.presenter.RechargePresenterImpl;
import cn.fenlador.core.recharge.contract.RechargeView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ConsumeDetailActivity extends BaseActivity implements RechargeView, OnRefreshLoadMoreListener {

    /**
     * Compared with the "DiamondType" extra in initToolbar; any other value, null included, gets
     * the other title.
     */
    public static final String DIAMOND_DETAIL = "1";

    private RechargePresenterImpl presenter;
    @BindView(R2.id.recycler_view) RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout) SmartRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Page number of the next request; 0 means the next result replaces the list instead of being
     * appended.
     */
    private int pageIndex = 0;
    private DiamondDetailAdapter adapter;

    private String diamondType;

    /**
     * Reassigned to the adapter's list after each successful load and used only for the empty
     * check; it starts as the same list handed to the adapter.
     */
    private List<DiamondDetailBean> details = new ArrayList<>();

    /**
     * The presenter takes the page as a decimal string, e.g. page 2 is sent as "2".
     */
    private void loadPage(int pageIdx) {
        getDiamondDetailByLoad(String.valueOf(pageIdx));
    }

    private void initAdapter() {
        adapter = new DiamondDetailAdapter(details);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The extra key "DiamondType" must match the key read in parseIntent.
     */
    public static void start(Context context, String diamondType) {
        Intent intent = new Intent(context, ConsumeDetailActivity.class);
        intent.putExtra("DiamondType", diamondType);
        context.startActivity(intent);
    }

    @Override
    public void balanceSuccess(DiamondBalanceBean response) {

    }

    @Override
    public void fetchDiamondSuccess(List<DiamondDetailBean> dataList) {
        // pageIndex 0 means a first load or a refresh, so the data is replaced and the refresh
        // animation ends; any other page is appended and the load-more animation ends.
        if (pageIndex == 0) {
            adapter.setNewData(dataList);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(dataList);
            refreshLayout.finishLoadMore();
        }
        adapter.notifyDataSetChanged();
        details = adapter.getData();

        // A page shorter than 20 items is the last one
        if (dataList.size() < 20) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            // pageIndex advances only after a full page: two loads of 20 items each leave it at 2
            // for the next load-more, while a short page leaves it unchanged and turns load-more
            // off.
            pageIndex++;
        }
        // showEmptyView only attaches the empty view; passing false does nothing.
        showEmptyView(details.isEmpty());
    }

    public void getDiamondDetailByLoad(String page) {
        // Requests made before initPresenter has created the presenter are dropped without a
        // callback.
        if (presenter != null) {
            presenter.fetchDiamondDetails(page);
        }
    }

    @Override
    public void productConfig(List<DiamondConfigBean> response) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_diamond_recharge_detail;
    }


    @Override
    protected void initData() {
        // Set before the first load so that pull gestures reach onRefresh and onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        loadPage(pageIndex);
    }

    @Override
    protected void initPresenter() {
        // This activity is passed as both context and view, so the presenter's callbacks land in
        // the methods above.
        presenter = new RechargePresenterImpl(this, this, ConsumeDetailActivity.class.getSimpleName());
    }

    @Override
    protected void initToolbar() {
        if (DIAMOND_DETAIL.equals(diamondType))
            ToolbarWrapper.wrapper(this)
                    .centerTitle(getString(R.string.diamond_detai))
                    .showNavIcon();
        else
            ToolbarWrapper.wrapper(this)
                    .centerTitle(getString(R.string.meili_detai))
                    .showNavIcon();

    }

    @Override
    protected void initView() {
        ViewUtil.initRecyclerView(recyclerView);
        // Inflated without a parent and kept for showEmptyView.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_simple_img_empty, null);
        initAdapter();
    }

    @Override
    public void notifyShowErrorPage() {
        // Both animations are stopped because either kind of request may have failed; load-more
        // stays enabled only if at least one full page has already loaded, so a failed first load
        // cannot trigger load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(pageIndex > 0);
    }

    @Override
    public void onRechargeEnd() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current pageIndex, which fetchDiamondSuccess has already moved past the
        // last full page.
        loadPage(pageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes fetchDiamondSuccess replace the list rather than append to it.
        pageIndex = 0;
        loadPage(pageIndex);
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Reads from getIntent(), not from the parameter.
        diamondType = getIntent().getStringExtra("DiamondType");
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    private void showEmptyView(boolean isShow) {
        if (isShow) {
            adapter.setEmptyView(emptyView);
        }
    }
}
