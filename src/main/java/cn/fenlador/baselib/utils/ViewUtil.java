/*
 * Static helpers that give a RecyclerView a vertical list or grid layout, optionally with a thin
 * line under each row, lift a view with elevation, convert sizes, and switch a view's background
 * or text color by a checked flag. The line comes from a private ItemDecoration that reserves one
 * pixel below each row and paints it.
 */
package cn.fenlador.baselib.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Common RecyclerView and card setups; sizes and the checked/unchecked look of selectable items.
 */
public class ViewUtil {

    private static final int DIVIDER_COLOR = 0xFFEEEEEE;

    /**
     * Vertical list.
     */
    public static void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                RecyclerView.VERTICAL, false));
    }

    /**
     * Vertical grid of spanCount columns.
     */
    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
    }

    /**
     * Vertical list with a 1px line under each row, starting leftInsetDp from the left edge.
     */
    public static void initRecyclerViewWithDivider(RecyclerView recyclerView, int leftInsetDp) {
        initRecyclerView(recyclerView);
        // The inset is converted to pixels once here by DeviceInfo.dp2px; LineDivider works only
        // in pixels.
        recyclerView.addItemDecoration(new LineDivider(DeviceInfo.dp2px(leftInsetDp)));
    }

    /**
     * Raises the card so it casts a shadow.
     */
    public static void initShadow(View view) {
        if (view == null) {
            return;
        }
        // ViewCompat sets elevation only where the platform supports it, so older devices show no
        // shadow.
        ViewCompat.setElevation(view, DeviceInfo.dp2px(2));
    }

    public static int dip2px(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, plus 0.5 gives 8.375, cast
        // to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Background drawable checkedRes when checked, else normalRes.
     */
    public static void setBackgroundCheckableDrawable(View view, int checkedRes, int normalRes, boolean checked) {
        view.setBackgroundResource(checked ? checkedRes : normalRes);
    }

    /**
     * Text color checkedColor when checked, else normalColor (color values, not ids).
     */
    public static void setTextCheckableColor(TextView textView, int checkedColor, int normalColor, boolean checked) {
        textView.setTextColor(checked ? checkedColor : normalColor);
    }

    private static final class LineDivider extends RecyclerView.ItemDecoration {
        private final int leftInset;
        private final Paint paint = new Paint();

        LineDivider(int leftInset) {
            this.leftInset = leftInset;
            paint.setColor(DIVIDER_COLOR);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves a 1 px gap under every item, the last one included, for the line painted in
            // onDraw.
            outRect.set(0, 0, 0, 1);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The line starts after the list's left padding plus the inset and ends at the right
            // padding; with padding 16 and inset 48 it spans x 64 to width − 16.
            int left = parent.getPaddingLeft() + leftInset;
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Drawn from the child's laid-out bottom into the 1 px gap reserved by
                // getItemOffsets.
                int top = child.getBottom();
                c.drawRect(left, top, right, top + 1, paint);
            }
        }
    }
}
