/*
 * Shows a two-column staggered grid of videos with pull-to-refresh and automatic load-more, both
 * driven by MicroVideoVM. Refresh and load-more results arrive through two LiveData observers: a
 * refresh replaces the adapter's list or shows an empty or error page, while load-more appends.
 * The view model is given the grid's RecyclerView, so each request can read the videos already in
 * the adapter. Tapping a video stores the whole list in MicroVideoParams and launches the next
 * screen with the tapped position.
 */
package com.meltetor.sports.micro_video.fragment;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.micro_video.activity.HelpFeedbackActivity;
import com.meltetor.sports.micro_video.adapter.MicroVideoHomeAapter;
import com.meltetor.sports.micro_video.bean.MicroVideo;
import com.meltetor.sports.micro_video.presenter.MicroVideoVM;
import com.meltetor.sports.micro_video.util.MicroVideoParams;
import com.meltetor.sports.sdty1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯页的小视频: the video feed in two columns; a tap opens the player at that video.
 */
public class MicroVideoHomeFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private MicroVideoHomeAapter adapter;
    private MicroVideoVM viewModel;

    public static MicroVideoHomeFragment newInstance() {
        return new MicroVideoHomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oht;
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(MicroVideoVM.class);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findView(R.id.x0);
        refreshLayout = findView(R.id.hS);
        placeholderView = findView(R.id.hM);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new MicroVideoHomeAapter(new ArrayList<>(), getContext());
        recyclerView.setAdapter(adapter);
        // Handing over the RecyclerView lets MicroVideoVM send the ids of the videos in this
        // adapter with each feed request.
        viewModel.setRecyclerView(recyclerView);
        setupRefresh();
        setAutoLoadMoreEnabled(true);
    }

    @Override
    protected void bindEvent() {
        // Retry shows the loading page and reruns the first load.
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            initData();
        });
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> result) {
                hidePageLoading();
                finishLoadingMore();
                // Whether more pages exist is read from the view model on every result, failures
                // included, before the result is checked.
                setLoadMoreEnabled(viewModel.isEnableLoadMore());
                if (result == null) {
                    return;
                }
                // Three outcomes: a non-empty success replaces the list; a success with null or no
                // data clears it and shows the empty page; a failure shows the server's message on
                // the error page.
                if (result.isSuccess() && result.getData() != null && !result.getData().isEmpty()) {
                    adapter.setNewData(result.getData());
                } else if (result.isSuccess()) {
                    adapter.setNewData(new ArrayList<>());
                    showPageEmpty(getString(R.string.yq));
                } else {
                    showPageError(result.getMsg());
                }
            }
        });
        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> result) {
                finishRefreshing();
                setLoadMoreEnabled(viewModel.isEnableLoadMore());
                // A failed load-more, or one with null data, is ignored and leaves the current
                // list as it is.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    adapter.addData(result.getData());
                }
            }
        });
        adapter.setOnItemClickListener(this::openVideo);
    }

    private void openVideo(BaseQuickAdapter adapter, View view, int position) {
        // The list is stored in MicroVideoParams before launch, and the tapped position goes as
        // the last param string, so position 3 is sent as "3".
        MicroVideoParams.setVideoList(this.adapter.getData());
        HelpFeedbackActivity.launch(this, MicroVideoParams.buildParams("1", "", "", "", "", "true", "false", String.valueOf(position)), 10000);
    }

    @Override
    protected void initData() {
        viewModel.refresh();
    }

    @Override
    protected void onRefresh() {
        viewModel.refresh();
    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void processClick(View view) {
    }
}
