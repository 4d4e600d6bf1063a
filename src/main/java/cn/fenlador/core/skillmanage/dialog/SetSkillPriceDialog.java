/*
 * Shows a bottom sheet grid of price options for one skill and reports a newly chosen price
 * through OnPriceSelectedListener. initView reads the price list, current price, skill name and
 * order count from the arguments, marks the current price as selected, and allows picking only
 * options whose CanSet is "1". selectPrice keeps the isSelected flags on the list in step with
 * selectedModel and refreshes the adapter. confirm reports a price only when it differs from the
 * one the dialog opened with.
 */
package cn.fenlador.core.skillmanage.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.utils.DensityUtil;
import cn.fenlador.baselib.utils.GridItemDecoration;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.entity.skillmanage.SkillSetPriceModel;
import cn.fenlador.core.skillmanage.adapter.SetSkillPriceAdapter;

import java.util.ArrayList;

public class SetSkillPriceDialog extends BaseDialogFragment {

    @BindView(R2.id.rvPrice) RecyclerView rvPrice;
    @BindView(R2.id.tvSkillName) TextView tvSkillName;
    @BindView(R2.id.tvSkillOrderCount) TextView tvSkillOrderCount;


    private ArrayList<SkillSetPriceModel> priceList;
    private String selectedPrice;
    /**
     * Holds the price the dialog opened with; confirm compares against it so that an unchanged
     * choice is not reported.
     */
    private String originalPrice;
    private SkillSetPriceModel selectedModel;
    private SetSkillPriceAdapter adapter;


    OnPriceSelectedListener listener;

    public static SetSkillPriceDialog newInstance(ArrayList<SkillSetPriceModel> list, String currentPrice, String skillName, String skillOrderCount) {
        SetSkillPriceDialog priceDialog = new SetSkillPriceDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("PriceList", list);
        bundle.putString("CurrentPrice", currentPrice);
        bundle.putString("SkillName", skillName);
        bundle.putString("OrderCount", skillOrderCount);
        priceDialog.setArguments(bundle);
        return priceDialog;
    }

    /**
     * Marks every entry whose Price equals the argument as selected and clears the rest; when
     * prices repeat, the last match becomes selectedModel. If no model has been chosen yet, the
     * first entry is picked, so an empty or unknown current price still shows one choice. The
     * adapter draws from the isSelected flags, which is why it is refreshed.
     */
    private void selectPrice(String price) {
        this.selectedPrice = price;

        if (!TextUtils.isEmpty(selectedPrice)) {
            for (int i = 0; i < priceList.size(); i++) {
                SkillSetPriceModel entity = priceList.get(i);

                if (selectedPrice.equals(entity.Price)) {
                    this.selectedModel = entity;
                    entity.isSelected = true;
                } else {
                    entity.isSelected = false;
                }
            }
        }

        if (selectedModel == null && priceList.size() > 0) {
            selectedModel = priceList.get(0);
            selectedPrice = selectedModel.Price;
            selectedModel.isSelected = true;
        }

        adapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.tvCancel)
    public void cancel() {
        dismiss();
    }

    /**
     * There is no callback when the listener or model is missing, or when the chosen price equals
     * originalPrice; for example, opening at "50" and confirming "50" just closes the dialog.
     */
    @OnClick(R2.id.tvConfirm)
    public void confirm() {

        if (listener != null && this.selectedModel != null) {

            if (selectedModel.Price != null && selectedModel.Price.equals(originalPrice)) {
                dismiss();
                return;
            }

            listener.onPriceSelected(this.selectedModel.Price);
        }

        dismiss();
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_skill_price;
    }

    @Override
    protected boolean needSetFullWidth() {
        return true;
    }

    @Override
    protected void initView() {
        // Uses four columns, with spacing given in dp and converted to pixels.
        ViewUtil.initGridRecyclerView(rvPrice, 4);

        int xSpace = DensityUtil.dip2px(5);
        int ySpace = DensityUtil.dip2px(5);

        int xOffest = DensityUtil.dip2px(15);

        rvPrice.addItemDecoration(new GridItemDecoration(0, xSpace, xOffest, ySpace));

        // Missing keys give a null list and price, an empty name and "0" for the order count.
        priceList = (getArguments() != null && getArguments().containsKey("PriceList")) ? (ArrayList) getArguments().get("PriceList") : null;
        selectedPrice = (getArguments() != null && getArguments().containsKey("CurrentPrice")) ? getArguments().getString("CurrentPrice") : null;
        String skillName = (getArguments() != null && getArguments().containsKey("SkillName")) ? getArguments().getString("SkillName") : "";
        String skillOrderCount = (getArguments() != null && getArguments().containsKey("OrderCount")) ? getArguments().getString("OrderCount") : "0";

        // Saved before selectPrice runs, because selectPrice may replace selectedPrice with the
        // first entry's price.
        this.originalPrice = this.selectedPrice;

        // Without a list there is nothing to pick, so the dialog closes before the adapter is
        // created.
        if (priceList == null) {
            dismiss();
            return;
        }

        adapter = new SetSkillPriceAdapter(priceList);
        rvPrice.setAdapter(adapter);

        selectPrice(selectedPrice);

        adapter.setOnItemClickListener((adapter1, view, position) -> {

            if (priceList == null) return;

            // The position is bounds-checked, and taps on options not marked as settable are
            // ignored.
            if (priceList.size() > position) {
                SkillSetPriceModel entity = priceList.get(position);

                if ("1".equals(entity.CanSet)) {
                    selectPrice(entity.Price);
                }
            }

        });

        tvSkillName.setText(String.format(getResources().getString(R.string.skill_setprice_skillname), skillName));
        tvSkillOrderCount.setText(String.format(getResources().getString(R.string.skill_setprice_skillordercount), skillOrderCount));


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops the adapter, views and listener so the dismissed dialog no longer holds them.
        super.onDismiss(dialog);
        if (rvPrice != null) {
            rvPrice.setAdapter(null);
            rvPrice = null;
        }

        listener = null;

        tvSkillOrderCount = null;
        tvSkillName = null;
    }

    public void setOnPriceSelectedListener(OnPriceSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPriceSelectedListener {
        void onPriceSelected(String selectedPrice);
    }

}
