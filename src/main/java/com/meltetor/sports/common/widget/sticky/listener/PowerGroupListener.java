package com.meltetor.sports.common.widget.sticky.listener;

import android.view.View;

/**
 * Names the group of each list position and makes the header view of a group. Implementations give
 * getGroupName/getGroupView or their short names a/b; each pair hands on to the other.
 */
public interface PowerGroupListener {

    default String getGroupName(int position) {
        return a(position);
    }

    default View getGroupView(int position) {
        return b(position);
    }

    /** Same as getGroupName. */
    default String a(int position) {
        return null;
    }

    /** Same as getGroupView. */
    default View b(int position) {
        return null;
    }
}
