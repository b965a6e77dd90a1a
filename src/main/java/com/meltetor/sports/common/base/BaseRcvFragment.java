package com.meltetor.sports.common.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A list screen: a refresh layout holding a RecyclerView with the subclass's adapter, and a status
 * (placeholder) view over it. Pull to refresh calls onRefresh(), loading more calls loadMoreData(), taps
 * on rows and row children go to handleItemClick / handleItemChildClick. A subclass may give its own
 * layout (getLayoutId); the first refresh layout, RecyclerView and placeholder in it are used.
 * The first load starts when the page first shows (initData calls loadData).
 */
public abstract class BaseRcvFragment extends BaseRefreshFragment {
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    /** The same refresh layout (the name some lists use). */
    protected SmartRefreshLayout mRefreshLayout;
    protected PlaceholderView statusView;
    /** The list's adapter, as getAdapter() gave it. */
    protected BaseQuickAdapter mAdapter;

    /** The list's adapter (asked once, when the view is made, after getIntentData); by default the one createAdapter() makes. */
    protected BaseQuickAdapter getAdapter() {
        return createAdapter();
    }

    protected BaseQuickAdapter createAdapter() {
        return null;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View viewBindRootView() {
        if (getLayoutId() != 0) return null;
        FrameLayout root = new FrameLayout(requireContext());
        refreshLayout = new SmartRefreshLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        FrameLayout content = new FrameLayout(requireContext());
        content.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        statusView = new PlaceholderView(requireContext());
        statusView.setId(R.id.placeholder_view);
        // Hidden until the page shows a state; a white ground, as the list pages' own, so a message shown over kept rows reads alone.
        statusView.setBgColor(0xffffffff);
        statusView.setVisibility(View.GONE);
        root.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        if (recyclerView == null) recyclerView = find(view, RecyclerView.class);
        if (refreshLayout == null) refreshLayout = find(view, SmartRefreshLayout.class);
        if (statusView == null) statusView = find(view, PlaceholderView.class);
        mRefreshLayout = refreshLayout;
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
        }
        setupRefresh();
        super.onViewCreated(view, savedInstanceState);
    }

    /** The adapter is asked for once the page's arguments are read (getIntentData), as it may be made from them. */
    @Override
    protected void afterIntentData() {
        if (recyclerView == null) return;
        BaseQuickAdapter adapter = getAdapter();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setOnItemClickListener((a, v, position) -> dispatchItemClick(a, v, position));
            adapter.setOnItemChildClickListener((a, v, position) -> dispatchItemChildClick(a, v, position));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        refreshLayout = null;
        mRefreshLayout = null;
        statusView = null;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return (V) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return statusView;
    }

    @Override
    protected void onLoadMore() {
        loadMoreData();
    }

    /** Loads the next page. */
    protected void loadMoreData() {
    }

    /** Loads the first page again; by default refreshList(). */
    protected void loadRefreshData() {
        refreshList();
    }

    /** Loads the page's data (its first load and each pull come here); by default loadRefreshData(). */
    protected void loadData() {
        loadRefreshData();
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    /** A row tap goes to each of the row hooks (a subclass overrides the one it uses). */
    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        handleItemClick(adapter, view, position);
        onItemClick(adapter, view, position);
        onItemClicked(adapter, view, position);
        onListItemClick(adapter, view, position);
    }

    private void dispatchItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        handleItemChildClick(adapter, view, position);
        onItemChildClick(adapter, view, position);
        onItemChildClicked(adapter, view, position);
        onListItemChildClick(adapter, view, position);
    }

    protected void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onListItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /** Pull to refresh, and the first load: reloads the list (loadData()). */
    @Override
    protected void onRefresh() {
        loadData();
    }

    protected void refreshList() {
    }

    /** Ends the pull (the layout's finishRefresh(), which the base's finishLoadingMore calls) and hides the page state; the answer's handler shows an empty or error page again. */
    public void finishRefresh() {
        finishLoadingMore();
        hidePageLoading();
    }

    /** Ends a load-more (the layout's finishLoadMore()), then the pull and the page state as finishRefresh does. */
    public void finishLoading() {
        finishRefreshing();
        finishRefresh();
    }

    /** Starts a refresh as if the list were pulled; a layout that takes no pull (or none) loads the first page at once. */
    public void startRefresh() {
        if (refreshLayout == null || !refreshLayout.autoRefresh()) {
            onRefresh();
        }
    }
}
