/*
 * Binds DiamondDetailBean rows to one layout: description, time and a signed amount, plus a
 * section header shown only when a row's SectionTitle differs from the row before. Direction comes
 * from InOrOut: "1" shows a plus in the theme text colour, and any other value a minus in the
 * content colour.
 */
package cn.fenlador.core.recharge.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenlador.core.R;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * The diamond journal (recharges and spending) of the consume-detail screen, grouped by
 * SectionTitle: a row shows the section header only when it starts a new section.
 */
public class DiamondDetailAdapter extends BaseQuickAdapter<DiamondDetailBean, BaseViewHolder> {

    public DiamondDetailAdapter(List<DiamondDetailBean> data) {
        super(R.layout.diamond_recharge_content, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiamondDetailBean item) {
        // Adapter positions count header views, so subtracting them gives the data index: with one
        // header, adapter position 3 is item 2 and the previous row is item 1.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        View titleLabel = holder.getView(R.id.rlTitleLabel);
        // The title is set on every bind and visibility is set both ways below, because recycled
        // views keep their old state.
        holder.setText(R.id.tvRechargeLabel, item.SectionTitle);
        DiamondDetailBean previous = position > 0 ? getItem(position - 1) : null;
        // TextUtils.equals treats two null titles as equal, so rows without a title share one
        // header.
        boolean newSection = previous == null || !TextUtils.equals(item.SectionTitle, previous.SectionTitle);
        titleLabel.setVisibility(newSection ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tvDiaTitle, item.Description);
        holder.setText(R.id.tvDiaTime, item.CreateTime);
        TextView amount = holder.getView(R.id.tvDiaPrice);
        if ("1".equals(item.InOrOut)) {
            amount.setText("+" + item.CharmNum);
            amount.setTextColor(mContext.getResources().getColor(R.color.mainThemeTextColor));
        } else {
            amount.setText("-" + item.CharmNum);
            amount.setTextColor(mContext.getResources().getColor(R.color.mainThemeContentColor));
        }
    }
}
