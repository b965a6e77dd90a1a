// Stand-in for FlycoTabLayout's OnTabSelectListener: b() a tab was selected, a() the selected tab was tapped again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** The selected tab was tapped again. */
    void a(int position);

    /** A tab was selected. */
    void b(int position);
}
