package cn.fenlador.core.view.autofittextview;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Feeds a DynamicLinearlayout one view per item of a list. The adapter keeps the caller's list
 * itself, so the caller changes that list and then calls notifyDataChanged (or its aliases
 * notifyDataSetChanged / refresh) to have the layout rebuild every item view.
 * <p>
 * Subclasses override getView; createView is the other name some callers override instead.
 */
public abstract class AutoFitAdapter<T> {

    private final List<T> dataList;
    private OnDataChangedListener listener;

    public AutoFitAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The view shown for one item. By default it is the one createView builds.
     */
    public View getView(ViewGroup container, int position, T obj) {
        return createView(container, position, obj);
    }

    /**
     * Only called through the default getView; a subclass overrides one of the two.
     */
    public View createView(ViewGroup container, int position, T obj) {
        throw new UnsupportedOperationException("override getView or createView");
    }

    /**
     * Set by the layout the adapter is given to; null detaches it.
     */
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public void notifyDataSetChanged() {
        notifyDataChanged();
    }

    public void refresh() {
        notifyDataChanged();
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
