/*
 * Lays out action entries as a grid inside a panel view, each cell an icon above its title.
 * addActions finds the panel, makes it stack vertically when it is a LinearLayout, and opens a new
 * weighted horizontal row every COLUMNS entries; actionView builds each cell and makes the action
 * its click listener. Existing children are not removed, so a second call appends a second set of
 * rows below the first.
 */
package cn.fenlador.core.view.im;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenlador.core.R;
import cn.fenlador.core.im.msg.actions.BaseAction;

import java.util.List;

/**
 * Fills the chat's "more" panel: one icon with its label per action, four to a row, in list
 * order; a tap runs the action's onClick.
 */
public final class ActionPanelUtil {

    /**
     * Cells per row and also each row's weight sum, so a cell of weight 1 always takes a quarter
     * of the width; with 6 actions the second row holds entries 4 and 5 at quarter width and its
     * right half stays empty.
     */
    private static final int COLUMNS = 4;

    /**
     * Not instantiable; only the static method is used.
     */
    private ActionPanelUtil() {
    }

    /**
     * @param view    a view that holds the panel (R.id.moreActionPanel) or is the panel
     * @param actions the entries, already given their index and container
     */
    public static void addActions(View view, List<BaseAction> actions) {
        // A null view or list adds nothing; an empty list adds no rows because the loop never
        // runs.
        if (view == null || actions == null) {
            return;
        }
        View found = view.findViewById(R.id.moreActionPanel);
        // A view with the panel id wins, and findViewById also matches the given view itself;
        // otherwise the given view is used when it is a ViewGroup.
        ViewGroup panel = found instanceof ViewGroup ? (ViewGroup) found : (view instanceof ViewGroup ? (ViewGroup) view : null);
        if (panel == null) {
            return;
        }
        if (panel instanceof LinearLayout) {
            ((LinearLayout) panel).setOrientation(LinearLayout.VERTICAL);
        }
        Context context = panel.getContext();
        LinearLayout row = null;
        for (int i = 0; i < actions.size(); i++) {
            // Indexes 0, 4, 8 and so on open a new row; index 0 always does, so row is never null
            // when a cell is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(COLUMNS);
                panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Zero width with weight 1 shares the row width equally among the cells.
            row.addView(actionView(context, actions.get(i)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static View actionView(Context context, BaseAction action) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(action.getIconResId());
        int size = context.getResources().getDimensionPixelSize(R.dimen.clickable_height);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setText(action.getTitleId());
        title.setGravity(Gravity.CENTER);
        item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The action itself is the listener, so a tap anywhere in the cell, icon or title, calls
        // its onClick.
        item.setOnClickListener(action);
        return item;
    }
}
