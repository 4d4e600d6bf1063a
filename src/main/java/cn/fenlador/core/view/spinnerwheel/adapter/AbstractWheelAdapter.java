package cn.fenlador.core.view.spinnerwheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies the rows of an AbstractWheel. Each row is inflated from the item layout given to the
 * constructor; when an item text id is set (constructor or setItemTextResource) that TextView gets
 * getItemText(index), otherwise a TextView root does. Subclasses give the row count by overriding
 * either getItemsCount or getItemCount.
 */
public abstract class AbstractWheelAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    private final int itemResource;
    private int itemTextResource;

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    /**
     * Id of the TextView inside the item layout that shows getItemText.
     */
    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getItemTextResource() {
        return itemTextResource;
    }

    /**
     * Number of rows the wheel shows. Defaults to getItemCount.
     */
    public int getItemsCount() {
        return getItemCount();
    }

    /**
     * Number of rows, for subclasses that prefer this name; 0 unless overridden.
     */
    public int getItemCount() {
        return 0;
    }

    /**
     * Text for the row at index.
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Row view for index: convertView when given (a row built earlier by this adapter), else a new
     * inflation of the item layout, with its text set from getItemText.
     */
    public View getItemView(int index, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemResource, parent, false);
        TextView textView = null;
        if (itemTextResource != 0) {
            View found = view.findViewById(itemTextResource);
            if (found instanceof TextView) {
                textView = (TextView) found;
            }
        } else if (view instanceof TextView) {
            textView = (TextView) view;
        }
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
        }
        return view;
    }
}
