// Stand-in for SmartRefreshLayout 1.x OnRefreshLoadMoreListener: onRefresh() refreshes, onLoadMore() loads more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
