/*
 * Binds recharge and spend detail rows grouped under section headers, showing a row's title label
 * only where a new section starts. Each row also shows a description, a time and a signed amount
 * whose sign and color depend on InOrOut.
 */
package cn.fenlador.core.user.adapter;

import android.view.View;
import android.widget.TextView;

import cn.fenlador.core.R;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class DiamondRechargeDetailAdapter extends BaseQuickAdapter<DiamondDetailBean, BaseViewHolder> {

    public DiamondRechargeDetailAdapter(List<DiamondDetailBean> data) {
        super(R.layout.diamond_recharge_content, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiamondDetailBean item) {
        //显示title标签
        int position = holder.getAdapterPosition();
        View root = holder.getView(R.id.rlTitleLabel);
        holder.setText(R.id.tvRechargeLabel, item.SectionTitle);
        // The header shows for the first row, and for any later row whose SectionTitle differs
        // from the previous item's. For example, titles A, A, B show headers at positions 0 and 2
        // only, so the data must already be ordered by section.
        if (position == 0) {
            root.setVisibility(View.VISIBLE);
        } else {
            if (position > 0) {
                DiamondDetailBean mParent = getItem(position - 1);
                if (mParent != null && item.SectionTitle.equals(mParent.SectionTitle)) {
                    root.setVisibility(View.GONE);
                } else {
                    root.setVisibility(View.VISIBLE);
                }
            }
        }
            holder.setText(R.id.tvDiaTitle, item.Description);
            holder.setText(R.id.tvDiaTime, item.CreateTime);
            TextView v = holder.getView(R.id.tvDiaPrice);
            String diaPrice;
            // Only the exact string "1" counts as income and gets a plus sign with the text color;
            // any other value, including null, is shown as an outgoing amount with a minus sign.
            if ("1".equals(item.InOrOut)) {
                diaPrice = "+" + item.CharmNum;
                v.setTextColor(mContext.getResources().getColor(R.color.mainThemeTextColor));
            } else {
                diaPrice = "-" + item.CharmNum;
                v.setTextColor(mContext.getResources().getColor(R.color.mainThemeContentColor));
            }
            v.setText(diaPrice);
        }

}
