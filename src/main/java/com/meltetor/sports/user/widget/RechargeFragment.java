package com.meltetor.sports.user.widget;

import com.meltetor.sports.common.base.BaseRefreshListFragment;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.RechargeListAdapter;
import com.meltetor.sports.user.ui.presenter.RechargeVM;
import com.meltetor.sports.user.ui.tk.UMyMActivity;

import java.util.ArrayList;

/**
 * The recharge records tab, paged. A result with the end flag stops loading more; codes 101
 * (empty first page) and 102 (no more pages) are not errors; rows come with the result's data.
 */
public class RechargeFragment extends BaseRefreshListFragment {
    private RechargeVM viewModel;
    private RechargeListAdapter adapter = new RechargeListAdapter(new ArrayList<>());
    private boolean refreshing;

    public RechargeFragment() {
        super(R.layout.user_fragment_record_list, R.id.user_record_refresh, R.id.user_record_placeholder, R.id.user_record_list);
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(RechargeVM.class);
    }

    @Override
    protected void initView() {
        setupList(adapter);
        // A record's detail link (the adapter's child click) opens the order it was paid by.
        adapter.setOnItemChildClickListener((list, view, position) ->
                UMyMActivity.startPayOrder(getActivity(), adapter.getItem(position).getPayOrderId(), false));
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
            getRefreshLayout().finishLoadMore();
            getRefreshLayout().finishRefresh();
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
                getRefreshLayout().setEnableLoadMore(false);
            } else if (refreshing) {
                getRefreshLayout().setEnableLoadMore(true);
            }
            if (adapter.getData().isEmpty() && (result.getData() != null || result.getCode() == 101)) {
                showPageEmpty();
            }
        });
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
