package com.meltetor.sports.common.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A refreshable list page: its layout holds a SmartRefreshLayout, a PlaceholderView and a
 * RecyclerView, found by the ids the subclass gives; the rows stand one under the other.
 */
public abstract class BaseRefreshListFragment extends BaseRefreshFragment {
    private final int layoutId;
    private final int refreshId;
    private final int placeholderId;
    private final int listId;

    protected BaseRefreshListFragment(int layoutId, int refreshId, int placeholderId, int listId) {
        this.layoutId = layoutId;
        this.refreshId = refreshId;
        this.placeholderId = placeholderId;
        this.listId = listId;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return findView(refreshId);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findView(placeholderId);
    }

    /** Shows the adapter's rows in the list and sets up refreshing. */
    protected RecyclerView setupList(RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findView(listId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        setupRefresh();
        return recyclerView;
    }
}
