package com.fenlador.ui.widget.bottomnavigation;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Small counter bubble on a tab of a {@link BottomNavigationBar}. Its state (text, colour,
 * shown/hidden) may be set before the bar draws it; the bar binds it to a view in
 * {@link BottomNavigationBar#initialise()}.
 */
public class BadgeItem {

    private static final long ANIMATION_DURATION_MS = 150;

    private CharSequence text;
    @ColorInt
    private int backgroundColor = Color.RED;
    private boolean hideOnSelect = true;
    private boolean hidden;

    @Nullable
    private TextView view;

    /** Whether the badge hides when its tab gets selected (default true). */
    public BadgeItem setHideOnSelect(boolean hideOnSelect) {
        this.hideOnSelect = hideOnSelect;
        return this;
    }

    public BadgeItem setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
        applyBackground();
        return this;
    }

    public BadgeItem setText(@Nullable CharSequence text) {
        this.text = text;
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public boolean isHidden() {
        return hidden;
    }

    /** Shows the badge with a short scale animation. */
    public BadgeItem show() {
        return show(true);
    }

    public BadgeItem show(boolean animate) {
        hidden = false;
        if (view != null) {
            view.animate().cancel();
            view.setVisibility(View.VISIBLE);
            if (animate) {
                view.setScaleX(0f);
                view.setScaleY(0f);
                view.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION_MS).start();
            } else {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        }
        return this;
    }

    /** Hides the badge with a short scale animation. */
    public BadgeItem hide() {
        return hide(true);
    }

    public BadgeItem hide(boolean animate) {
        hidden = true;
        final TextView target = view;
        if (target != null) {
            target.animate().cancel();
            if (animate && target.getVisibility() == View.VISIBLE) {
                target.animate().scaleX(0f).scaleY(0f).setDuration(ANIMATION_DURATION_MS)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (hidden) {
                                    target.setVisibility(View.GONE);
                                }
                            }
                        }).start();
            } else {
                target.setVisibility(View.GONE);
            }
        }
        return this;
    }

    boolean isHideOnSelect() {
        return hideOnSelect;
    }

    /** Called by the bar: draws this badge's current state into the view. */
    void bindToView(TextView badgeView) {
        this.view = badgeView;
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setText(text);
        applyBackground();
        badgeView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    private void applyBackground() {
        if (view == null) {
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(view.getResources().getDisplayMetrics().density * 8);
        shape.setColor(backgroundColor);
        view.setBackground(shape);
    }
}
