/*
 * Base activity for paged lists with SmartRefreshLayout. initRefreshLayout installs any custom
 * header or footer and routes pull-to-refresh and load-more to the onRefresh and onLoadMore hooks,
 * tracking which one is running in loadingMore. Subclasses pass each result to handlePageResponse
 * or each failure to showLoadError. Both close the refresh indicators and loaders, then update the
 * adapter, the page counter and the load-more switch.
 */
package com.meltetor.sports.sdty3.base;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltetor.sports.baselib.data.PageResponse;

public abstract class BaseRefreshESportsActivity extends BaseESportsActivity {
    private int pageIndex = 1;
    /**
     * True from the load-more callback until the next result or error, and cleared when a refresh
     * starts.
     */
    private boolean loadingMore;

    protected abstract SmartRefreshLayout getRefreshLayout();

    protected void onRefresh() {
    }

    protected void onLoadMore() {
    }

    protected void initRefreshLayout() {
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        // Returns without wiring anything when the subclass has no refresh layout yet.
        if (refreshLayout == null) {
            return;
        }
        RefreshHeader header = createHeader();
        if (header != null) {
            refreshLayout.setRefreshHeader(header);
        }
        RefreshFooter footer = createFooter();
        if (footer != null) {
            refreshLayout.setRefreshFooter(footer);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cleared first so that an error during refresh is treated as a first-page failure
                // by showLoadError.
                loadingMore = false;
                BaseRefreshESportsActivity.this.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadingMore = true;
                BaseRefreshESportsActivity.this.onLoadMore();
            }
        });
    }

    protected int getPageIndex() {
        return pageIndex;
    }

    /**
     * Reads the field directly, so it is not affected by a subclass override of getPageIndex.
     */
    protected int getNextPageIndex() {
        return pageIndex + 1;
    }

    /**
     * 重置pageIndex
     */
    protected int resetPageIndex() {
        // handlePageResponse does not reset the counter on page 1, so subclasses call this when
        // they start a refresh.
        pageIndex = 1;
        return pageIndex;
    }

    protected RefreshFooter createFooter() {
        return null;
    }

    protected RefreshHeader createHeader() {
        return null;
    }

    protected void setRefreshEnabled(boolean isEnabled) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableRefresh(isEnabled);
        }
    }

    protected void setLoadMoreEnabled(boolean enabled) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableLoadMore(enabled);
        }
    }

    protected void finishLoadMore() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishLoadMore();
        }
    }

    protected void finishRefresh() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishRefresh();
        }
    }

    protected <T> void handlePageResponse(PageResponse<T> response, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        loadingMore = false;
        finishRefresh();
        finishLoadMore();
        hidePageLoading();
        hideDialogLoading();
        // A null response or adapter shows the empty page and leaves the list and the load-more
        // switch unchanged.
        if (response == null || adapter == null) {
            showPageEmpty();
            return;
        }
        // Page 1 replaces the list. Any other page adds one to the counter, so after page 2
        // arrives pageIndex goes from 1 to 2 and getNextPageIndex gives 3. The counter counts
        // responses, not the pageNum they carry.
        if (response.getPageNum() == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            this.pageIndex = this.pageIndex + 1;
        }
        if (response.getList() != null) {
            adapter.addData(response.getList());
        }
        // Checked after the new items are added, so an empty page 1 shows the empty state.
        if (adapter.getData().isEmpty()) {
            showPageEmpty();
        }
        // For example, pageNum 2 of totalPage 3 keeps load-more on, and 3 of 3 turns it off.
        setLoadMoreEnabled(response.getPageNum() < response.getTotalPage());
    }

    protected <T> void showLoadError(String error, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        // loadingMore is captured before it is cleared. A failed load-more therefore keeps the
        // list already shown, and the error page with a cleared list appears only for a first-page
        // failure.
        boolean wasLoadingMore = loadingMore;
        loadingMore = false;
        finishRefresh();
        finishLoadMore();
        hidePageLoading();
        hideDialogLoading();
        if (getPageIndex() == 1 && !wasLoadingMore) {
            showPageError(error);
            if (adapter != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
