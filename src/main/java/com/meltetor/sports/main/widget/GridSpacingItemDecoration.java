/*
 * Sets the offsets of each grid cell so that the spacing is shared evenly across columns. The
 * column comes from position % spanCount, which assumes each item takes one span and items fill
 * the rows left to right.
 */
package com.meltetor.sports.main.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing (in pixels) between the cells of a grid with spanCount columns, optionally at its edges too:
 * columnSpacing between the columns, rowSpacing between the rows.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int columnSpacing;
    private final int rowSpacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        // Uses the same spacing between columns and between rows.
        this(spanCount, spacing, spacing, includeEdge);
    }

    protected GridSpacingItemDecoration(int spanCount, int columnSpacing, int rowSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, as during removal, keeps its zero offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // For example, with spanCount 3 and spacing 30: column 0 gets left 30 and right 10,
            // column 1 gets 20 and 20, and column 2 gets 10 and 30. That gives 30 at each edge and
            // 30 between columns. Integer division can drop remainders when the spacing does not
            // divide evenly.
            outRect.left = columnSpacing - column * columnSpacing / spanCount;
            outRect.right = (column + 1) * columnSpacing / spanCount;
            // The first row also gets a top offset, so the top edge matches the row gaps. Every
            // row gets a bottom offset.
            if (position < spanCount) {
                outRect.top = rowSpacing;
            }
            outRect.bottom = rowSpacing;
        } else {
            // For example, with spanCount 3 and spacing 30: column 0 gets left 0 and right 20,
            // column 1 gets 10 and 10, and column 2 gets 20 and 0. That gives 30 between columns
            // and none at the edges.
            outRect.left = column * columnSpacing / spanCount;
            outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
            // Only rows after the first get a top offset, so there is no space above the first row
            // or below the last.
            if (position >= spanCount) {
                outRect.top = rowSpacing;
            }
        }
    }
}
