/*
 * Binds order rows into the order center list, in a seller mode or a buyer mode fixed at
 * construction. A full bind in convert fills every field and wires the click handlers. A bind that
 * carries a payload refreshes only the status texts and the bottom buttons; the order list
 * fragment sends the "Update" payload after an order changes. The rate and order-again buttons
 * report through OnOrderItemClickListener with the holder's adapter position, and the caller looks
 * up the order from that position.
 */
package cn.fenlador.core.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.DateUtil;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.order.OrderCenterModel;
import cn.fenlador.core.entity.order.OrderConfig;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class OrderCenterAdapter extends BaseQuickAdapter<OrderCenterModel,BaseViewHolder> {
    /**
     * True for the seller's view of orders. The name and homepage link then point at the buyer,
     * and the bottom button bar is always hidden.
     */
    private boolean sellerOrder;
    /**
     * Stays null until setOnOrderItemClickListener is called, and button clicks before then do
     * nothing.
     */
    private OnOrderItemClickListener orderItemListener;

    public OrderCenterAdapter(@Nullable List<OrderCenterModel> data, boolean sellerOrder) {
        super(R.layout.item_order_center, data);
        this.sellerOrder = sellerOrder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list asks for a full bind, which is delegated to the two-argument
        // overload.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            // partial update: only the status fields and bottom buttons are refreshed
            final OrderCenterModel orderModel = getData().get(position);
            TextView tvOrderStatus = holder.getView(R.id.tvOrderStatus);
            TextView tvPayStatus = holder.getView(R.id.tvPayStatus);
            tvOrderStatus.setText(OrderConfig.getOrderStatusDesc(orderModel.OrderClientStatus, orderModel.IsRate));
            tvOrderStatus.setTextColor(OrderConfig.getOrderStatusDescColor(orderModel.OrderClientStatus, orderModel.IsRate));
            tvPayStatus.setText(orderModel.getPayStatusDesc());

            if(!sellerOrder){
                TextView tvRateOrder = holder.getView(R.id.tvRateOrder);
                TextView tvOrderAgain = holder.getView(R.id.tvOrderAgain);

                tvOrderAgain.setVisibility(orderModel.needShowOrderAgainButton() ? View.VISIBLE : View.GONE);
                tvRateOrder.setVisibility(orderModel.needShowRateButton() ? View.VISIBLE : View.GONE);

                // The bar stays visible while at least one button is shown, and is hidden when
                // both are gone. convert applies the same rule, so the two paths must change
                // together.
                if(orderModel.needShowOrderAgainButton() || orderModel.needShowRateButton()){
                    holder.setVisible(R.id.layoutBottom, true);
                }else{
                    holder.setVisible(R.id.layoutBottom, false);
                }
            }else{
                holder.setVisible(R.id.layoutBottom, false);
            }
        }
    }

    public void setOnOrderItemClickListener(OnOrderItemClickListener orderItemListener){
        this.orderItemListener = orderItemListener;
    }

    /**
     * Runs for every bind, including recycled holders, so every view and listener is set on each
     * call rather than kept from the order shown earlier.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final OrderCenterModel orderModel) {
        TextView tvOrderStatus = helper.getView(R.id.tvOrderStatus);
        ImageView iv_skill_icon = helper.getView(R.id.iv_skill_icon);
        TextView tvSkillName = helper.getView(R.id.tvSkillName);
        TextView tvOrderTime = helper.getView(R.id.tvOrderTime);
        TextView tvPayStatus = helper.getView(R.id.tvPayStatus);
        TextView tvOrderPrice = helper.getView(R.id.tvOrderPrice);
        TextView txv_name = helper.getView(R.id.txv_name);

        // The button callbacks read the position at click time, so it stays current after inserts or removals.
        tvOrderStatus.setText(OrderConfig.getOrderStatusDesc(orderModel.OrderClientStatus, orderModel.IsRate));
        tvOrderStatus.setTextColor(OrderConfig.getOrderStatusDescColor(orderModel.OrderClientStatus, orderModel.IsRate));
        // The skill line is one formatted string built from the skill name, the order count and
        // the unit name.
        tvSkillName.setText(ResourceUtils.getString(R.string.order_center_skillname, orderModel.SkillName, orderModel.OrderCount, orderModel.UnitName));
        tvOrderTime.setText(DateUtil.formatOrderTime(orderModel.BeginTime));

        tvPayStatus.setText(orderModel.getPayStatusDesc());
        tvOrderPrice.setText(ResourceUtils.getString(R.string.skill_price_zuan, orderModel.OrderAmount));
        ImageLoader.displayImage(iv_skill_icon, orderModel.SkillIcon);

        // The lambda captures this bind's orderModel and opens the other party's homepage: the
        // buyer in seller mode, the seller in buyer mode.
        txv_name.setOnClickListener(v -> {
            if(sellerOrder){
                ARouter.getInstance().build("/user/homepage").withString("userId", orderModel.BuyerUserId).navigation();
            }else{
                ARouter.getInstance().build("/user/homepage").withString("userId", orderModel.SellerUserId).navigation();
            }
        });

        if(sellerOrder){
            txv_name.setText(orderModel.BuyerNickName);
            helper.setVisible(R.id.layoutBottom, false);
        }else {
            txv_name.setText(orderModel.SellerNickName);
            TextView tvRateOrder = helper.getView(R.id.tvRateOrder);
            TextView tvOrderAgain = helper.getView(R.id.tvOrderAgain);

            // Both listeners are reassigned on each bind, so a recycled holder never keeps
            // callbacks wired for a different mode or row.
            tvRateOrder.setOnClickListener(v -> {
                if (orderItemListener != null) {
                    orderItemListener.onRateClick(tvRateOrder, helper.getAdapterPosition());
                }
            });

            tvOrderAgain.setOnClickListener(v -> {
                if (orderItemListener != null) {
                    orderItemListener.onOrderAgainClick(tvOrderAgain, helper.getAdapterPosition());
                }
            });

            // Each button's visibility comes from the model's own flags, so a row can show either
            // button, both or neither.
            tvOrderAgain.setVisibility(orderModel.needShowOrderAgainButton() ? View.VISIBLE : View.GONE);
            tvRateOrder.setVisibility(orderModel.needShowRateButton() ? View.VISIBLE : View.GONE);

            if(orderModel.needShowOrderAgainButton() || orderModel.needShowRateButton()){
                helper.setVisible(R.id.layoutBottom, true);
            }else{
                helper.setVisible(R.id.layoutBottom, false);
            }
        }
    }

    /**
     * Callbacks for the buyer-mode buttons. pos is the holder's adapter position at click time,
     * and the caller uses it to find the order.
     */
    public interface OnOrderItemClickListener{
        void onOrderAgainClick(View v, int pos);
        void onRateClick(View v, int pos);
    }
}
