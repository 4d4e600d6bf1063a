package cn.fenlador.core.view.autofittextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A FlexboxLayout whose children are the views of an AutoFitAdapter, one per item in list order,
 * wrapping onto new lines as the flexbox attributes say. Every change the adapter reports removes
 * all children and adds them again.
 */
public class DynamicFlexboxLayout extends FlexboxLayout implements AutoFitAdapter.OnDataChangedListener {

    private AutoFitAdapter<?> adapter;

    public DynamicFlexboxLayout(Context context) {
        super(context);
    }

    public DynamicFlexboxLayout(Context context, AttributeSet attrs) {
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
