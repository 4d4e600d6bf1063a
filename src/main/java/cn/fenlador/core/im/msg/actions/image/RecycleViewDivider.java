/*
 * Item decoration that reserves space below each child and paints a divider there. The divider is
 * either the theme's list divider or a drawable supplied to the constructor. getItemOffsets adds
 * dividerHeight under every item. onDraw paints a strip across the list's padded width below each
 * visible child, for either orientation.
 */
package cn.fenlador.core.im.msg.actions.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute for the default divider, read by the two-argument constructor.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Paint paint;
    private Drawable divider;
    /**
     * Defaults to 2 px; the three-argument constructor replaces it with the drawable's intrinsic
     * height.
     */
    private int dividerHeight = 2;//分割线高度
    private int orientation;//列表的方向


    /**
     * 在ItemDecoration绘制时调用
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 为每个 item 底部留出分割线高度
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever super set and reserves space only at the bottom. A 4 px drawable
        // therefore leaves a 4 px gap below each child, even in a horizontal list.
        outRect.set(0, 0, 0, dividerHeight);
    }

    /**
     * 构造函数传递方向进来
     *
     * @param orientation  列表方向
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager constants are accepted; any other value throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        // The TypedArray is recycled right after reading, as the framework requires.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 构造函数传递Drawable进来
     *
     * @param orientation  列表方向
     * @param drawableId 分割线图片
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        // Chains to the two-argument constructor first, then overrides the theme divider with the
        // given drawable.
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        dividerHeight = divider.getIntrinsicHeight();
    }

    /**
     * 绘制横向 item 分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // 留出分割线位置
        int left = parent.getPaddingLeft();
        // The strip spans between the list's left and right padding.
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip sits inside the offset reserved by getItemOffsets. A child with bottom
            // 120, no margin and height 2 gets a strip from 120 to 122.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerHeight;

            //这里考虑到可能没有设置分割线，或者是设置paint
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 纵向绘制分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Draws vertical strips dividerHeight wide to the right of each child, spanning the list's
        // padded height.
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + dividerHeight;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }

        }
    }
}
