package com.meltetor.sports.sdty1.widget;

/**
 * Even gaps between the cells of a grid with spanCount columns; includeEdge also pads the outer
 * edges.
 */
public class GridSpacingItemDecoration extends com.meltetor.sports.main.widget.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
