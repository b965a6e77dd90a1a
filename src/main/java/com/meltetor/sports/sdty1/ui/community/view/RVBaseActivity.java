package com.meltetor.sports.sdty1.ui.community.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.sdty1.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A screen around one refreshable list (R.id.sdty1_refresh holding R.id.sdty1_recycler). Pulling
 * down calls requestData, pulling up loadMore.
 */
public abstract class RVBaseActivity extends BaseRefreshActivity {
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected BaseQuickAdapter adapter;
    /** Loading, empty and error states over the list (R.id.sdty1_placeholder). */
    protected PlaceholderView pageStateView;

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract void requestData();

    protected void loadMore() {
    }

    /** The error page's retry; reloads by default. */
    protected void onRetry() {
        requestData();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return pageStateView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.sdty1_refresh);
        pageStateView = findViewById(R.id.sdty1_placeholder);
        recyclerView = findViewById(R.id.sdty1_recycler);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
        }
        setupRefresh();
    }

    /** A load came back: ends a pull, and hides the state view, or shows the error page when it failed. */
    protected void setPageLoaded(boolean success) {
        refreshLayout.finishRefresh();
        if (pageStateView == null) {
            return;
        }
        if (success) {
            pageStateView.setVisibility(android.view.View.GONE);
        } else {
            pageStateView.setVisibility(android.view.View.VISIBLE);
            showPageError("");
        }
    }

    protected void setPageTitle(String title) {
        setTitle(title);
        if (getCommonTitleBar() != null && getCommonTitleBar().getCenterTextView() != null) {
            getCommonTitleBar().getCenterTextView().setText(title);
        }
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void onRefresh() {
        requestData();
    }

    @Override
    protected void onLoadMore() {
        loadMore();
    }
}
