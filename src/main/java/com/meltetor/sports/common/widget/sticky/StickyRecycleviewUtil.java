/*
 * Builds a decoration with only groupHeight set, so the divide height is 0, there is no background
 * and caching is on. It installs the given layout manager and that decoration on the list, and
 * returns the decoration so the caller can clearCache it later. setup and bindStickyHeader pass
 * straight through to bind.
 */
package com.meltetor.sports.common.widget.sticky;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener;

/**
 * Gives a list its layout manager and pinned group headers of the given height.
 */
public class StickyRecycleviewUtil {

    public static PowerfulStickyDecoration bind(RecyclerView recyclerView, int groupHeight, LinearLayoutManager layoutManager,
                                                PowerGroupListener listener) {
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(listener)
                .setGroupHeight(groupHeight)
                .build();
        recyclerView.setLayoutManager(layoutManager);
        // Each call adds one more decoration, so binding the same list twice draws its headers
        // twice.
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }

    /** Same as bind. */
    public static PowerfulStickyDecoration setup(RecyclerView recyclerView, int groupHeight, LinearLayoutManager layoutManager,
                                                 PowerGroupListener listener) {
        return bind(recyclerView, groupHeight, layoutManager, listener);
    }

    /** Same as bind. */
    public static PowerfulStickyDecoration bindStickyHeader(RecyclerView recyclerView, int groupHeight, LinearLayoutManager layoutManager,
                                                            PowerGroupListener listener) {
        return bind(recyclerView, groupHeight, layoutManager, listener);
    }
}
