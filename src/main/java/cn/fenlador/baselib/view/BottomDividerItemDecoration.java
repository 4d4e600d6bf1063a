/*
 * Draws a filled divider below each RecyclerView item except the one at the adapter's final
 * position. getItemOffsets reserves dividerHeight px under each qualifying item and onDraw paints
 * that gap; both decide through the same isLast test, so reserved space and painted strips agree.
 */
package cn.fenlador.baselib.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.baselib.R;
import cn.fenlador.baselib.utils.ResourceUtils;

/**
 * A divider strip of dividerHeight px below every item but the last, in dividerColor, starting
 * marginLeft px from the left edge. Subclasses may place it differently by overriding
 * getItemOffsets/onDraw with the protected fields.
 */
public class BottomDividerItemDecoration extends RecyclerView.ItemDecoration {

    protected int dividerHeight;
    protected int dividerColor;
    protected int marginLeft;
    protected final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BottomDividerItemDecoration(int dividerHeight) {
        // The one- and two-argument constructors take their color from R.color.divider_color
        // through ResourceUtils.
        this(dividerHeight, ResourceUtils.getColor(R.color.divider_color), 0);
    }

    public BottomDividerItemDecoration(int dividerHeight, int marginLeft) {
        this(dividerHeight, ResourceUtils.getColor(R.color.divider_color), marginLeft);
    }

    public BottomDividerItemDecoration(int dividerHeight, int dividerColor, int marginLeft) {
        this.dividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
        this.marginLeft = marginLeft;
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
    }

    /**
     * Counts as last, and so gets no divider, when there is no adapter, the view has no adapter
     * position (NO_POSITION, as for a view being removed), or it holds the final position; with 5
     * items, position 4 ≥ 4 is last.
     */
    private static boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reapplied on every draw so a subclass that changes dividerColor sees it without touching
        // the paint.
        dividerPaint.setColor(dividerColor);
        float left = parent.getPaddingLeft() + marginLeft;
        float right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // Children of a RecyclerView carry RecyclerView.LayoutParams, so this cast holds for
            // each child.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding bottomMargin and translationY keeps the strip under the item while it is
            // offset or animated.
            float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
            canvas.drawRect(left, top, right, top + dividerHeight, dividerPaint);
        }
    }
}
