/*
 * Combines several child ListAdapters into one flat adapter. Each position-based method walks the
 * children in the order they were added and subtracts each child's count until the position falls
 * inside one child, then delegates with that child's local position. View types are shifted by the
 * type counts of earlier children, so types from different children never collide. One shared
 * observer is registered on every child and forwards its change and invalidation events, so a
 * change in any child refreshes the grid.
 */
package cn.fenlador.core.photo.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several adapters one after the other in one GridView (e.g. a camera tile before the photos).
 * Positions run through the added adapters in the order they were added.
 */
public class HeaderGridAdapter extends BaseAdapter {

    private final List<ListAdapter> adapters = new ArrayList<>();

    private final DataSetObserver childObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Calls the superclass directly, not this class's override, which would notify every
            // BaseAdapter child again and re-enter this observer.
            HeaderGridAdapter.super.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        adapters.add(adapter);
        adapter.registerDataSetObserver(childObserver);
        // The new child's rows join the total at once; later children keep their positions and the
        // new one goes last.
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        for (ListAdapter adapter : adapters) {
            if (adapter instanceof BaseAdapter) {
                // the child's observer calls back here once per child
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
        // Guarantees one notification even when no child is a BaseAdapter and none of the loop's
        // calls came back through the observer.
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter adapter : adapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                return adapter.getItem(position);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The flat position serves as the id, so an item's id shifts whenever an earlier child
        // gains or loses rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter adapter : adapters) {
            count += adapter.getViewTypeCount();
        }
        // With no children the sum is 0, and an AbsListView needs at least one view type.
        return Math.max(count, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                int type = adapter.getItemViewType(position);
                // Negative types such as IGNORE_ITEM_VIEW_TYPE pass through unshifted. Example:
                // children with counts 3 and 4 and type counts 1 and 2; position 5 becomes 5-3=2
                // in the second child, and its type 1 becomes 1+1=2.
                return type < 0 ? type : typeOffset + type;
            }
            position -= size;
            typeOffset += adapter.getViewTypeCount();
        }
        // Reached only when the position is past the combined count.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                return adapter.getView(position, convertView, parent);
            }
            position -= size;
        }
        // A position past the combined count yields null instead of a view.
        return null;
    }
}
