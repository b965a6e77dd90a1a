// Stand-in for SmartRefreshLayout 1.x OnRefreshLoadMoreListener: z() refreshes, D() loads more.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {

    void z(@NonNull RefreshLayout refreshLayout);

    void D(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        z(refreshLayout);
    }

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        D(refreshLayout);
    }
}
