package com.meltetor.sports.baselib.widget.drag;

import com.chad.library.adapter.base.BaseViewHolder;

/** Tells the screen that a row was pressed or long-pressed to start a drag. */
public interface OnDragAdapterListener {
    void onLongPress(BaseViewHolder viewHolder, int position);

    void onPress(BaseViewHolder viewHolder, int position);
}
