package com.meltetor.sports.common.widget.swiperecyclerview;

/** Hears a tap on a swipe-menu button of the item at adapterPosition. */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
