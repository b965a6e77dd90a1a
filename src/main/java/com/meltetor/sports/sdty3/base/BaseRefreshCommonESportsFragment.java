/*
 * Base fragment for a refreshable list with an optional header container above it. initView finds
 * the views, wires refresh, sets a linear layout manager and the subclass adapter, and inserts the
 * header from createHeaderView when one is returned. Loading and retry both go through initData,
 * which shows a loader and calls onRefresh. Subclasses therefore do their loading in onRefresh.
 */
package com.meltetor.sports.sdty3.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.utils.ViewUtil;

public abstract class BaseRefreshCommonESportsFragment extends BaseRefreshESportsFragment {
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private LinearLayout headerContainer;

    protected abstract BaseQuickAdapter createAdapter();

    protected View createHeaderView() {
        return null;
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void bindListeners() {
        // Retry reruns initData, so it shows the page loader again and calls onRefresh.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新请求数据
                initData();
            }
        });
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout3() {
        return refreshLayout;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_refresh_common;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    protected void addHeaderView(View headerView) {
        // Ignored when there is no header, or when it is called before initView assigns the
        // container.
        if (headerView == null || headerContainer == null) {
            return;
        }
        // The view is detached from any current parent first, because addView rejects a view that
        // already has one.
        ViewUtil.removeFromParent(headerView);
        // Index 0 puts each newly added header above the ones added before it.
        headerContainer.addView(headerView, 0);
    }

    @Override
    protected void initData() {
        showPageLoading();
        // The parent's onRefresh is empty, so nothing loads unless a subclass overrides it.
        onRefresh();
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.common_refresh_layout);
        placeholderView = (PlaceholderView) findView(R.id.common_placeholder_view);
        recyclerView = (RecyclerView) findView(R.id.common_recycler_view);
        headerContainer = (LinearLayout) findView(R.id.common_header_container);
        // All fields are assigned before this call, because initRefreshLayout reads the refresh
        // layout through getRefreshLayout3.
        initRefreshLayout();
        initRecyclerView();
        View headerView = createHeaderView();
        if (headerView != null) {
            addHeaderView(headerView);
        }
    }

    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // createAdapter is called once for the null check and again for the adapter that is set.
        // The adapter is not kept in a field, so subclasses needing it must hold their own
        // reference.
        if (createAdapter() != null) {
            recyclerView.setAdapter(createAdapter());
        }
    }
}
