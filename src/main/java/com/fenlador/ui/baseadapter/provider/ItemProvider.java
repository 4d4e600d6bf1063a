package com.fenlador.ui.baseadapter.provider;

import androidx.annotation.LayoutRes;

import com.fenlador.ui.baseadapter.BaseViewHolder;

/** Provides one kind of row: its layout and how an item is bound into it. */
public interface ItemProvider<T> {

    @LayoutRes
    int layoutId();

    /** position: data position of the item. */
    void bind(BaseViewHolder holder, T item, int position);
}
