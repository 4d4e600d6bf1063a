/*
 * Shows one paged list of orders, the buyer's or the seller's depending on the IsSellerOrder
 * argument, and keeps it in step with order changes made elsewhere. loadOrders fetches the current
 * page, and onOrdersLoaded replaces or appends the adapter data. After a full page of 20 it
 * advances page; otherwise it ends paging with an empty view or a no-more footer. A row click
 * remembers the chosen order and its position, then opens the order detail. An OrderDetailEvent
 * for that order updates the remembered model in place and rebinds only that row with a payload.
 */
package cn.fenlador.core.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.order.OrderApi;
import cn.fenlador.core.entity.order.OrderCenterModel;
import cn.fenlador.core.entity.order.OrderDetailEvent;
import cn.fenlador.core.order.activity.CreateOrderActivity;
import cn.fenlador.core.order.activity.OrderDetailActivity;
import cn.fenlador.core.order.activity.OrderRateActivity;
import cn.fenlador.core.order.adapter.OrderCenterAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment{
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rvOrderList)
    RecyclerView rvOrderList;
    /**
     * Re-pointed at the adapter's own list after each load, so the positions the adapter reports
     * index the same data the adapter shows.
     */
    List<OrderCenterModel> orders = new ArrayList<>();

    private OrderCenterAdapter adapter;
    /**
     * Zero-based page to request next. It is reset to 0 on refresh and advanced only after a full
     * page.
     */
    private int page = 0;
    private boolean sellerOrder = false;
    /**
     * The order last opened from the list, with its position; the event handler uses both to
     * update that row when its detail changes.
     */
    private OrderCenterModel selectedOrder;
    private int selectedPosition = -1;

    public static OrderListFragment newInstance(boolean sellerOrder) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putBoolean("IsSellerOrder", sellerOrder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both branches handle results the same way: a failure ends the refresh and load-more spinners
     * as unsuccessful, and a success hands the rows to onOrdersLoaded.
     */
    private void loadOrders(){
        if(sellerOrder){
            OrderApi.getSellerOrderList(page).subscribe(new ApiSubscriber<List<OrderCenterModel>>() {
                @Override
                protected void onFailure(Throwable e) {
                    // The views may already be gone when the response arrives, so the layout is
                    // checked before use.
                    if(refreshLayout != null){
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                }

                @Override
                protected void onSuccess(List<OrderCenterModel> data) {
                    super.onSuccess(data);
                    onOrdersLoaded(data);
                }
            });
        }else{
            OrderApi.getBuyerOrderList(page).subscribe(new ApiSubscriber<List<OrderCenterModel>>() {
                @Override
                protected void onFailure(Throwable e) {
                    if(refreshLayout != null){
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                }

                @Override
                protected void onSuccess(List<OrderCenterModel> data) {
                    super.onSuccess(data);
                    onOrdersLoaded(data);
                }
            });
        }
    }


    private void setupAdapter(){
        adapter = new OrderCenterAdapter(orders, sellerOrder);
        rvOrderList.setAdapter(adapter);
        // The position from the adapter indexes orders, which is the adapter's own list after any
        // load.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if(getActivity() == null){
                return;
            }
            selectedPosition = position;
            selectedOrder = orders.get(position);
            OrderDetailActivity.startOrderDetail(getActivity(), orders.get(position).OrderId);
        });

        adapter.setOnOrderItemClickListener(new OrderCenterAdapter.OnOrderItemClickListener() {
            @Override
            public void onOrderAgainClick(View v, int pos) {
                OrderCenterModel model = orders.get(pos);
                // Opens order creation for the same seller and skill as the clicked order.
                CreateOrderActivity.start(getActivity(), model.SellerUserId, model.UserSkillId);
            }

            @Override
            public void onRateClick(View v, int pos) {
                OrderCenterModel model = orders.get(pos);
                // Rating opens only if the current model still allows it, the same check that
                // decides the button's visibility.
                if(model.needShowRateButton()){
                    OrderRateActivity.start(getActivity(), model.OrderId, model.SellerUserId
                    , model.SellerAvatar, model.SellerNickName, 1000);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 0, so onOrdersLoaded replaces the data rather than
                // appending.
                page = 0;
                loadOrders();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more requests whatever page the last full page advanced to.
                loadOrders();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_orderlist;
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Example: a first load returns 20 rows, so the data is replaced and page becomes 1. A
     * load-more that returns 7 rows appends them and leaves page at 1, then paging is switched off
     * and showEmpty adds the no-more footer.
     */
    public void onOrdersLoaded(List<OrderCenterModel> data){
        // Drops results that arrive before setupAdapter has run or after the views are released.
        if(refreshLayout == null || adapter == null){
            return;
        }
        if(page == 0){
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(data);
            refreshLayout.finishLoadMore();
        }
        adapter.notifyDataSetChanged();
        orders = adapter.getData();

        // a page shorter than 20 items means there is nothing more to load
        if (data.size() < 20) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
            showEmpty();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            page++;
        }
    }

    @Override
    protected void initData() {
        loadOrders();
    }

    @Override
    protected void initView() {
        ViewUtil.initRecyclerView(rvOrderList);
        setupAdapter();
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDetailChangedEvent(OrderDetailEvent event){
        if(event == null || event.orderId == null){
            return;
        }
        if(selectedOrder != null && selectedOrder.OrderId != null
                && selectedOrder.OrderId.equals(event.orderId)){
            if(orders.get(selectedPosition).OrderId.equals(event.orderId)){
                //匹配了订单id，更新数据
                selectedOrder.RateScore = event.rateScore;
                // IsRate turns "1" only with a rating; a payment event carries none.
                if (!TextUtils.isEmpty(event.rateScore)) {
                    selectedOrder.IsRate = "1";
                }
                // Pay status and client status are taken from the event whether or not it carries
                // a rating.
                selectedOrder.PayStatus = event.payStatus;
                selectedOrder.OrderClientStatus = event.orderStatus;
                adapter.notifyItemChanged(selectedPosition, "Update");
            }
        }
    }

    @Override
    protected void parseIntent(Bundle bundle) {
        // The flag must be set before setupAdapter builds the adapter, since the adapter keeps the
        // mode it was given. It also decides which list API loadOrders calls.
        sellerOrder = bundle.getBoolean("IsSellerOrder");
    }

    /**
     * Called when a load returns fewer than 20 rows. With no orders at all, the adapter shows an
     * empty-state view. Otherwise a no-more footer is added, at most once, because an existing
     * footer is left in place.
     */
    public void showEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        if (orders.isEmpty()) {
            View linearLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_simple_img_empty, null);
            adapter.setEmptyView(linearLayout);
        } else {
            View linearLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_more, null);
            int footerCount = adapter.getFooterLayoutCount();
            if (footerCount < 1) {
                adapter.addFooterView(linearLayout);
            }
        }
    }
}
