package com.meltetor.sports.user.widget;

import android.os.Bundle;

import com.meltetor.sports.common.base.BaseRefreshListFragment;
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
public class SpendFragment extends BaseRefreshListFragment {
    private SpendVM viewModel;
    private SpendListAdapter adapter = new SpendListAdapter(new ArrayList<>());

    public SpendFragment() {
        super(R.layout.user_fragment_record_list, R.id.user_record_refresh, R.id.user_record_placeholder, R.id.user_record_list);
    }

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
    public void initVM() {
        viewModel = getViewModel(SpendVM.class);
    }

    @Override
    protected void initView() {
        setupList(adapter);
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        viewModel.refreshData.observe(this, result -> onRecords(result, true));
        viewModel.loadMoreData.observe(this, result -> onRecords(result, false));
    }

    private void onRecords(LiveDataResult<List<WallSpendData.WallSpendListData>> result, boolean refresh) {
        if (!endPageLoading(result, refresh, adapter)) {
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
    protected void onRefresh() {
        viewModel.refresh();
    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }
}
