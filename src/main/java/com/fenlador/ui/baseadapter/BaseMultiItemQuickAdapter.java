package com.fenlador.ui.baseadapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenlador.ui.baseadapter.delegate.ItemDelegate;
import com.fenlador.ui.baseadapter.delegate.ItemViewDelegate;
import com.fenlador.ui.baseadapter.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter whose items choose their row kind by {@link MultiItemEntity#getItemType()}. Each item
 * type is registered with a delegate that supplies the row layout and binds the item; an item
 * whose type has no delegate cannot be shown.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseArray<ItemDelegate<T>> delegates = new SparseArray<>();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    /** Rows of this item type are inflated and bound by the delegate. */
    @SuppressWarnings("unchecked")
    protected void addItemType(int type, ItemDelegate<? extends T> delegate) {
        delegates.put(type, (ItemDelegate<T>) delegate);
    }

    /** Rows of this item type are inflated and bound by the delegate. */
    @SuppressWarnings("unchecked")
    protected void addItemDelegate(int type, final ItemViewDelegate<? extends T> delegate) {
        final ItemViewDelegate<T> viewDelegate = (ItemViewDelegate<T>) delegate;
        delegates.put(type, new ItemDelegate<T>() {
            @Override
            public int getLayoutId() {
                return viewDelegate.getLayoutId();
            }

            @Override
            public void convert(BaseViewHolder holder, T item, int position) {
                viewDelegate.convert(holder, item, position);
            }
        });
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, requireDelegate(viewType).getLayoutId());
    }

    @Override
    protected void convert(K helper, T item) {
        requireDelegate(helper.getItemViewType())
                .convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    private ItemDelegate<T> requireDelegate(int viewType) {
        ItemDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No delegate registered for item type " + viewType);
        }
        return delegate;
    }
}
