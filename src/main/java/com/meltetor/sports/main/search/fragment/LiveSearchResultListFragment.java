package com.meltetor.sports.main.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search-result tab of one kind (anchors, live rooms, matches, news). It uses the same result flow as
 * the team tab, without filtering and with a 10dp top margin on the list. A subclass gives its adapter,
 * view model, the view model's keyword setter and empty text, and opens a tapped row.
 */
public abstract class LiveSearchResultListFragment<T, VM extends LoadMoreVM<T>> extends BaseRcvFragment {
    private final BaseQuickAdapter<T, ?> resultAdapter;
    private final Class<VM> viewModelClass;
    private final KeywordSetter<VM> keywordSetter;
    private final String emptyText;
    protected VM viewModel;

    /** Passes the keyword to the view model (each view model has its own setKeyword). */
    interface KeywordSetter<VM> {
        void setKeyword(VM viewModel, String keyword);
    }

    protected LiveSearchResultListFragment(BaseQuickAdapter<T, ?> resultAdapter, Class<VM> viewModelClass,
                                           KeywordSetter<VM> keywordSetter, String emptyText) {
        this.resultAdapter = resultAdapter;
        this.viewModelClass = viewModelClass;
        this.keywordSetter = keywordSetter;
        this.emptyText = emptyText;
    }

    /** Opens the target of a tapped row. */
    protected abstract void openItem(T item);

    static <F extends LiveSearchResultListFragment<?, ?>> F withKeyword(F fragment, String keyword) {
        Bundle args = new Bundle();
        args.putString("search", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    private void showSearchResult(LiveDataResult liveDataResult) {
        // Runs before the null check, so the refresh indicator always stops.
        finishRefresh();

        if (liveDataResult == null) {
            return;
        }

        if (liveDataResult.isSuccess()) {
            List<T> dataList = (List<T>) liveDataResult.getData();
            if (dataList != null && dataList.size() > 0) {
                resultAdapter.setNewData(dataList);
                hidePageLoading();
            } else {
                // An empty success clears the rows of an earlier word.
                resultAdapter.setNewData(new ArrayList<>());
                showPageEmpty(emptyText);
            }
        } else {
            // With a connection, a failure shows the "no results" page. Only when offline does the
            // error page show the server message.
            if (NetWorkUtils.isNetworkConnected(AppContext.getAppContext())) {
                resultAdapter.setNewData(new ArrayList<>());
                showPageEmpty(emptyText);
            } else {
                resultAdapter.setNewData(new ArrayList<>());
                showPageError(liveDataResult.getMessage());
            }
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return resultAdapter;
    }

    @Override
    protected void handleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // An out-of-range position or a null item throws inside this block. The exception is only
        // logged, so the click does nothing.
        try {
            openItem(resultAdapter.getData().get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRefresh() {
        viewModel.refresh();
    }

    @Override
    protected void handleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.refreshData.observe(this, liveDataResult -> showSearchResult(liveDataResult));
    }

    /** Sets the new keyword and refreshes; the result arrives through the refreshData observer. */
    public void search(String keyword) {
        keywordSetter.setKeyword(viewModel, keyword);
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(viewModelClass);

        Bundle args = getArguments();
        if (args != null) {
            String keyword = args.getString("search");
            keywordSetter.setKeyword(viewModel, keyword);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // The cast requires the recycler's layout params to be FrameLayout.LayoutParams, otherwise
        // it throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.topMargin = DisplayUtil.dp2px(10.0f);
        recyclerView.setLayoutParams(params);

        statusView.setEmptyImage(R.drawable.ic_search_empty);
        // Refresh and load-more are off, so results come only from the view model.
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
    }

    @Override
    protected void loadMoreData() {
        viewModel.loadMore();
    }
}
