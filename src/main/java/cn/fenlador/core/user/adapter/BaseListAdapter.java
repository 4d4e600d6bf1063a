/*
 * Generic ListView adapter that inflates one item layout per new row and reuses it through a
 * holder stored in the row's tag. Subclasses supply the layout id, build a holder from a freshly
 * inflated row, and fill a holder for a position. getView calls createViewHolder only for new rows
 * but calls bindViewHolder for every row. Until setItems is called the list is null and the
 * adapter reports zero rows.
 */
package cn.fenlador.core.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends AdapterViewHolder> extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @LayoutRes
    protected abstract int getItemLayoutId();

    public abstract VH createViewHolder(View root);

    public abstract void bindViewHolder(VH viewHolder, int position);

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list appear
     * after the next notifyDataSetChanged.
     */
    public void setItems(@NonNull List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VH viewHolder;
        if (view == null) {
            view = inflater.inflate(getItemLayoutId(), null);
            viewHolder = createViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so no
            // findViewById lookups repeat.
            viewHolder = (VH) view.getTag();
        }
        bindViewHolder(viewHolder, position);
        return view;
    }

}
