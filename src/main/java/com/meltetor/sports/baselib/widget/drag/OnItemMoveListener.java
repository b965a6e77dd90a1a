package com.meltetor.sports.baselib.widget.drag;

/** An adapter whose rows can be dragged to a new place. */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
