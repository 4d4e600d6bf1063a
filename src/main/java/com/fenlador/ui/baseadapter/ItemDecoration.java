package com.fenlador.ui.baseadapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between rows (verticalSpace, px, below each item) and between columns
 * (horizontalSpace, px): shared between the columns of a grid, or after each item but the last
 * in a horizontal list. A vertical list gets no side spacing.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public ItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int column = lp.getSpanIndex();
            if (lp.getSpanSize() < spanCount && column >= 0) {
                // Each column gives up the same width, so the cells stay equal.
                outRect.left = column * horizontalSpace / spanCount;
                outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
            }
            outRect.bottom = verticalSpace;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            boolean last = adapter != null && position == adapter.getItemCount() - 1;
            outRect.right = last ? 0 : horizontalSpace;
            outRect.bottom = verticalSpace;
        } else {
            outRect.bottom = verticalSpace;
        }
    }
}
