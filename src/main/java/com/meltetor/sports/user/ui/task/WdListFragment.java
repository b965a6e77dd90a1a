/*
 * Shows withdrawal records as a pull-to-refresh list with paging, driven by WdListPresenter.
 * reload and onRefresh clear the rows and request the first page, and onLoadMore requests the next
 * one. The presenter answers through two LiveData streams. The refreshData observer replaces the
 * rows and chooses between the list, the empty page and the error page. The loadMoreData observer
 * appends rows. Load-more stays off until a refresh returns at least one row.
 */
package com.meltetor.sports.user.ui.task;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.WdrawalListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class WdListFragment extends BaseRefreshFragment {

    /**
     * Set in initVM; reload, the refresh callbacks and bindEvent all dereference it.
     */
    private WdListPresenter presenter;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;

    private WdListAdapter adapter;

    /**
     * Empties the backing list and notifies the adapter; the new rows come from the
     * setNewData in the refresh observer.
     */
    private void clearAdapterData() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used for the first load and for the error page's retry. It shows the full-page loader, then
     * clears and refreshes; either LiveData observer hides the loader again.
     */
    private void reload() {
        showPageLoading();
        clearAdapterData();
        presenter.refresh();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }

    /**
     * Pull-to-refresh path, with no page loader. Load-more is switched back on in case an earlier
     * empty or failed result turned it off; the refresh observer may turn it off again.
     */
    @Override
    protected void onRefresh() {
        clearAdapterData();
        presenter.refresh();
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        presenter.refreshData.observe(this, new Observer<LiveDataResult<List<WdrawalListBean.WdItemBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WdrawalListBean.WdItemBean>> result) {
                // Stops the page loader and both refresh indicators before looking at the result,
                // so none of them keeps running on a null or failed result.
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();

                if (result == null) return;

                if (result.isSuccess()) {//success
                    adapter.setNewData(result.getData());
                    // Load-more is offered only when the first page has rows; an empty successful
                    // result also shows the empty page.
                    boolean loadMoreEnabled = adapter.getData() != null && adapter.getData().size() > 0;
                    getRefreshLayout().setEnableLoadMore(loadMoreEnabled);

                    if (!loadMoreEnabled) {
                        showPageEmpty("暂无数据");
                    }

                } else {//error
                    // On failure the rows are dropped and load-more is turned off. Code
                    // Integer.MIN_VALUE counts as an empty state and shows its message on the
                    // empty page. Any other code shows the error page, whose retry listener calls
                    // reload.
                    adapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    if (result.getCode() == Integer.MIN_VALUE) {
                        showPageEmpty(result.getMessage());
                    } else {
                        showPageError(result.getMessage());
                    }

                }
            }
        });

        presenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<WdrawalListBean.WdItemBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WdrawalListBean.WdItemBean>> result) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();

                if (result == null) return;

                if (result.isSuccess()) {//success
                    // initView gives the adapter an empty list, so rows are normally appended to
                    // the existing list and then redrawn.
                    if (adapter.getData() == null) {
                        adapter.setNewData(result.getData());
                    } else {
                        adapter.getData().addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {//error
                    // Only code Integer.MAX_VALUE triggers finishLoadMoreWithNoMoreData(); other load-more failures keep the
                    // rows already shown.
                    if (result.getCode() == Integer.MAX_VALUE) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lv7;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        reload();
    }

    @Override
    public void initVM() {
        presenter = getViewModel(WdListPresenter.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findViewById(R.id.x5w);
        refreshLayout = (SmartRefreshLayout) findView(R.id.x5b);
        setupRefresh();
        // Auto load-more is enabled, but load-more itself stays off until the refresh observer
        // finds at least one row.
        setAutoLoadMoreEnabled(true);
        setLoadMoreEnabled(false);
        RecyclerView rv_society_circle_list = (RecyclerView) findView(R.id.x5s);
        // Starts with an empty, non-null list so that clearAdapterData and the load-more append
        // can work on getData().
        adapter = new WdListAdapter(new ArrayList<>());
        rv_society_circle_list.setAdapter(adapter);
    }

    @Override
    protected void processClick(View v) {

    }
}
