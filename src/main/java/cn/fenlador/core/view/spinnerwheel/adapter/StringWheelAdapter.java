/*
 * Supplies a spinner wheel with rows built from a list of strings: the base adapter inflates or
 * reuses the row layout, and this class writes the string at the row's index into that row's text
 * view.
 */
package cn.fenlador.core.view.spinnerwheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenlador.core.R;

import java.util.List;

public class StringWheelAdapter extends AbstractWheelAdapter {

    private List<String> items;

    public StringWheelAdapter(Context context, List<String> items) {
        super(context, R.layout.item_spinnerwhell_text, 0);
        this.items = items;
        setItemTextResource(R.id.tvContent);
    }

    @Override
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        View view = super.getItemView(index, cachedView, parent);
        TextView tvContent = view.findViewById(R.id.tvContent);
        // The row text is set here straight from the list, so the empty string from getItemText is
        // not what the row shows.
        tvContent.setText(items.get(index));
        return view;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    /**
     * A null or empty list gives null; a non-empty list is indexed directly with the given index.
     */
    public String getItem(int index) {
        if (items != null && items.size() > 0){
            return items.get(index);
        }else {
            return null;
        }
    }
}
