package com.fenlador.ui.baseadapter.entity;

/**
 * An item of a {@link com.fenlador.ui.baseadapter.BaseMultiItemQuickAdapter}; its type picks the
 * delegate that shows it.
 */
public interface MultiItemEntity {

    int getItemType();
}
