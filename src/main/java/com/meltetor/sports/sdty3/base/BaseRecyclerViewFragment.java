/*
 * Base fragment for a pull-to-refresh list page built from a shared layout with no title bar.
 * initView finds the list, placeholder and refresh layout, wires refresh, and installs the
 * subclass adapter. bindListeners routes placeholder retry and item clicks to abstract hooks.
 * initData shows a loader and calls refreshData. Pull-to-refresh also calls refreshData, and
 * load-more calls loadMoreData.
 */
package com.meltetor.sports.sdty3.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty3.R;

public abstract class BaseRecyclerViewFragment extends BaseRefreshESportsFragment {
    protected LinearLayout contentLayout;
    protected RecyclerView recyclerView;
    protected PlaceholderView placeholderView;
    protected SmartRefreshLayout refreshLayout;
    protected BaseQuickAdapter adapter;

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void refreshData();

    protected abstract void loadMoreData();

    protected abstract void onRetry();

    private void onPlaceholderRetry(View view) {
        onRetry();
    }

    @Override
    protected void onLoadMore() {
        loadMoreData();
    }

    @Override
    protected void onRefresh() {
        refreshData();
    }

    @Override
    protected void bindListeners() {
        // Runs from bindEvent, which initViewData calls after initView, so placeholderView and
        // adapter are already set.
        placeholderView.setPageErrorRetryListener(view -> onPlaceholderRetry(view));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout3() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The loader is hidden by handlePageResponse or showLoadError once the subclass reports a
        // result.
        showPageLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        placeholderView = (PlaceholderView) findView(R.id.placeholder_view);
        // Must be assigned before initRefreshLayout reads it through getRefreshLayout3; otherwise
        // no refresh or load-more listener is attached.
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        initRefreshLayout();
        // Load-more stays off until handlePageResponse finds more pages.
        setLoadMoreEnabled(false);
        setRefreshEnabled(true);
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // Uses the fragment's context, which is available once the view exists.
        return new LinearLayoutManager(getContext());
    }
}
