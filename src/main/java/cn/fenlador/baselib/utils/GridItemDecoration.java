package cn.fenlador.baselib.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid: a horizontal gap between columns, a vertical gap between rows and outer
 * margins at the left/right edges and above the first / below the last row. Every column gets
 * the same width share. The column count is taken from the RecyclerView's GridLayoutManager
 * when it has one, else from the constructor. {@link Builder} makes one with gaps only (no outer
 * margins), where showLastLine also puts the row gap below the last row.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int edgeHorizontal;
    private final int edgeVertical;
    private final int spaceHorizontal;
    private final int spaceVertical;
    private final int itemCount;
    private final int spanCount;
    private boolean showLastLine;

    /**
     * spacing between columns and between rows, no outer margin.
     */
    public GridItemDecoration(int spacing, int spanCount) {
        this(0, 0, spacing, spacing, -1, spanCount);
    }

    /**
     * spacing between columns and rows, margin at the left and right edges.
     */
    public GridItemDecoration(int spacing, int margin, int spanCount) {
        this(margin, 0, spacing, spacing, -1, spanCount);
    }

    /**
     * edgeVertical above the first and below the last row, xSpace between columns, xOffset at
     * the left and right edges, ySpace between rows.
     */
    public GridItemDecoration(int edgeVertical, int xSpace, int xOffset, int ySpace) {
        this(xOffset, edgeVertical, xSpace, ySpace, -1, 0);
    }

    /**
     * All values; itemCount (or -1 for the adapter's count) decides which row is the last.
     */
    public GridItemDecoration(int edgeHorizontal, int edgeVertical, int spaceHorizontal, int spaceVertical,
                              int itemCount, int spanCount) {
        this.edgeHorizontal = edgeHorizontal;
        this.edgeVertical = edgeVertical;
        this.spaceHorizontal = spaceHorizontal;
        this.spaceVertical = spaceVertical;
        this.itemCount = itemCount;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int span = spanCount;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            span = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (span <= 0) {
            span = 1;
        }
        int count = itemCount;
        if (count < 0 && parent.getAdapter() != null) {
            count = parent.getAdapter().getItemCount();
        }
        int column = position % span;
        int row = position / span;
        int lastRow = count > 0 ? (count - 1) / span : row;

        // each column takes the same share of the edges and gaps
        int share = (2 * edgeHorizontal + (span - 1) * spaceHorizontal) / span;
        int left = edgeHorizontal + column * (spaceHorizontal - share);
        outRect.left = left;
        outRect.right = share - left;
        outRect.top = row == 0 ? edgeVertical : spaceVertical;
        outRect.bottom = row == lastRow ? edgeVertical + (showLastLine ? spaceVertical : 0) : 0;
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
            GridItemDecoration decoration = new GridItemDecoration(0, 0, horizontal, vertical, -1, 0);
            decoration.showLastLine = showLastLine;
            return decoration;
        }
    }
}
