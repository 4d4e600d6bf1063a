/*
 * Renders diamond recharge options as checkable tiles sized for a two-column FlexboxLayout. Each
 * bean's isChecked flag is the only selection state. getView reads it to pick background and text
 * colors, a tap rewrites it across the whole list, and selectItem and getCheckedItem set and read
 * it from outside. Every change ends in notifyDataChanged, so the tiles are refreshed from the
 * updated flags.
 */
package cn.fenlador.core.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.diamond.DiamondConfigBean;
import cn.fenlador.core.view.autofittextview.AutoFitAdapter;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class DiamondTagAdapter extends AutoFitAdapter<DiamondConfigBean> {

    private OnCheckedChangedListener listener;

    /**
     * One LayoutParams instance is shared by every item view, so its width and margins apply to
     * all tiles at once.
     */
    private FlexboxLayout.LayoutParams itemParams;

    private Context context;

    /**
     * Width example: with a 1080px screen and 12dp converting to 36px, each item is (1080 - 3*36)
     * / 2 = 486px. The three gaps are the two left margins set in getView plus the space left at
     * the end of the row.
     */
    public DiamondTagAdapter(Context context, List<DiamondConfigBean> dataSet) {
        super(dataSet);
        this.context = context;
        // two items per row, separated by 12dp gaps
        itemParams = new FlexboxLayout.LayoutParams((ViewUtil.getScreenWidth(context) - 3 * ViewUtil.dip2px(context, 12)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Marks the item at index as checked without unchecking the others. An index at or past the
     * list size changes nothing but still refreshes.
     */
    public void selectItem(int index) {
        if (getDataList().size() > index) {
            getDataList().get(index).isChecked = true;
        }
        notifyDataChanged();
    }

    /**
     * Returns the first checked item in list order, or null when the list is empty or nothing is
     * checked.
     */
    public DiamondConfigBean getCheckedItem() {
        int index = -1;
        for (int i = 0; i < getDataList().size(); i++) {
            if (getDataList().get(i).isChecked) {
                index = i;
                break;
            }

        }
        return index != -1 ? getDataList().get(index) : null;
    }


    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(ViewGroup container, int position, DiamondConfigBean obj) {
        LinearLayout child = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.diamond_tag_label, null);
        // Sets a 12dp left margin and no right margin; together with the width formula in the
        // constructor this fits two tiles per row.
        itemParams.setMargins(ViewUtil.dip2px(context, 12), ViewUtil.dip2px(context, 5), 0,
                ViewUtil.dip2px(context, 5));

        TextView tvDiamondCount;
        TextView tvDiamondPrice;
        TextView tvDiamondSpace;

        tvDiamondCount = child.findViewById(R.id.tvDiamondCount);
        tvDiamondPrice = child.findViewById(R.id.tvDiamondPrice);
        tvDiamondSpace = child.findViewById(R.id.tvDiamondSpace);

        ViewUtil.setBackgroundCheckableDrawable(child, R.drawable.drawable_jingshi_exchange
                , R.drawable.drawable_jingshi_exchange_normal, obj.isChecked);
        ViewUtil.setTextCheckableColor(tvDiamondCount, ResourceUtils.getColor("#F3F2F1")
                , ResourceUtils.getColor("#25C6FD"), obj.isChecked);
        ViewUtil.setTextCheckableColor(tvDiamondPrice, ResourceUtils.getColor("#F3F2F1")
                , ResourceUtils.getColor("#25C6FD"), obj.isChecked);
        ViewUtil.setTextCheckableColor(tvDiamondSpace, ResourceUtils.getColor("#F3F2F1")
                , ResourceUtils.getColor("#25C6FD"), obj.isChecked);


        tvDiamondCount.setText(obj.NormalAmount);
        // The price is formatted into a string resource rather than shown raw, unlike the amount
        // above it.
        tvDiamondPrice.setText(context.getResources().getString(R.string.diamond_recharge_money, obj.Price));

        // The lambda captures this bean, so onItemChecked matches the tap against the list with
        // equals.
        child.setOnClickListener(v -> onItemChecked(obj));
        child.setLayoutParams(itemParams);
        return child;
    }

    /**
     * The listener fires before the flags change, so calling getCheckedItem inside onChecked still
     * returns the previous selection. Every item equal to obj ends up checked.
     */
    private void onItemChecked(DiamondConfigBean obj) {
        if (listener != null) {
            listener.onChecked(obj);
        }
        // only the clicked item stays checked
        for (int i = 0; i < getDataList().size(); i++) {
            getDataList().get(i).isChecked = getDataList().get(i).equals(obj);
        }
        notifyDataChanged();
    }

    public interface OnCheckedChangedListener {
        void onChecked(DiamondConfigBean data);
    }
}
