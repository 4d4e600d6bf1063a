package cn.fenlador.core.relations.adapter;

import androidx.annotation.Nullable;

import cn.fenlador.core.R;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * Past search keywords; each row shows the keyword and a delete button (R.id.ivDelete, reported
 * through the item-child click listener).
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String keyword) {
        helper.setText(R.id.tvContent, keyword)
                .addOnClickListener(R.id.ivDelete);
    }
}
