package com.meltetor.sports.user.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.RechargeListAdapter;
import com.meltetor.sports.user.ui.presenter.RechargeVM;

import java.util.ArrayList;

/**
 * The recharge records tab, paged. A result with the end flag stops loading more; codes 101
 * (empty first page) and 102 (no more pages) are not errors; rows come with the result's data.
 */
public class RechargeFragment extends BaseRefreshFragment {
    private RechargeVM viewModel;
    private RechargeListAdapter adapter = new RechargeListAdapter(new ArrayList<>());
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private boolean refreshing;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_record_list;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(RechargeVM.class);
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
        onRefresh();
    }

    @Override
    protected void bindEvent() {
        viewModel.recordsResult.observe(this, result -> {
            hidePageLoading();
            refreshLayout.l();
            refreshLayout.p();
            if (result.getData() != null) {
                if (refreshing) {
                    adapter.setNewData(result.getData());
                } else {
                    adapter.addData(result.getData());
                }
            } else if (refreshing && result.getCode() != 101) {
                showPageError(result.getMessage());
            }
            if (result.isEnd()) {
                refreshLayout.F(false);
            }
            if (adapter.getData().isEmpty() && (result.getData() != null || result.getCode() == 101)) {
                showPageEmpty();
            }
        });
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
        refreshing = true;
        viewModel.loadRecharge(true);
    }

    @Override
    protected void onLoadMore() {
        refreshing = false;
        viewModel.loadRecharge(false);
    }
}
