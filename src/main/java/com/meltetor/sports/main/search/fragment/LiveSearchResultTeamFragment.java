/*
 * Shows the team results of a live search in a list, fed by LiveSearchResultTeamhVM. The keyword
 * travels from newInstance through the "search" argument into the view model in initVM, and search
 * can replace it and reload. bindEvent sends every refreshData value to showSearchResult, which
 * fills the adapter or shows the empty or error page. Tapping a row opens the team detail route
 * with the team's sport and team ids; taps on child views do nothing.
 */
package com.meltetor.sports.main.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.data.live.data.entity.Teams;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.anchor.adapter.AnchorSearchTeamAdapter;
import com.meltetor.sports.main.search.vm.LiveSearchResultTeamhVM;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultTeamFragment extends BaseRcvFragment {
    /**
     * Created in the constructor, so getAdapter never hands the base class a null adapter.
     */
    private AnchorSearchTeamAdapter teamAdapter;
    private LiveSearchResultTeamhVM viewModel;

    public LiveSearchResultTeamFragment() {
        teamAdapter = new AnchorSearchTeamAdapter(new ArrayList<>());
    }

    /**
     * No filtering happens here, and a non-empty list is set on the adapter as it is. A failure
     * while the network is connected shows the empty page. A failure without a connection shows
     * the error page with the result message. Both failure branches clear the adapter.
     */
    private void showSearchResult(LiveDataResult liveDataResult) {
        finishRefresh();

        if (liveDataResult == null) {
            return;
        }

        if (liveDataResult.isSuccess()) {
            List<Teams> dataList = (List<Teams>) liveDataResult.getData();
            if (dataList != null && dataList.size() > 0) {
                teamAdapter.setNewData(dataList);
            } else {
                showPageEmpty("暂无相关球队");
            }
        } else {
            if (NetWorkUtils.isNetworkConnected(AppContext.getAppContext())) {
                teamAdapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无相关球队");
            } else {
                teamAdapter.setNewData(new ArrayList<>());
                showPageError(liveDataResult.getMessage());
            }
        }
    }

    public static LiveSearchResultTeamFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("search", keyword);

        LiveSearchResultTeamFragment fragment = new LiveSearchResultTeamFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return teamAdapter;
    }

    @Override
    protected void handleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // An out-of-range position or a null entry throws inside the try. The click is then logged
        // and ignored instead of crashing.
        try {
            List<Teams> list = teamAdapter.getData();
            Teams teams = list.get(position);
            ARouter.getInstance()
                    .build("/SCORE/MatchLibDetailTeamActivity")
                    .withSerializable("sportId", teams.getSportId())
                    .withSerializable("teamId", teams.getTeamId())
                    .navigation(mContext);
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

    public void search(String keyword) {
        viewModel.setKeyword(keyword);
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultTeamhVM.class);

        Bundle args = getArguments();
        if (args != null) {
            String keyword = args.getString("search");
            viewModel.setKeyword(keyword);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // The cast requires the recycler's layout params to be FrameLayout params. The 10dp top
        // margin is converted to pixels for the current screen density.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.topMargin = DisplayUtil.dp2px(10.0f);
        recyclerView.setLayoutParams(params);

        statusView.setEmptyImage(R.drawable.ic_search_empty);
        // Refresh and load-more gestures are off, so results change through search.
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
    }

    @Override
    protected void loadMoreData() {
        viewModel.loadMore();
    }
}
