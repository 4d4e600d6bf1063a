package com.fenlador.ui.baseadapter.delegate;

import androidx.annotation.LayoutRes;

import com.fenlador.ui.baseadapter.BaseViewHolder;

/**
 * Row kind registered with
 * {@code BaseMultiItemQuickAdapter.addItemDelegate}: its layout and how an item is bound into it.
 */
public interface ItemViewDelegate<T> {

    @LayoutRes
    int getLayoutId();

    /** position: data position of the item. */
    void convert(BaseViewHolder holder, T item, int position);
}
