package com.fenlador.ui.baseadapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Adapter with at most one selected row, kept as a data index (-1: none). Subclasses call
 * {@code super.convert} first; {@link #isCurrentSelected()} then tells whether the row being
 * bound is the selected one.
 */
public abstract class BaseSingleSelectQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private int selectedIndex = -1;
    private int currentPosition = -1;

    public BaseSingleSelectQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /** Records which data position is being bound. */
    @Override
    protected void convert(K helper, T item) {
        currentPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
    }

    /** Selects the row at this data index (-1 clears the selection) and redraws the rows. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Whether the row being bound (see {@link #convert}) is the selected one. */
    protected boolean isCurrentSelected() {
        return currentPosition >= 0 && currentPosition == selectedIndex;
    }
}
