/*
 * Fills each rating row with the buyer's circular avatar, a star bar from the score, the buyer
 * nickname, the time formatted by DateUtil.formatRateTime, and the review text, which is hidden
 * when empty.
 */
package cn.fenlador.core.profile.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.DateUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.order.OrderRateModel;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * Description:详情-评价列表
 */
public class SkillDetailRateAdapter extends BaseQuickAdapter<OrderRateModel, BaseViewHolder> {

    public SkillDetailRateAdapter(@Nullable List<OrderRateModel> data) {
        super(R.layout.item_order_rate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderRateModel item) {
        ImageView ivCover = (ImageView) helper.getView(R.id.ivRateAvatar);
        ImageLoader.displaySmallCircleImage(ivCover, item.BuyerAvatar);
        RatingBar rbRatingBar = (RatingBar) helper.getView(R.id.rbRatingBar);
        // RateScore is parsed as a float, so "4.5" gives 4.5 stars; a null or non-numeric score
        // makes Float.valueOf throw, and the bar falls back to 5.
        try {
            float rate = Float.valueOf(item.RateScore);
            rbRatingBar.setRating(rate);
        } catch (Exception e) {
            rbRatingBar.setRating(5);
        }
        helper.setText(R.id.tvRateNickName, item.BuyerNickName);
        String rateTime = DateUtil.formatRateTime(item.CreateTime);
        helper.setText(R.id.tvRateTime, rateTime);
        // 处理评价详情
        if (TextUtils.isEmpty(item.RateContent)) {
            helper.setVisible(R.id.tvRateContent, false);
        } else {
            // Visibility is set in both branches because rows are recycled: a row that hid the
            // text for an empty review must show it again for the next item.
            helper.setVisible(R.id.tvRateContent, true);
            helper.setText(R.id.tvRateContent, item.RateContent);
        }
    }

}
