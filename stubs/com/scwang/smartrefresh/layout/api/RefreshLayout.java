// Stand-in for SmartRefreshLayout 1.x RefreshLayout: what a refresh callback may do with its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh. */
    RefreshLayout finishRefresh();

    /** Ends the load-more. */
    RefreshLayout finishLoadMore();

    /** Ends the load-more and marks that nothing more is to come. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
