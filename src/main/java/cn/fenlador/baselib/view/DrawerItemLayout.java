/*
 * Builds a settings row entirely in code as a horizontal LinearLayout: a start label that takes
 * the leftover width, an end value that wraps its content, and an arrow image after it. The two
 * constructors that receive layout attributes fill the label from android:text once init has
 * created the child views, while the one-argument constructor leaves it empty. The public setters
 * only change the two texts and whether the arrow is shown.
 */
package cn.fenlador.baselib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenlador.baselib.R;
import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.ResourceUtils;

/**
 * A settings row: a label at the start, a value at the end and a right arrow after it (the
 * arrow can be hidden).
 */
public class DrawerItemLayout extends LinearLayout {

    private TextView tvStart;
    private TextView tvEnd;
    private ImageView ivArrow;

    public DrawerItemLayout(Context context) {
        super(context);
        init(context);
    }

    public DrawerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Must come after init, because tvStart is created there and reading the label first would
        // hit a null field.
        setLabel(context, attrs);
    }

    public DrawerItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setLabel(context, attrs);
    }

    /** The label at the start comes from the layout's android:text. */
    private void setLabel(Context context, AttributeSet attrs) {
        // The one-entry attribute array makes index 0 android:text, and getText gives null when
        // the layout sets none, which leaves the label empty; the TypedArray is recycled right
        // after.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvStart.setText(a.getText(0));
        a.recycle();
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DeviceInfo.dp2px(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(DeviceInfo.dp2px(52));
        // The row takes touches and shows a pressed state even before any click listener is
        // attached.
        setClickable(true);

        tvStart = new TextView(context);
        tvStart.setTextSize(15);
        tvStart.setTextColor(ResourceUtils.getColor(R.color.color_333333));
        tvStart.setSingleLine(true);
        // Width 0 with weight 1 gives the label only the space left after the value and the arrow,
        // so a long label is cut on its single line instead of pushing them out.
        addView(tvStart, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        tvEnd = new TextView(context);
        tvEnd.setTextSize(14);
        tvEnd.setTextColor(ResourceUtils.getColor(R.color.color_999999));
        tvEnd.setSingleLine(true);
        addView(tvEnd, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.drawable.icon_lighnt_right_arrow);
        LayoutParams arrowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = DeviceInfo.dp2px(6);
        addView(ivArrow, arrowParams);
    }

    public void setStartText(String text) {
        tvStart.setText(text);
    }

    public void setEndText(String text) {
        tvEnd.setText(text);
    }

    public void setEndArrowVisibility(boolean visible) {
        // GONE rather than INVISIBLE frees the arrow's width and its 6dp margin, so the value
        // moves up to the end padding.
        ivArrow.setVisibility(visible ? VISIBLE : GONE);
    }
}
