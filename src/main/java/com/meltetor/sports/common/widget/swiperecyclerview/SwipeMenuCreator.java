package com.meltetor.sports.common.widget.swiperecyclerview;

/** Fills the left and right swipe menus of the item at position. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
