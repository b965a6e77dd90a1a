/*
 * Splits each gap between the two neighbouring cells so that every cell in a row gives up the same
 * width.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: {@code spaceDp} between columns and between rows, none at the outer edges.
 */
public class GridLayoutDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridLayoutDividerItemDecoration(Context context, int spaceDp) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 gives 8 px.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Column is taken as position modulo span count, which holds while each item spans one
        // cell.
        int column = position % spanCount;
        // With space 12 and 3 spans: column 0 gets left 0 right 8, column 1 left 4 right 4, column
        // 2 left 8 right 0, so each gap is 12 and each cell gives up 8.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Only rows after the first get a top gap.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
