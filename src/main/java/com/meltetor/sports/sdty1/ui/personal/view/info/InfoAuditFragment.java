/*
 * Shows a paged, pull-to-refresh list of news items for one user id, with inline video playback.
 * InfoAuditVM loads the pages and publishes them on refreshData and loadMoreData. Each page has
 * every item's gray flag cleared and is passed through processNews before the adapter shows it. An
 * AutoPlayPresenter attached to the list plays an item when its play control is tapped. It pauses
 * when the fragment pauses or becomes invisible, and is released on destroy.
 */
package com.meltetor.sports.sdty1.ui.personal.view.info;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.smartrefresh.CustomClassicsFooter;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.ui.community.bean.InfoPlayInfo;
import com.meltetor.sports.sdty1.ui.community.presenter.AutoPlayPresenter;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoAuditAdapter;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.meltetor.sports.sdty1.ui.personal.vm.info.InfoAuditVM;
import com.meltetor.sports.sdty1.widget.GoodView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class InfoAuditFragment extends BaseRefreshFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;


    private InfoAuditAdapter adapter;
    private List<InfoNews> infoList = new ArrayList<>();
    private AutoPlayPresenter autoPlayPresenter;
    private InfoAuditVM viewModel;

    /**
     * Created in bindEvent and disposed in onDestroy.
     */
    private CompositeDisposable disposables;
    private GoodView goodView;

    private void observeViewModel() {
        viewModel.refreshData.observe(this, this::handleRefreshResult);
        viewModel.loadMoreData.observe(this, this::handleLoadMoreResult);
    }

    private void bindRetryListener() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading page is shown again before reloading, so progress is visible while
                // the first page reloads.
                showPageLoading();
                viewModel.refresh();
            }
        });
    }

    /**
     * 处理刷新结果
     */
    private void handleRefreshResult(LiveDataResult result) {
        // Indicators are stopped before the null check so no spinner is left running.
        finishRefreshAndLoad();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List list = (List) result.getData();
            if (list != null && list.size() > 0) {
                List<InfoNews> tmpList = list;
                // Every item's gray flag is reset to false before processNews sees the page.
                for (int i = 0, len = tmpList.size(); i < len; i++) {
                    InfoNews bean = tmpList.get(i);
                    bean.setGray(false);
                }
                // The adapter receives the list returned by processNews, not the raw page.
                List<InfoNews> dataList = viewModel.processNews(list);
                adapter.setNewData(dataList);
            } else {
                adapter.setNewData(new ArrayList<>());
            }
            // A null or empty page clears the previous items, so hasMore is false and the empty
            // page is shown.
            boolean hasMore = adapter.getData() != null && adapter.getData().size() > 0;

            setLoadMoreEnabled(hasMore);
            if (!hasMore) {//没有数据
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            }
        } else {
            // Integer.MIN_VALUE is handled as an empty result: the list is cleared and paging
            // turned off.
            if (result.getCode() == Integer.MIN_VALUE) {//没有数据
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            } else {
                // While connected, any other failure is also shown as an empty page; only an
                // offline failure shows the error page, whose retry listener reloads.
                if (NetWorkUtils.isConnected(AppContext.getAppContext())) {
                    adapter.setNewData(new ArrayList<>());
                    setLoadMoreEnabled(false);
                    showPageEmpty(AppUtils.getStringById(R.string.gy));
                } else {//请求错误
                    showPageError(result.getMessage());
                }
            }
        }
    }

    private void handleLoadMoreResult(LiveDataResult result) {
        finishRefreshAndLoad();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List list = (List) result.getData();
            if (list != null && list.size() > 0) {
                List<InfoNews> tmpList = list;
                for (int i = 0, len = tmpList.size(); i < len; i++) {
                    InfoNews bean = tmpList.get(i);
                    bean.setGray(false);
                }
                List<InfoNews> dataList = viewModel.processNews(list);
                // Processed items are appended to the adapter's list, or installed with
                // replaceData when the adapter has none.
                if (adapter.getData() == null) {
                    adapter.replaceData(dataList);
                } else {
                    adapter.getData().addAll(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {//加载失败
            // Integer.MAX_VALUE puts the footer into its no-more-data state; other failures only
            // stop the spinner.
            if (result.getCode() == Integer.MAX_VALUE) {//没有数据
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    /**
     * The user id is stored under the "userId" key read in initVM.
     */
    public static InfoAuditFragment newInstance(String userId) {
        InfoAuditFragment fragment = new InfoAuditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void finishRefreshAndLoad() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void setAutoPlayEnabled(boolean isEnable) {
        // Only pausing is handled: passing true does nothing here.
        if (autoPlayPresenter != null && !isEnable) {
            autoPlayPresenter.pause();
        }
    }

    @Override
    protected RefreshFooter createRefreshFooter() {
        return new CustomClassicsFooter(getActivity());
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        // The next page is requested from the view model; its result arrives on loadMoreData.
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        disposables = new CompositeDisposable();
        observeViewModel();
        bindRetryListener();
        adapter.setOnPlayItemChildClickListener(new InfoZoneCollectionAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                // Tapping an item's play control plays that position once initData has created the
                // auto-play presenter.
                if (autoPlayPresenter != null) {
                    autoPlayPresenter.play(position);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.osi;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        // The auto-play presenter is created here and attached to the list after the first refresh
        // is requested; the click and visibility handlers guard against it being null before this
        // runs.
        autoPlayPresenter = new AutoPlayPresenter(new InfoPlayInfo());

        viewModel.refresh();
        autoPlayPresenter.attach(getActivity(), recyclerView);
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(InfoAuditVM.class);
        // Without arguments the view model's user id is never set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String userId = bundle.getString("userId");
            viewModel.setUserId(userId);
        }
    }

    @Override
    protected void initView() {
        goodView = new GoodView(getActivity());
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.lnq));

        placeholderView = (PlaceholderView) findView(R.id.hM);
        refreshLayout = (SmartRefreshLayout) findView(R.id.hS);
        recyclerView = (RecyclerView) findView(R.id.x0);
        setupRefresh();

        //adapter
        adapter = new InfoAuditAdapter(getActivity(), infoList, "");
        recyclerView.setAdapter(adapter);

        // Load-more starts off and is turned on by setLoadMoreEnabled once a refresh leaves at
        // least one item.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes pending subscriptions and releases the player so no playback outlives the
        // fragment.
        disposables.dispose();
        if (autoPlayPresenter != null) {
            autoPlayPresenter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the fragment pauses.
        setAutoPlayEnabled(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible to the user pauses playback; becoming visible does not resume it.
        setAutoPlayEnabled(isVisibleToUser);
    }

    @Override
    protected void processClick(View view) {
    }
}
