/*
 * Binds each SkillModel in a skill-choosing list to a row with its icon, its name and a status
 * badge whose text, colour and border depend on UserSkillStatus.
 */
package cn.fenlador.core.skillmanage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.skillmanage.SkillModel;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class ChooseSkillAdapter extends BaseQuickAdapter<SkillModel, BaseViewHolder> {

    public ChooseSkillAdapter(@Nullable List<SkillModel> data) {
        super(R.layout.item_choose_skill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillModel item) {
        ImageView ivSkillImage = helper.getView(R.id.ivSkillImage);
        TextView tvSkillName = helper.getView(R.id.tvSkillName);

        ImageLoader.displayImage(ivSkillImage, item.SkillIcon, R.drawable.image_circle_default);
        tvSkillName.setText(item.SkillName);

        // The badge is made visible on every bind because the final else branch hides it. Without
        // this reset, a reused row that once had an unmatched status would stay hidden.
        TextView txvStatus = helper.getView(R.id.txv_status);
        txvStatus.setVisibility(View.VISIBLE);
        // Status codes are compared with the literal first, so a null UserSkillStatus safely falls
        // to the hidden case. Code "1" gets the accent-coloured border. Codes "2" to "4" share the
        // red style with different text, and any other value hides the badge.
        if ("1".equals(item.UserSkillStatus)) {
            txvStatus.setText("已认证");
            txvStatus.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
            txvStatus.setBackgroundResource(R.drawable.bg_blue_border);

        } else if ("2".equals(item.UserSkillStatus)) {
            txvStatus.setText("待审核");
            txvStatus.setTextColor(ResourceUtils.getColor(R.color.color_D0021B));
            txvStatus.setBackgroundResource(R.drawable.bg_red_border);

        } else if ("3".equals(item.UserSkillStatus)) {
            txvStatus.setText("已冻结");
            txvStatus.setTextColor(ResourceUtils.getColor(R.color.color_D0021B));
            txvStatus.setBackgroundResource(R.drawable.bg_red_border);
        } else if ("4".equals(item.UserSkillStatus)) {
            txvStatus.setText("已拒绝");
            txvStatus.setTextColor(ResourceUtils.getColor(R.color.color_D0021B));
            txvStatus.setBackgroundResource(R.drawable.bg_red_border);
        } else {
            txvStatus.setVisibility(View.GONE);
        }
    }
}
