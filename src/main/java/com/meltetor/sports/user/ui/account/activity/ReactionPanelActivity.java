/*
 * Shows a pull-to-refresh list of banner entries loaded through ActiveCenterVM and opens the
 * tapped entry's link in WebActivity. initView binds the views and creates the adapter over the
 * shared banners list. initData shows the loading page and asks the view model for banners.
 * Results arrive through the observed LiveData in onDataLoaded, which refills the list in place
 * and notifies the adapter, or shows the empty or error placeholder. The error placeholder's retry
 * button reruns initData.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.HttpApiConstant;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.activity.vm.ActiveCenterVM;
import com.meltetor.sports.user.ui.account.adapter.ActiveCenterRcvAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReactionPanelActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ActiveCenterRcvAdapter adapter;
    /**
     * The adapter is built over this same list instance, so the list is refilled in place with
     * clear and addAll, never reassigned, to keep the adapter in sync.
     */
    private List<CommonBannerInfo> banners = new ArrayList<>();
    private ActiveCenterVM viewModel;

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadBanners();
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Both action codes 1 and 2 close the screen.
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });
        // 设置刷新监听
        refreshLayout.setOnRefreshListener(refreshLayout -> this.onRefresh(refreshLayout));
        // 观察数据变化
        viewModel.banners.observe(this, result -> this.onDataLoaded(result));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The tapped position indexes straight into banners. Any exception in this
                    // block, such as a null link reaching Uri.parse, is printed and the tap then
                    // does nothing.
                    if (banners.isEmpty() || banners.get(position) == null) {
                        return;
                    }
                    // buildUpon keeps the link's existing query, so parameters below are appended
                    // after it.
                    Uri link = Uri.parse(banners.get(position).getLink());
                    Uri.Builder builder = link.buildUpon();
                    // The session goes only to the app's own hosts: its API hosts and its H5 pages' host.
                    String host = link.getHost();
                    if (host != null && (HttpApiConstant.getHostList().contains(host)
                            || host.equals(Uri.parse(HttpApiConstant.getH5StaticDomain()).getHost()))) {
                        builder.appendQueryParameter("token", LoginManager.getToken())
                                .appendQueryParameter("phone", LoginManager.getPhone())
                                .appendQueryParameter("areaNo", LoginManager.getAreaNo());
                    }
                    Uri uri = builder
                            // 标识 安卓调用H5界面
                            .appendQueryParameter("client_type", "android")
                            .build();
                    WebActivity.start(mContext, uri.toString(), "", true, -1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Retry repeats the first-load path: it shows loading and requests banners again.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.l7f;
    }


    private void setupRecyclerView() {
        // The adapter is created here during initView, because bindEvent sets its item click
        // listener and needs it to exist.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActiveCenterRcvAdapter(getContext(), banners);
        recyclerView.setAdapter(adapter);
    }

    // 下拉刷新回调
    private void onRefresh(RefreshLayout refreshLayout) {
        // A manual pull shows the page loading state too, the same as the first load.
        showPageLoading();
        viewModel.loadBanners();
    }

    // 数据加载结果处理
    private void onDataLoaded(LiveDataResult result) {
        // finishRefresh runs on every result, success or failure, so the pull header stops in both
        // cases.
        refreshLayout.finishRefresh();
        hidePageLoading();
        if (result.isSuccess()) {
            // The result data is cast to a raw List and its items are treated as CommonBannerInfo
            // by the adapter and click handler.
            List res = (List) result.getData();
            // On an empty successful result, the previous banners are left in the list and only
            // the empty page is shown.
            if (!res.isEmpty()) {
                banners.clear();
                banners.addAll(res);
                notifyAdapterChanged();
            } else {
                showPageEmpty("暂无活动");
            }
        } else {
            showPageError(result.getErrorMsg());
        }
    }

    // 更新Adapter数据
    private void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        placeholderView = findViewById(R.id.hM);
        refreshLayout = (SmartRefreshLayout) findView(R.id.xWn);
        // Load-more is turned off, so the list only supports pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findView(R.id.xW1);
        RefreshHeader refreshHeader = createRefreshHeader();
        if (refreshHeader != null) {
            refreshLayout.setRefreshHeader(refreshHeader);
        }
        setupRecyclerView();
    }

    /**
     * Subclasses can override this to supply a different header. Returning null keeps the layout's
     * default header.
     */
    protected RefreshHeader createRefreshHeader() {
        return new ClassicsHeader(this);
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public void initVM() {
        // viewModel has to be set before initData and bindEvent call into it.
        viewModel = getViewModel(ActiveCenterVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
}
