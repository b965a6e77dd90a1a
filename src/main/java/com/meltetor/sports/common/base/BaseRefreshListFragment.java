package com.meltetor.sports.common.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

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

    /**
     * Ends the loading of a page; a failed first page empties the adapter and shows the error.
     * True when the result is a success to show.
     */
    protected boolean endPageLoading(LiveDataResult<?> result, boolean refresh, BaseQuickAdapter adapter) {
        hidePageLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        if (result == null) {
            return false;
        }
        if (!result.isSuccess()) {
            if (refresh) {
                adapter.setNewData(new ArrayList<>());
                showPageError(result.getMessage());
            }
            return false;
        }
        return true;
    }
}
