package com.meltetor.sports.sdty2.widget;

import com.meltetor.sports.main.widget.GridSpacingItemDecoration;

/**
 * Gaps of a grid with spanCount columns: columnSpacing between the columns and rowSpacing between
 * the rows; the outer edges get none.
 */
public class GridSpaceItemDecoration extends GridSpacingItemDecoration {

    public GridSpaceItemDecoration(int spanCount, int columnSpacing, int rowSpacing) {
        super(spanCount, columnSpacing, rowSpacing, false);
    }
}
