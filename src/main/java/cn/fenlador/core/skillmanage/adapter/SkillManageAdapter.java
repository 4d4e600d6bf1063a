/*
 * Binds SkillManageModel rows for a skill management list. Taps on the status text, the drop arrow
 * and three buttons are forwarded to one OnSkillActionListener supplied by the host. convert
 * performs the full bind: image, name, price, remark, status, button visibility and click wiring.
 * When a payload accompanies a bind, the status text, more button and price are re-read from the
 * current data. Each click handler reads the listener field when it fires, so setListener may be
 * called before or after binding.
 */
package cn.fenlador.core.skillmanage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.skillmanage.SkillManageModel;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class SkillManageAdapter extends BaseQuickAdapter<SkillManageModel, BaseViewHolder> {


    /**
     * Each callback receives the adapter position captured at bind time. onSkillStatusClick always
     * receives the drop-arrow button as its view, whether the text or the arrow was tapped.
     */
    public interface OnSkillActionListener {
        void onSkillStatusClick(View view, int position);

        void onChangePriceClick(View view, int position);

        void onChangePriceRuleClick(View view, int position);

        void onMoreButtonClick(View view, int position);
    }

    /**
     * Null until setListener is called. Every handler checks it, so taps before then do nothing.
     */
    private OnSkillActionListener listener;

    public SkillManageAdapter(@Nullable List<SkillManageModel> data) {
        super(R.layout.item_skill_manage, data);
    }

    public void setListener(OnSkillActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Payloads are expected to be Strings, so a non-String first payload throws
            // ClassCastException here. Only the first payload is considered.
            String payload = (String) payloads.get(0);
            // The item is fetched by position from getData(), so fields changed on the model
            // before the payload update show up in this refresh.
            SkillManageModel item = getData().get(position);

            TextView tvPrice = holder.getView(R.id.tvPrice);
            TextView tvSkillStatus = holder.getView(R.id.tvSkillStatus);
            Button btnMore = holder.getView(R.id.btnMore);

            tvSkillStatus.setText(item.formatStatusDescAndServiceStatus(item.SkillStatus, item.ServiceStatus));
            btnMore.setVisibility(item.needShowMoreButton ? View.VISIBLE : View.GONE);
            tvPrice.setText(item.Price);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillManageModel item) {
        ImageView ivSkillImage = helper.getView(R.id.ivSkillImage);
        TextView tvSkillName = helper.getView(R.id.tvSkillName);
        TextView tvSkillStatus = helper.getView(R.id.tvSkillStatus);
        ImageButton btnDropArrow = helper.getView(R.id.btnDropArrow);

        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvRemark = helper.getView(R.id.tvRemark);

        Button btnChangePrice = helper.getView(R.id.btnChangePrice);
        Button btnChangePriceRule = helper.getView(R.id.btnChangePriceRule);
        Button btnMore = helper.getView(R.id.btnMore);

        // Read once per bind and captured by every click lambda. If items move without this row
        // being rebound, the callbacks still report the old position.
        int position = helper.getAdapterPosition();

        ImageLoader.displaySmallCircleImage(ivSkillImage, item.SkillCertImg);
        tvSkillName.setText(item.SkillName);
        tvPrice.setText(item.Price);

        // A null or empty OfficialBriefDesc falls back to the fixed placeholder remark.
        if (TextUtils.isEmpty(item.OfficialBriefDesc)) {
            tvRemark.setText("暂无备注说明");
        } else {
            tvRemark.setText(item.OfficialBriefDesc);
        }

        tvSkillStatus.setText(item.formatStatusDescAndServiceStatus(item.SkillStatus, item.ServiceStatus));

        // Both price buttons depend on needShowPriceButton, so they always appear or hide
        // together.
        btnChangePrice.setVisibility(item.needShowPriceButton ? View.VISIBLE : View.GONE);
        btnChangePriceRule.setVisibility(item.needShowPriceButton ? View.VISIBLE : View.GONE);
        btnMore.setVisibility(item.needShowMoreButton ? View.VISIBLE : View.GONE);

        // The arrow shows only when SkillStatus is "1". The status text's click is wired
        // regardless, so tapping it still calls onSkillStatusClick for other statuses.
        btnDropArrow.setVisibility("1".equals(item.SkillStatus) ? View.VISIBLE : View.GONE);

        //
        // 注册监听器
        //
        tvSkillStatus.setOnClickListener(v -> {
            if (listener != null) {
                // btnDropArrow is passed instead of v, so the listener gets the same view from the
                // text tap and the arrow tap.
                listener.onSkillStatusClick(btnDropArrow, position);
            }
        });

        btnDropArrow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSkillStatusClick(btnDropArrow, position);
            }
        });

        btnChangePrice.setOnClickListener(v -> {
            // Passes the tapped button and the captured position to the price-change callback. The
            // callback is skipped while no listener is set.
            if (listener != null) {
                listener.onChangePriceClick(v, position);
            }
        });

        btnChangePriceRule.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChangePriceRuleClick(v, position);
            }
        });

        btnMore.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreButtonClick(v, position);
            }
        });

    }
}
