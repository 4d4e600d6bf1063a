/*
 * Wraps a horizontal inner LinearLayout, centred vertically, that serves as the container for
 * category items. Item width and height default to the flag_usertag_size dimension. When built
 * from XML, they may be overridden by the cat_view_width and cat_view_height attributes.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.fenlador.chatroom.R;

public class ViewGodCategory extends LinearLayout {

    private LinearLayout categoryContainer;
    private int itemWidth;
    private int itemHeight;

    public ViewGodCategory(Context context) {
        super(context);

        // This constructor has no XML attributes, so both sizes stay at the default dimension.
        itemWidth = getResources().getDimensionPixelSize(R.dimen.flag_usertag_size);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.flag_usertag_size);
        initContainer();
    }

    private void initContainer() {
        categoryContainer = new LinearLayout(getContext());
        categoryContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The gravity is set on this outer view, so the inner container is centred vertically
        // inside it.
        setGravity(Gravity.CENTER_VERTICAL);
        addView(categoryContainer);
    }

    public ViewGodCategory(Context context, AttributeSet attrs) {
        super(context, attrs);

        itemWidth = getResources().getDimensionPixelSize(R.dimen.flag_usertag_size);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.flag_usertag_size);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ViewGodCategory);
        // An attribute that is missing keeps the default read just above.
        itemWidth = a.getDimensionPixelSize(R.styleable.ViewGodCategory_cat_view_width, itemWidth);
        itemHeight = a.getDimensionPixelSize(R.styleable.ViewGodCategory_cat_view_height, itemHeight);

        initContainer();

        // The TypedArray is recycled only after both sizes are read; initContainer does not use
        // it.
        a.recycle();
    }
}
