/*
 * Lists horn items from HornVM in a RecyclerView inside a SmartRefreshLayout that allows auto
 * load-more but no pull-to-refresh. initData shows the page loader and requests the first page.
 * The refreshData observer replaces the list or shows an empty or error page. The loadMoreData
 * observer appends items or marks that no more data exists. The base class drives paging through
 * the onLoadMore and onRefresh hooks, and the placeholder retry reruns initData.
 */
package com.meltetor.sports.main.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.data.live.data.itemdata.TheHornItem;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.adapter.TheHornAdapter;
import com.meltetor.sports.main.vm.HornVM;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/LIVE/LiveRecordActivity")
public class LiveRecordActivity extends BaseRefreshActivity {
    private CommonTitleBar titleBar;

    private SmartRefreshLayout refreshLayout;

    private PlaceholderView placeholderView;

    private RecyclerView recyclerView;

    private HornVM hornViewModel;

    private TheHornAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_record;
    }

    /**
     * These getters hand the base refresh activity the views found in initView, so they return
     * null until initView has run.
     */
    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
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
    protected void initView() {
        titleBar = (CommonTitleBar) this.findViewById(R.id.title_bar);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refresh_layout);
        placeholderView = (PlaceholderView) this.findViewById(R.id.placeholder_view);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<TheHornItem> itemList = new ArrayList<>();
        adapter = new TheHornAdapter(itemList);
        recyclerView.setAdapter(adapter);
        // setupRefresh runs before the enable flags are set, so load-more is turned on and
        // pull-to-refresh off on top of whatever it configures.
        setupRefresh();
        setAutoLoadMoreEnabled(true);
        setRefreshEnabled(false);
        setFooterEmptyText("暂无更多内容");
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Bound after super.initVM(), and it must exist before initData and bindEvent use it.
        hornViewModel = getViewModel(HornVM.class);
    }

    @Override
    protected void initData() {
        // The loader is hidden again by whichever observer receives the first result.
        showPageLoading();
        hornViewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener((v) -> {
            onRetryClick(v);
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });
        // The first page and every refresh arrive here. Load-more pages arrive on loadMoreData
        // below.
        hornViewModel.refreshData.observe(this, (data) -> {
            onRefreshResult(data);
        });
        // Loading state is finished before the null check, so a null result still stops the
        // spinners.
        hornViewModel.loadMoreData.observe(this, (data) -> {
            hidePageLoading();
            getRefreshLayout().finishLoadMore();
            getRefreshLayout().finishRefresh();
            if (null == data) {
                return;
            }
            if (data.isSuccess()) {
                // When the adapter has no list yet, the page becomes the adapter's data. Otherwise
                // it is appended in place, and the whole list is redrawn.
                if (adapter.getData() == null) {
                    adapter.setNewData(data.getData());
                } else {
                    adapter.getData().addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Only the Integer.MAX_VALUE error code ends paging. Other load-more errors leave
                // load-more enabled.
                if (data.getErrorCode() == Integer.MAX_VALUE) {
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void onRetryClick(View v) {
        initData();
    }



    private void onRefreshResult(LiveDataResult<List<TheHornItem>> data) {
        hidePageLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        // Clears any earlier no-more-data state, so a fresh first page can page again.
        getRefreshLayout().resetNoMoreData();
        if (null == data) {
            return;
        }
        if (data.isSuccess()) {
            List<TheHornItem> list = adapter.getData();
            if (null != list) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                list = new ArrayList<>();
            }
            list.addAll(data.getData());
            if (!list.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                showPageEmpty("暂无数据");
            }
            // Load-more is enabled only when the first page has items. Example: zero items shows
            // "暂无数据" and disables paging.
            getRefreshLayout().setEnableLoadMore(!list.isEmpty());
        } else {
            adapter.setNewData(new ArrayList<>());
            getRefreshLayout().setEnableLoadMore(false);
            // Integer.MIN_VALUE is shown as an empty page. Any other error code shows the network
            // error page with the retry listener.
            if (data.getErrorCode() != Integer.MIN_VALUE) {
                showPageError("网络出小差，连接失败～");
            } else {
                showPageEmpty("暂无数据");
            }
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onLoadMore() {
        hornViewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        hornViewModel.refresh();
    }

}
