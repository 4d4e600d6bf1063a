package com.fenlador.ui.baseadapter.delegate;

import androidx.annotation.LayoutRes;

import com.fenlador.ui.baseadapter.BaseViewHolder;

/**
 * Row kind of a {@link com.fenlador.ui.baseadapter.BaseMultiItemQuickAdapter}: its layout and
 * how an item is bound into it.
 */
public interface ItemDelegate<T> {

    @LayoutRes
    int getLayoutId();

    /** position: data position of the item. */
    void convert(BaseViewHolder holder, T item, int position);
}
