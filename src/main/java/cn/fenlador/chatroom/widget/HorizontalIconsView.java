/*
 * Horizontal LinearLayout that shows a row of icons from drawable resource IDs. The icon size and
 * side margins come from XML attributes, with defaults when none are given. setIcons rebuilds the
 * whole row from a list, so each call replaces the previous icons.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.chatroom.R;

import java.util.List;

public class HorizontalIconsView extends LinearLayout {

    private int iconWidth = DeviceInfo.dp2px(15);
    /**
     * Field initializers run in order, so the default height equals the 15dp default width in
     * pixels.
     */
    private int iconHeight = iconWidth;
    private int iconMarginLeft;
    private int iconMarginRight;

    public HorizontalIconsView(Context context) {
        // The one- and two-argument constructors pass null attributes and a default style of 0 to
        // the three-argument constructor, which does the setup.
        this(context, null);
    }

    public HorizontalIconsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalIconsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        removeAllViews();
        applyAttributes(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Without attributes, as from the one-argument constructor, the 15dp square and zero
        // margins stay.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalIconsView);

        iconWidth = a.getDimensionPixelSize(R.styleable.HorizontalIconsView_icon_width, iconWidth);
        iconHeight = a.getDimensionPixelSize(R.styleable.HorizontalIconsView_icon_height, iconHeight);
        iconMarginLeft = a.getDimensionPixelSize(R.styleable.HorizontalIconsView_icon_margin_left, 0);
        iconMarginRight = a.getDimensionPixelSize(R.styleable.HorizontalIconsView_icon_margin_right, 0);

        a.recycle();
    }

    public void setIcons(Context context, List<Integer> rankLevels) {
        // A null or empty list just clears the row.
        if (rankLevels == null || rankLevels.size() <= 0) {
            removeAllViews();
            return;
        }
        removeAllViews();
        // Each ID is treated as a drawable resource, and each icon gets its own copy of
        // view_horizontal_icons added at wrap_content size.
        for (int id : rankLevels) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_horizontal_icons, this, false);
            ImageView ivLevel = view.findViewById(R.id.icon);
            // The size and margins go on the inner icon view, while the wrapper keeps
            // wrap_content. So each item is iconWidth plus the two margins wide, for example 15dp
            // plus 0 plus 0 by default.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            layoutParams.setMargins(iconMarginLeft, 0, iconMarginRight, 0);
            ivLevel.setLayoutParams(layoutParams);
            ivLevel.setImageResource(id);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
