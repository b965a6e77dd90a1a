package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.data.AnchorZoneParams;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.community.adapter.AnchorDynamicPostAdapter;
import com.meltetor.sports.sdty1.ui.personal.vm.community.PersonalPostReleasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An anchor's posts ("动态" tab): the posts of the params' user, paged, shown with AnchorDynamicPostAdapter. */
@Route(path = "/LIVEzone/AnchorDynamicFragment")
public class AnchorDynamicFragment extends BaseRcvFragment {
    private AnchorDynamicPostAdapter adapter;
    private PersonalPostReleasePresenter viewModel;
    private AnchorZoneParams zoneParams = new AnchorZoneParams();

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new AnchorDynamicPostAdapter(getContext(), new ArrayList<>());
        }
        return adapter;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        Serializable params = bundle == null ? null : bundle.getSerializable("params");
        if (params instanceof AnchorZoneParams) {
            zoneParams = (AnchorZoneParams) params;
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(PersonalPostReleasePresenter.class);
        viewModel.setParams(zoneParams);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.refreshData.observe(this, this::onRefreshResult);
        viewModel.loadMoreData.observe(this, this::onLoadMoreResult);
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    protected void refreshList() {
        viewModel.refresh();
    }

    @Override
    protected void loadMoreData() {
        viewModel.loadMore();
    }

    private void onRefreshResult(LiveDataResult<List<CommunityPost>> result) {
        finishLoading();
        List<CommunityPost> posts = result != null && result.isSuccess() ? result.getData() : null;
        adapter.setNewData(posts == null ? new ArrayList<>() : posts);
        setLoadMoreEnabled(viewModel.isEnableLoadMore());
        if (posts != null && !posts.isEmpty()) {
            hidePageLoading();
        } else if (result != null && !result.isSuccess() && result.getErrorCode() != Integer.MIN_VALUE) {
            showPageError(result.getErrorMsg());
        } else {
            showPageEmpty();
        }
    }

    private void onLoadMoreResult(LiveDataResult<List<CommunityPost>> result) {
        finishLoading();
        if (result != null && result.isSuccess() && result.getData() != null) {
            adapter.addData(result.getData());
        }
        setLoadMoreEnabled(viewModel.isEnableLoadMore());
    }
}
