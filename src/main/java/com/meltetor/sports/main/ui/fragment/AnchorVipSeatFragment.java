/*
 * Shows an anchor's VIP-seat list with refresh and paged load-more. initVM reads the anchor id
 * from the "anchorId" argument and gives it to the view model. bindEvent routes the view model's
 * refresh results to a handler that replaces the rows, and its load-more results to one that
 * appends. Each handler reads a special error code: Integer.MIN_VALUE on refresh shows an empty
 * page, and Integer.MAX_VALUE on load-more marks the end of the data.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.main.ui.adapter.AnchorVipSeatAdapter;
import com.meltetor.sports.main.vm.AnchorVipSeatVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播 贵宾席列表
 */
public class AnchorVipSeatFragment extends BaseRcvFragment {
    private AnchorVipSeatAdapter adapter = new AnchorVipSeatAdapter(new ArrayList<>());

    private AnchorVipSeatVM viewModel;

    private String anchorId;

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.refreshData.observe(this, result -> handleRefreshResult(result));
        viewModel.loadMoreData.observe(this, result -> handleLoadMoreResult(result));
    }

    @Override
    protected void loadMoreData() {
        viewModel.loadMore();
    }

    @Override
    protected void loadRefreshData() {
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorVipSeatVM.class);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // The default is an empty string when the key is missing. anchorId stays null only
            // when there are no arguments, and it is passed to the view model either way.
            anchorId = bundle.getString("anchorId", "");
        }
        viewModel.setAnchorId(anchorId);
    }


    private void handleRefreshResult(LiveDataResult result) {
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List data = (List) result.getData();
            // A successful refresh with rows replaces the list and enables load-more. An empty
            // success only turns load-more off and leaves the current rows in place.
            if (data != null && data.size() > 0) {
                adapter.setNewData(data);

                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
            }
        } else {
            // 判断错误码
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty("");
            } else {
                //判断网络错误
                if (NetWorkUtils.isNetworkAvailable(AppContext.getAppContext())) {
                    adapter.setNewData(new ArrayList<>());
                    setLoadMoreEnabled(false);
                    showPageEmpty("");
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        }
    }


    private void handleLoadMoreResult(LiveDataResult result) {
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List vipSeatInfos = (List) result.getData();
            if (vipSeatInfos != null && vipSeatInfos.size() > 0) {
                // Without existing data the rows are replaced. Otherwise new rows are appended in
                // place and the whole list is redrawn.
                if (adapter.getData() == null) {
                    adapter.replaceData(vipSeatInfos);
                } else {
                    adapter.getData().addAll(vipSeatInfos);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // 判断错误码
            if (result.getErrorCode() == Integer.MAX_VALUE) {
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
        }
    }


}
