/*
 * Base fragment for paged lists with SmartRefreshLayout, the fragment counterpart of the refresh
 * activity but without a load-more flag. initRefreshLayout installs any custom header or footer
 * and forwards pull-to-refresh and load-more to the onRefresh and onLoadMore hooks. Subclasses
 * pass results to handlePageResponse or failures to showLoadError, which close the indicators and
 * loaders and update the adapter, the page counter and the load-more switch.
 */
package com.meltetor.sports.sdty3.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltetor.sports.baselib.data.PageResponse;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.widget.DividerItemDecoration;

public abstract class BaseRefreshESportsFragment extends BaseESportsFragment {
    /**
     * Protected, so subclasses can also change the counter directly. handlePageResponse adds one
     * for each non-first page.
     */
    protected int pageIndex = 1;

    protected abstract SmartRefreshLayout getRefreshLayout3();

    @Override
    protected void onRefresh() {
    }

    @Override
    protected void onLoadMore() {
    }

    @Override
    public void setRefreshEnabled(boolean isEnabled) {
        // Each refresh helper does nothing while getRefreshLayout3 returns null.
        if (getRefreshLayout3() != null) {
            getRefreshLayout3().setEnableRefresh(isEnabled);
        }
    }

    @Override
    protected RefreshFooter createRefreshFooter() {
        return null;
    }

    /**
     * 设置加载更多是否启用
     */
    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        if (getRefreshLayout3() != null) {
            getRefreshLayout3().setEnableLoadMore(enabled);
        }
    }

    @Override
    public void finishRefresh() {
        if (getRefreshLayout3() != null) {
            getRefreshLayout3().finishRefresh();
        }
    }

    @Override
    public void finishLoadMore() {
        if (getRefreshLayout3() != null) {
            getRefreshLayout3().finishLoadMore();
        }
    }

    protected int getPageIndex() {
        return pageIndex;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        // Builds a DividerItemDecoration from a 4dp value converted to pixels by DisplayUtil, with
        // the include-first, include-last and include-edge flags set.
        return new DividerItemDecoration(0, DisplayUtil.dp2px(4.0F), 0, 0, 0)
                .setIncludeFirst(true).setIncludeLast(true).setIncludeEdge(true);
    }

    protected int getNextPageIndex() {
        return pageIndex + 1;
    }

    /**
     * 重置pageIndex
     */
    protected int resetPageIndex() {
        // handlePageResponse never resets the counter, so a refresh must call this itself.
        pageIndex = 1;
        return pageIndex;
    }

    protected void initRefreshLayout() {
        SmartRefreshLayout refreshLayout3 = getRefreshLayout3();
        // Returns without wiring anything when the subclass has not yet assigned its refresh
        // layout.
        if (refreshLayout3 == null) {
            return;
        }
        RefreshHeader refreshHeader = createRefreshHeader();
        if (refreshHeader != null) {
            refreshLayout3.setRefreshHeader(refreshHeader);
        }
        RefreshFooter refreshFooter = createRefreshFooter();
        if (refreshFooter != null) {
            refreshLayout3.setRefreshFooter(refreshFooter);
        }
        refreshLayout3.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BaseRefreshESportsFragment.this.onRefresh();
            }
        });
        refreshLayout3.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                BaseRefreshESportsFragment.this.onLoadMore();
            }
        });
    }

    /**
     * 显示错误信息
     */
    protected <T> void showLoadError(String error, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        finishRefresh();
        finishLoadMore();
        hidePageLoading();
        hideDialogLoading();
        // There is no load-more flag here. A failed first load-more, while pageIndex is still 1,
        // also shows the error page and clears the list.
        if (getPageIndex() != 1) {
            return;
        }
        showPageError(error);
        if (adapter == null) {
            return;
        }
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    protected <T> void handlePageResponse(PageResponse<T> response, BaseQuickAdapter<T, BaseViewHolder> adapter) {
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
        // Page 1 clears the backing list directly, with no notify call here, unlike showLoadError.
        // Any other page adds one to the counter, for example from 1 to 2 when page 2 arrives.
        if (response.getPageNum() == 1) {
            adapter.getData().clear();
        } else {
            this.pageIndex = this.pageIndex + 1;
        }
        if (response.getList() != null) {
            adapter.addData(response.getList());
        }
        // Checked after adding, so a page 1 with no items shows the empty state.
        if (adapter.getData().isEmpty()) {
            showPageEmpty();
        }
        // For example, pageNum 1 of totalPage 1 turns load-more off, and 1 of 4 turns it on.
        setLoadMoreEnabled(response.getPageNum() < response.getTotalPage());
    }
}
