/*
 * Shows a paged history of exchange records from MemberVM inside a SmartRefreshLayout.
 * Pull-to-refresh reloads page 1, and reaching the end of the list fetches the next page. page and
 * isRefresh are the state shared by the request paths and the single observer. Each request sets
 * them before calling the view model, and the observer reads them to decide between replacing and
 * appending rows and when to stop paging. The observer judges each answer against the current page
 * value, not against the page that request asked for.
 */
package com.meltetor.sports.user.ui.member.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.user.adapter.PrizeHistoryAdapter;
import com.meltetor.sports.user.databinding.Lu8Binding;
import com.meltetor.sports.user.ui.member.bean.MemberQiupiaoChangeQiuzuanHistoryiBean;
import com.meltetor.sports.user.ui.member.vm.MemberVM;

import java.util.ArrayList;
import java.util.List;

public class PrizeRedemtionHistoryFragment extends BaseRefreshFragment {

    private MemberVM viewModel;
    private Lu8Binding binding;
    private PrizeHistoryAdapter historyAdapter;
    /**
     * Last page requested, starting at 1.
     */
    int page = 1;
    /**
     * True for page-1 loads so the observer replaces rows; false for load-more so the observer
     * appends.
     */
    private boolean isRefresh = true;

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    protected void setupRefresh() {
        // The header, footer and both listeners are only attached when the binding supplies a
        // layout.
        if (getRefreshLayout() != null) {
            getRefreshLayout().setRefreshHeader(createRefreshHeader());
            getRefreshLayout().setRefreshFooter(createRefreshFooter());
            getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    PrizeRedemtionHistoryFragment.this.onRefresh();
                }
            });
            getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    PrizeRedemtionHistoryFragment.this.onLoadMore();
                }
            });
        }
    }

    @Override
    protected void onLoadMore() {
        isRefresh = false;
        // The pre-increment moves to the next page before the request, so after page 1 the first
        // load-more asks for page 2.
        viewModel.loadQiupiaoChangeHistory(++page);
    }

    @Override
    protected void onRefresh() {
        isRefresh = true;
        page = 1;
        viewModel.loadQiupiaoChangeHistory(page);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public static PrizeRedemtionHistoryFragment newInstance(String memberFee) {
        Bundle args = new Bundle();
        PrizeRedemtionHistoryFragment fragment = new PrizeRedemtionHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initVM() {
        viewModel = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        RouteManager.instance.inject(this);
        binding.listView.setLayoutManager(new LinearLayoutManager(mContext));
        historyAdapter = new PrizeHistoryAdapter(new ArrayList<>());
        binding.listView.setAdapter(historyAdapter);
        setupRefresh();
        setLoadMoreEnabled(true);
        setAutoLoadMoreEnabled(true);
    }

    @Override
    protected void initData() {
        showPageLoading();
        // Resets to page 1 but leaves isRefresh unchanged; it starts true from its initializer, so
        // the first result replaces the empty list.
        page = 1;
        viewModel.loadQiupiaoChangeHistory(page);
    }

    @Override
    protected void bindEvent() {
        viewModel.qiupiaoChangeHistory.observe(this, memberQiupiaoChangeQiuzuanHistoryiBeanLiveDataResult -> {
            // Every result stops the dialog loader, the page loader and both refresh animations,
            // whatever the outcome.
            hideDialogLoading();
            hidePageLoading();
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();

            try {
                MemberQiupiaoChangeQiuzuanHistoryiBean historyiBean = memberQiupiaoChangeQiuzuanHistoryiBeanLiveDataResult.getData();
                if (memberQiupiaoChangeQiuzuanHistoryiBeanLiveDataResult.isSuccess() && historyiBean!=null) {
                    int totalPage = historyiBean.getTotalPage();
                    // Only exact equality ends paging: with totalPage 3, the answer received while
                    // page is 3 marks no more data, and earlier pages leave load-more open.
                    if (totalPage == page)
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    List<MemberQiupiaoChangeQiuzuanHistoryiBean.ListBean> list = historyiBean.getList();
                    if (list != null && list.size() > 0) {
                        if (isRefresh){
                            // The adapter's list is cleared before the new one is set, so a
                            // refresh drops the old pages.
                            historyAdapter.getData().clear();
                            historyAdapter.setNewData(list);
                        }else
                            historyAdapter.addData(list);
                    } else{
                        // An empty page turns load-more off. On a refresh it also shows the empty
                        // placeholder; on load-more, the rows already shown stay.
                        binding.refreshLayout.setEnableLoadMore(false);
                        if (isRefresh)
                            showPageEmpty();
                    }
                }else{
                    // A failed result or missing data is handled the same way as an empty page.
                    binding.refreshLayout.setEnableLoadMore(false);
                    if (isRefresh)
                        showPageEmpty();
                }
            } catch (Exception e) {
                // Exceptions are only printed; the loaders and refresh animations were already
                // stopped above.
                e.printStackTrace();
            }
        });

    }

    @Override
    public View viewBindRootView() {
        binding = Lu8Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

}
