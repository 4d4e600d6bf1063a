package cn.fenlador.baselib.utils.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import cn.fenlador.baselib.utils.kpswitch.IPanelHeightTarget;

/**
 * Watches an activity's window for the soft keyboard and reports its height and visibility to a
 * panel; opens and closes the keyboard for a field.
 */
public class KeyboardUtil {

    /** A covered part of the window smaller than this (dp) is a navigation bar, not a keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT_DP = 80;

    /**
     * Starts watching activity's content view: on every layout the part of the window hidden at
     * the bottom is measured; above the minimum it is the keyboard. The target gets
     * refreshHeight with each new keyboard height and onKeyboardShowing on each change. Returns
     * the listener (to remove it with detach).
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, IPanelHeightTarget target) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final int minHeight = (int) (MIN_KEYBOARD_HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean showing;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                View root = content.getRootView();
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int covered = root.getHeight() - visible.bottom;
                boolean nowShowing = covered > minHeight;
                if (nowShowing && covered != lastHeight) {
                    lastHeight = covered;
                    target.refreshHeight(covered);
                }
                if (nowShowing != showing) {
                    showing = nowShowing;
                    target.onKeyboardShowing(nowShowing);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return listener;
    }

    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }
}
