/*
 * One side of an item's swipe menu. SwipeRecyclerView makes a left and a right one for each swipe,
 * the creator fills them, and a side is shown only when hasMenuItems is true.
 */
package com.meltetor.sports.common.widget.swiperecyclerview;

import java.util.ArrayList;
import java.util.List;

/** The buttons of one side's swipe menu. */
public class SwipeMenu {
    /**
     * These are tags compared by SwipeRecyclerView. The no-argument constructor uses
     * RIGHT_DIRECTION.
     */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(int direction) {
        this.direction = direction;
    }

    public SwipeMenu() {
        this(RIGHT_DIRECTION);
    }

    public void addMenuItem(SwipeMenuItem item) {
        // A null item is dropped, so the list never holds null.
        if (item != null) items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public int getDirection() {
        return direction;
    }

    public boolean hasMenuItems() {
        return !items.isEmpty();
    }
}
