// Stand-in for FlycoTabLayout's OnTabSelectListener: onTabSelect() a tab was selected, onTabReselect() the selected tab was tapped again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** The selected tab was tapped again. */
    void onTabReselect(int position);

    /** A tab was selected. */
    void onTabSelect(int position);
}
