package cn.fenlador.baselib.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid, built with {@link Builder}: a horizontal gap between columns
 * and a vertical gap between rows (no outer margins). Every column keeps the same width. With
 * showLastLine the last row also gets the vertical gap below it.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private final boolean showLastLine;

    private GridItemDecoration(Builder builder) {
        this.horizontal = builder.horizontal;
        this.vertical = builder.vertical;
        this.showLastLine = builder.showLastLine;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int span = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int column = position % span;
        int row = position / span;
        int lastRow = count > 0 ? (count - 1) / span : row;

        // column c gets c*h/span on its left and (span-1-c)*h/span on its right, so that
        // neighbouring cells add up to h and every cell loses the same width
        outRect.left = column * horizontal / span;
        outRect.right = horizontal - (column + 1) * horizontal / span;
        outRect.top = 0;
        outRect.bottom = (row < lastRow || showLastLine) ? vertical : 0;
    }

    public static class Builder {
        private int horizontal;
        private int vertical;
        private boolean showLastLine = true;

        public Builder(Context context) {
        }

        /** Gap between columns, px. */
        public Builder setHorizontal(int horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        /** Gap between rows, px. */
        public Builder setVertical(int vertical) {
            this.vertical = vertical;
            return this;
        }

        /** Whether the last row gets the row gap below it (default true). */
        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
