package cn.fenlador.core.view.autofittextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose children are the views of an AutoFitAdapter, one per item in list order.
 * Every change the adapter reports removes all children and adds them again.
 */
public class DynamicLinearlayout extends LinearLayout implements AutoFitAdapter.OnDataChangedListener {

    private AutoFitAdapter<?> adapter;

    public DynamicLinearlayout(Context context) {
        super(context);
    }

    public DynamicLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(AutoFitAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        removeAllViews();
        if (adapter != null) {
            addItemViews(adapter);
        }
    }

    private <T> void addItemViews(AutoFitAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(this, i, adapter.getItem(i));
            if (child != null) {
                addView(child);
            }
        }
    }
}
