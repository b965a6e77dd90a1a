/*
 * Base activity for a titled, pull-to-refresh list page built from a shared layout. initView finds
 * the title bar, list, placeholder and refresh layout, wires refresh, and installs the subclass
 * adapter. bindEventListeners routes title-bar actions, placeholder retry and item clicks to
 * abstract hooks. Loading starts in initData with a page loader and refreshData. Pull-to-refresh
 * also calls refreshData, and load-more calls loadData.
 */
package com.meltetor.sports.sdty3.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.sdty3.R;

public abstract class BaseRecyclerViewActivity extends BaseRefreshESportsActivity {
    protected CommonTitleBar titleBar;
    protected LinearLayout contentLayout;
    protected RecyclerView recyclerView;
    protected PlaceholderView placeholderView;
    protected SmartRefreshLayout refreshLayout;
    protected BaseQuickAdapter adapter;

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void refreshData();

    private void finishActivity() {
        getSelfActivity().finish();
    }

    protected abstract String getPageTitle();

    protected abstract void loadData();

    /**
     * Only action code 2 is handled, and it finishes the activity; every other title-bar action is
     * ignored.
     */
    private void onTitleBarAction(View v, int action, String actionValue) {
        if (action == 2) {
            finishActivity();
        }
    }

    private void onPlaceholderRetry(View view) {
        onRetry();
    }

    protected abstract void onRetry();

    /**
     * Private and never changed in this class, so getPageIndex returns 1 here no matter what the
     * parent's counter holds. As a result, the parent's showLoadError passes its page check
     * whenever no load-more is running.
     */
    private int pageIndex2 = 1;

    @Override
    protected int getPageIndex() {
        return pageIndex2;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        loadData();
    }

    @Override
    protected void onRefresh() {
        refreshData();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // Built on the base context rather than the activity.
        return new LinearLayoutManager(getBaseContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The page loader stays up until handlePageResponse or showLoadError hides it.
        showPageLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findView(R.id.title_bar);
        // The title is set once, from getPageTitle, during view setup.
        titleBar.setCenterTitle(getPageTitle());
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        placeholderView = (PlaceholderView) findView(R.id.placeholder_view);
        // Must be assigned before initRefreshLayout, which reads it through getRefreshLayout and
        // does nothing when it is null.
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        initRefreshLayout();
        // Load-more starts off; handlePageResponse turns it on when the response reports more
        // pages.
        setLoadMoreEnabled(false);
        setRefreshEnabled(true);
        recyclerView.setLayoutManager(createLayoutManager());
        // The adapter must exist before bindEventListeners runs, which initViewData does after
        // initView.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first, then the default back handling still runs.
        finishActivity();
        super.onBackPressed();
    }

    @Override
    protected void bindEventListeners() {
        titleBar.setListener((v, action, actionValue) -> onTitleBarAction(v, action, actionValue));
        placeholderView.setPageErrorRetryListener(view -> onPlaceholderRetry(view));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }
}
