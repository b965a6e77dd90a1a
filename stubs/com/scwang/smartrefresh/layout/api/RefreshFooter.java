// Stand-in for SmartRefreshLayout 1.x RefreshFooter: the view shown below the content while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Told the state: 0 idle, 1 pulling, 2 release to load, 3 loading, 4 done. */
    default void onStateChanged(int state) {
    }

    /** Told whether nothing more is to come. */
    default void setNoMoreData(boolean noMoreData) {
    }
}
