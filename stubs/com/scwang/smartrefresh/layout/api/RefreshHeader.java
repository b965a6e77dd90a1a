// Stand-in for SmartRefreshLayout 1.x RefreshHeader: the view shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Told the state: 0 idle, 1 pulling, 2 release to refresh, 3 refreshing, 4 done. */
    default void onStateChanged(int state) {
    }
}
