/*
 * Single-choice list of reason strings: only the row at selectedPosition is marked selected.
 */
package cn.fenlador.chatroom.ui.blacklist;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenlador.chatroom.R;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 黑名单原因列表
 */
public class BlackReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means no reason has been picked yet.
     */
    private int selectedPosition = -1;

    public BlackReasonAdapter(@Nullable List<String> data) {
        super(R.layout.item_black_reason, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView txvReason = helper.getView(R.id.txvReason);
        txvReason.setText(item);
        int adapterPosition = helper.getAdapterPosition();
        txvReason.setSelected(selectedPosition == adapterPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        // The old row is refreshed before the index changes so its highlight clears, then the new
        // row is refreshed to show it; moving from 2 to 4 rebinds rows 2 and 4.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);
    }
}
