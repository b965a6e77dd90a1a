package com.meltetor.sports.user.widget;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.SpendListAdapter;
import com.meltetor.sports.user.data.WallSpendData;
import com.meltetor.sports.user.ui.presenter.SpendVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The spend records tab, paged, optionally narrowed to one month.
 */
public class SpendFragment extends BaseRefreshFragment {
    private SpendVM viewModel;
    private SpendListAdapter adapter = new SpendListAdapter(new ArrayList<>());
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;

    public static SpendFragment newInstance(int type) {
        SpendFragment fragment = new SpendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows only the records of this month, from the first page.
     */
    public void filterByMonth(int year, int month) {
        viewModel.setYearMonth(year, month);
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_record_list;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(SpendVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.user_record_placeholder);
        refreshLayout = findView(R.id.user_record_refresh);
        RecyclerView recyclerView = findView(R.id.user_record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        setupRefresh();
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        viewModel.refreshData.observe(this, result -> onRecords((LiveDataResult<List<WallSpendData.WallSpendListData>>) result, true));
        viewModel.loadMoreData.observe(this, result -> onRecords((LiveDataResult<List<WallSpendData.WallSpendListData>>) result, false));
    }

    private void onRecords(LiveDataResult<List<WallSpendData.WallSpendListData>> result, boolean refresh) {
        hidePageLoading();
        refreshLayout.l();
        refreshLayout.p();
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            if (refresh) {
                adapter.setNewData(new ArrayList<>());
                showPageError(result.getMessage());
            }
            return;
        }
        if (refresh) {
            adapter.setNewData(result.getData());
        } else if (result.getData() != null) {
            adapter.addData(result.getData());
        }
        if (adapter.getData().isEmpty()) {
            showPageEmpty();
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void onRefresh() {
        viewModel.refresh();
    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }
}
