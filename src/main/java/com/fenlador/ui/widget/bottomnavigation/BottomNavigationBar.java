package com.fenlador.ui.widget.bottomnavigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equal-width tabs, each an icon above a title, with an optional {@link BadgeItem}.
 * Items are added with {@link #addItem}, then drawn by {@link #initialise()}. Bound to a
 * ViewPager with {@link #setupWithViewPager}, a tap on a tab shows its page and a page change
 * selects its tab.
 */
public class BottomNavigationBar extends LinearLayout {

    private static final int ICON_SIZE_DP = 24;
    private static final int TITLE_SIZE_SP = 10;

    private final List<NavigationItem> items = new ArrayList<>();
    private final List<TabViews> tabs = new ArrayList<>();

    private int mode;
    private int currentSelectedPosition = -1;
    @Nullable
    private ViewPager viewPager;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Display mode chosen by the caller; it is kept, and every mode lays tabs out alike. */
    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomNavigationBar addItem(NavigationItem item) {
        items.add(item);
        return this;
    }

    /** Draws the added items as tabs (again from scratch when called twice). */
    public void initialise() {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < items.size(); i++) {
            TabViews tab = createTab(items.get(i), i);
            tabs.add(tab);
            addView(tab.root, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        int selected = currentSelectedPosition;
        currentSelectedPosition = -1;
        if (selected >= 0 && selected < tabs.size()) {
            selectTab(selected);
        }
    }

    /**
     * Selects the tab at this index: its title takes the selected colour, a badge that hides on
     * select is hidden, and a bound ViewPager shows the same page.
     */
    public void selectTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        currentSelectedPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            TabViews tab = tabs.get(i);
            boolean selected = i == position;
            tab.root.setSelected(selected);
            tab.title.setTextColor(selected ? tab.item.getSelectedTextColor() : tab.item.getNormalTextColor());
        }
        BadgeItem badge = items.get(position).getBadgeItem();
        if (badge != null && badge.isHideOnSelect() && !badge.isHidden()) {
            badge.hide();
        }
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /** Index of the selected tab, -1 before any selection. */
    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != currentSelectedPosition) {
                    selectTab(position);
                }
            }
        });
    }

    private TabViews createTab(NavigationItem item, final int index) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(context);
        root.setClickable(true);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        root.addView(column, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ImageView icon = new ImageView(context);
        int iconSize = (int) (ICON_SIZE_DP * density);
        Bitmap bitmap = item.loadIcon(context);
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        }
        icon.setTranslationY(-item.getIconOffset());
        column.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_SIZE_SP);
        title.setTextColor(item.getNormalTextColor());
        title.setGravity(Gravity.CENTER);
        column.addView(title, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        BadgeItem badge = item.getBadgeItem();
        if (badge != null) {
            TextView badgeView = new TextView(context);
            int padding = (int) (4 * density);
            badgeView.setPadding(padding, 0, padding, 0);
            badgeView.setMinWidth((int) (16 * density));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, (int) (16 * density),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Sits at the top right corner of the icon.
            lp.leftMargin = iconSize;
            lp.topMargin = (int) (2 * density);
            root.addView(badgeView, lp);
            badge.bindToView(badgeView);
        }
        return new TabViews(item, root, title);
    }

    private static final class TabViews {
        final NavigationItem item;
        final View root;
        final TextView title;

        TabViews(NavigationItem item, View root, TextView title) {
            this.item = item;
            this.root = root;
            this.title = title;
        }
    }
}
