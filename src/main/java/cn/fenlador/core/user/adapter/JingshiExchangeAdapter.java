/*
 * Lists exchange options, each showing the diamonds received and the Revenue cost formatted into
 * string resources. Rows are recycled through BaseListAdapter. A model's isChecked flag switches
 * the row background and both text colors between two looks, so toggling the flag and calling
 * notifyDataSetChanged restyles that row.
 */
package cn.fenlador.core.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.user.ProductConfigModel;

public class JingshiExchangeAdapter extends BaseListAdapter<ProductConfigModel, JingshiExchangeAdapter.ExchangeViewHolder> {

    public JingshiExchangeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_jingshi_exchange;
    }

    @Override
    public void bindViewHolder(ExchangeViewHolder viewHolder, int position) {
        // The cast is needed because getItem returns Object; a null model skips binding and leaves
        // the row with whatever it last showed.
        ProductConfigModel model = (ProductConfigModel) getItem(position);
        if (model != null) {
            viewHolder.diamondTakeText.setText(String.format(context.getResources().getString(R.string.jingshi_exchange_take), model.Diamond));
            viewHolder.jingshiCostText.setText(String.format(context.getResources().getString(R.string.jingshi_exchange_coast), model.Revenue));

            // All three styling calls read the same isChecked flag, so the background and both
            // texts always switch together.
            ViewUtil.setBackgroundCheckableDrawable(viewHolder.rootLayout,
                    R.drawable.drawable_jingshi_exchange,
                    R.drawable.drawable_jingshi_exchange_normal,
                    model.isChecked);

            ViewUtil.setTextCheckableColor(viewHolder.diamondTakeText, ResourceUtils.getColor("#F3F2F1"),
                    ResourceUtils.getColor("#25C6FD"), model.isChecked);

            ViewUtil.setTextCheckableColor(viewHolder.jingshiCostText, ResourceUtils.getColor("#CCF3F2F1"),
                    ResourceUtils.getColor("#25C6FD"), model.isChecked);
        }
    }

    @Override
    public ExchangeViewHolder createViewHolder(View root) {
        return new ExchangeViewHolder(root);
    }

    static class ExchangeViewHolder extends AdapterViewHolder {
        private LinearLayout rootLayout;
        private TextView diamondTakeText;
        private TextView jingshiCostText;

        ExchangeViewHolder(View root) {
            super(root);
            // The item layout's root must itself be a LinearLayout, or this cast throws
            // ClassCastException when a row is first created.
            rootLayout = (LinearLayout) root;
            diamondTakeText = root.findViewById(R.id.tv_diamond_take);
            jingshiCostText = root.findViewById(R.id.tv_jingshi_cost);
        }
    }
}
