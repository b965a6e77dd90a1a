package com.meltetor.sports.common.widget.sticky.listener;

import android.view.View;

/**
 * Names the group of each list position and makes the header view of a group. Implementations give
 * getGroupName and getGroupView; a group with no name or view gets null.
 */
public interface PowerGroupListener {

    default String getGroupName(int position) {
        return null;
    }

    default View getGroupView(int position) {
        return null;
    }
}
