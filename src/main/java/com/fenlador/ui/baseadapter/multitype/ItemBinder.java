package com.fenlador.ui.baseadapter.multitype;

import androidx.annotation.LayoutRes;

import com.fenlador.ui.baseadapter.BaseViewHolder;

/** Shows one kind of item: its row layout and how an item is bound into it. */
public interface ItemBinder<T> {

    @LayoutRes
    int getLayoutId();

    /** position: data position of the item. */
    void bind(BaseViewHolder holder, T item, int position);
}
