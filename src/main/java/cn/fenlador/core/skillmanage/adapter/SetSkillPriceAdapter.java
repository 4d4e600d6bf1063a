/*
 * Binds each SkillSetPriceModel to a price option showing its Price through the skill_price_zuan
 * format, styled by selection first and then by whether the price may be set.
 */
package cn.fenlador.core.skillmanage.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.skillmanage.SkillSetPriceModel;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class SetSkillPriceAdapter extends BaseQuickAdapter<SkillSetPriceModel, BaseViewHolder> {

    public SetSkillPriceAdapter(@Nullable List<SkillSetPriceModel> data) {
        super(R.layout.item_skill_setprice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillSetPriceModel item) {
        LinearLayout llRoot = helper.getView(R.id.layoutSkillSetPrice);
        TextView tvPrice = helper.getView(R.id.tvPrice);

        // String.format fills the skill_price_zuan resource with item.Price, so that resource's
        // placeholder must accept the value in Price.
        tvPrice.setText(String.format(ResourceUtils.getString(R.string.skill_price_zuan), item.Price));

        // Selection overrides CanSet, so a selected option always gets the filled style. Only
        // unselected options are split into the settable look (CanSet "1") and the disabled look.
        // A null or other CanSet value counts as disabled.
        if (item.isSelected) {
            llRoot.setBackgroundResource(R.drawable.btn_negative);
            tvPrice.setTextColor(ResourceUtils.getColor(R.color.white));
        } else {
            if ("1".equals(item.CanSet)) {
                llRoot.setBackgroundResource(R.drawable.btn_grey_border);
                tvPrice.setTextColor(ResourceUtils.getColor(R.color.color_999999));
            } else {
                llRoot.setBackgroundResource(R.drawable.btn_disable_border);
                tvPrice.setTextColor(ResourceUtils.getColor(R.color.mainThemeDisableColor));
            }
        }
    }
}
