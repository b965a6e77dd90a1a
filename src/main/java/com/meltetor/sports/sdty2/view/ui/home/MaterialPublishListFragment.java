/*
 * Lists material published by one user, filtered by the play type and sport tab selected in a
 * parent MaterialPublishFragment. First load, retry, tab switch, data change and follow change all
 * end in refreshWithParentTab, which copies the parent's selections into MaterialPublishListVM
 * before it refreshes. The end of each refresh is broadcast on a key built from the parent's hash
 * code. An app-bar offset event resizes one view in the layout.
 */
package com.meltetor.sports.sdty2.view.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.vm.MaterialPublishListVM;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialAdapter;
import com.meltetor.sports.sdty2.view.ui.fragemnt.MaterialPublishFragment;

import java.util.List;

/**
 * 发布列表
 */
public class MaterialPublishListFragment extends BaseMaterialListFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private MaterialPublishListVM publishListVM;
    /**
     * Added to the app-bar offset to compute the view height in applyAppBarOffset.
     */
    private static final int MAXIMUM_OFFSET = 608;

    public MaterialPublishListFragment() {

    }

    /**
     * Stores the params as a Serializable under the key "params" in the fragment arguments, so
     * they survive recreation.
     */
    public static MaterialPublishListFragment newInstance(MaterialParams materialParams) {
        MaterialPublishListFragment publishListFragment = new MaterialPublishListFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", materialParams);
        publishListFragment.setArguments(args);
        return publishListFragment;
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.nm);
    }

    @Override
    public LoadMoreVM<MaterialData> getLoadMoreViewModel() {
        return publishListVM;
    }

    @Override
    protected void handleRefreshResult(LiveDataResult<List<MaterialData>> result) {
        // Posted before the base handling, on a key suffixed with the parent's hash code, so only
        // listeners for the same parent get the end-of-refresh signal.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + this.materialParams.getParentHashCode(), Integer.class).post(1);
        super.handleRefreshResult(result);
    }

    @Override
    protected void onDataChanged(String userId, int type) {
        refreshWithParentTab();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // 点击空页面重试
        placeholderView.setPageErrorRetryListener(this::onPageErrorRetry);
        // follow
        FollowState.registerFollowChangeEvent(this, this::onFollowChanged);

        // The key includes the parent fragment's hash code. A parent must therefore exist when
        // bindEvent runs, and only that parent's tab switches reach this list.
        LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + getParentFragment().hashCode(), Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 只重置和更新publishListVM 里面的两个参数
                showPageLoading();
                refreshWithParentTab();
            }
        });

        View imageView = findView(R.id.eM7);
        LiveEventBus.get("KEY_PERSION_ACTIVITY_APP_BAR_STATE", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                applyAppBarOffset(imageView, integer);
            }
        });
    }

    private static void applyAppBarOffset(View view, Integer verticalOffset) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // 负数转正数
        layoutParams.height = Math.abs(verticalOffset + MAXIMUM_OFFSET) ;
        view.setLayoutParams(layoutParams);
    }

    private void onPageErrorRetry(View v) {
        initData();
    }

    private void onFollowChanged(FollowState followState) {
        if (followState != null) {
            // materialParams.getUserId() must be non-null here. A follow change for the shown user
            // reloads the list with the loading page.
            if (materialParams.getUserId().equals(followState.getUserId())) {
                initData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ohv;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initVM() {
        super.initVM();
        publishListVM = getViewModel(MaterialPublishListVM.class);
        // The VM gets only the user id here; play type and sport type are set on each
        // refreshWithParentTab call.
        publishListVM.setUserId(materialParams.getUserId());
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.hS);
        placeholderView = findView(R.id.hM);

        recyclerView = findView(R.id.x0);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter();
        // Rows are drawn without author details. Paging in this list uses the manual load-more
        // control, not automatic loading.
        adapter.setShowAuthor(false);
        recyclerView.setAdapter(adapter);
        setupRefresh();

        setAutoLoadMoreEnabled(false);
        setLoadMoreEnabled(true);

        setFooterEmptyText(getString(R.string.nb));
    }

    @Override
    protected void initData() {
        showPageLoading();
        refreshWithParentTab();
    }

    private void refreshWithParentTab() {
        // Nothing happens when there is no parent or the parent is another type, so the page stays
        // in whatever state the caller left it.
        if (getParentFragment() != null && getParentFragment() instanceof MaterialPublishFragment) {

            int playType = ((MaterialPublishFragment) getParentFragment()).getZoneFilterSelect();
            int sportType = ((MaterialPublishFragment) getParentFragment()).getTabSelected();
            // A negative selection from the parent counts as not ready and skips the refresh.
            // Otherwise the zero-based tab index becomes a one-based sport type: tab 0 gives sport
            // type 1.
            if (playType >= 0 && sportType >= 0) {
                publishListVM.setSetPlayType(playType);
                publishListVM.setSportType(sportType + 1);
                publishListVM.refresh();
            }
        }
    }
}
