/*
 * Creates RecyclerView layout managers: vertical and horizontal lists, a grid, and a
 * smooth-scrolling horizontal one. Each call returns a new instance, since a layout manager can be
 * attached to only one RecyclerView; getVerticalManager and getHorizontalManager forward to the
 * list factories.
 */
package com.meltetor.sports.common.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.meltetor.sports.baselib.widget.SmoothScrollLayoutManager;

public class RecyclerViewLayoutManagerUtil {

    public static LinearLayoutManager createVerticalLayoutManager(Context context) {
        // With reverseLayout false, items are laid out from the start edge.
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public static LinearLayoutManager createHorizontalLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }


    public static GridLayoutManager createGridLayoutManager(Context context, int columns) {
        // columns is the span count of a vertical grid; a value below 1 makes the constructor
        // throw.
        return new GridLayoutManager(context, columns);
    }


    /**
     * 水平平滑滚动
     */
    public static LinearLayoutManager createSmoothHorizontalLayoutManager(Context context) {
        // Unlike the plain horizontal manager, this uses SmoothScrollLayoutManager, with its
        // orientation switched to horizontal after construction.
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    // The names other callers use.
    public static LinearLayoutManager getVerticalManager(Context context) {
        // These two forward to the list factories above.
        return createVerticalLayoutManager(context);
    }

    public static LinearLayoutManager getHorizontalManager(Context context) {
        return createHorizontalLayoutManager(context);
    }
}
