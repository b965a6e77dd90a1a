/*
 * Shows the material list filtered by the parent MaterialHomeFragment's current SelectorFilter.
 * Every load goes through applyFilterAndRefresh, which copies the filter into MaterialListVM and
 * refreshes. The first page arrives in this class's own handleRefreshResult, which also sets the
 * adapter's row style from the result's extra value. The pull gesture's onRefresh does nothing;
 * reloads come from bus events, and each load start or end is posted back on the bus so listeners
 * can follow the paging state.
 */
package com.meltetor.sports.sdty2.view.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.entity.SelectorFilter;
import com.meltetor.sports.sdty2.model.vm.MaterialListVM;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialAdapter;

import java.util.ArrayList;
import java.util.List;

public class MaterialListFragment extends BaseMaterialListFragment {

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private MaterialListVM listViewModel;
    /**
     * Set when the first missing-filter retry is scheduled, so the delayed retry happens at most
     * once per fragment instance.
     */
    private boolean filterWaited;

    /**
     * Maps the result's extra to a list type: only the String "2" gives 1, while null, other types
     * and other strings give 0.
     */
    private int resolveListType(Object type) {
        return (type == null || !(type instanceof String) || !((String) type).equals("2"))
                ? 0 : 1;
    }


    private void onRetryClick(View view) {
        initData();
    }


    public static MaterialListFragment newInstance(MaterialParams filedata) {
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", filedata);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 应用父 Fragment 的筛选条件，设置 filter 并刷新。
     * 如果 filter 不可用，延迟重试一次。
     */
    private void applyFilterAndRefresh() {
        Fragment parent = getParentFragment();
        // Does nothing unless the fragment is hosted by MaterialHomeFragment and initVM has set
        // both the params and the view model.
        if (parent == null
                || !(parent instanceof MaterialHomeFragment)
                || materialParams == null
                || listViewModel == null) {
            return;
        }
        MaterialHomeFragment homeFragment = (MaterialHomeFragment) parent;
        SelectorFilter filter = homeFragment.getCurrentFilter();
        if (filter != null) {
            listViewModel.setFilter(filter);
            listViewModel.refresh();
            showDialogLoading();
        } else if (!filterWaited) {
            filterWaited = true;
            View target = recyclerView;
            if (target != null) {
                target.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyFilterAndRefresh();
                    }
                }, 1000L);
            }
        }
    }


    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        // Announces the start of a load-more on the bus before asking for the next page;
        // handleLoadMoreResult posts the matching end event.
        LiveEventBus.get("KEY_LOADMORE_EVENT_START_XX", Integer.class).post(1);
        super.onLoadMore();

    }

    @Override
    public LoadMoreVM<MaterialData> getLoadMoreViewModel() {
        return listViewModel;
    }

    @Override
    protected void handleLoadMoreResult(LiveDataResult<List<MaterialData>> result) {
        LiveEventBus.get("KEY_LOADMORE_EVENT_END_XX", Integer.class).post(1);
        super.handleLoadMoreResult(result);
    }

    @Override
    protected void handleRefreshResult(LiveDataResult<List<MaterialData>> result) {
        // Repeats the base refresh handling, but also hides the dialog loader shown by
        // applyFilterAndRefresh, posts the refresh-end event, and sets the row style before rows
        // are added.
        LiveEventBus.get("KEY_REFRESH_EVENT_END_XX", Integer.class).post(1);
        hidePageLoading();
        hideDialogLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        getRefreshLayout().resetNoMoreData();
        if (result != null && adapter != null) {
            if (result.isSuccess()) {
                adapter.setListType(resolveListType(result.getExtra()));
                List<MaterialData> datas = adapter.getData();
                if (datas != null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    datas = new ArrayList<>();
                }
                datas.addAll(result.getData());
                if (!datas.isEmpty()) {
                    adapter.notifyDataSetChanged();
                } else {
                    showPageEmpty(getEmptyMessage());
                }
                getRefreshLayout().setEnableLoadMore(!datas.isEmpty());
            } else {
                adapter.setNewData(new ArrayList<>());
                getRefreshLayout().setEnableLoadMore(false);
                // Unlike the base class, a failure with any other code also shows the empty page,
                // with its own message, instead of the error page.
                if (result.getCode() == Integer.MIN_VALUE) {
                    showPageEmpty(getEmptyMessage());
                } else {
                    showPageEmpty(getString(R.string.gu));
                }
            }
        }


    }

    @Override
    protected void onDataChanged(String proId, int type) {
        // Purchase and publish events reload with the parent's current filter; the id and type are
        // ignored.
        applyFilterAndRefresh();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
        LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only a posted value of 0 reloads; other values are ignored.
                if (integer == 0)
                    applyFilterAndRefresh();
            }
        });
        // Scrolls back to the first row whenever anything is posted on this key; the value itself
        // is unused.
        LiveEventBus.get("KEY_MATERIAL_List_SCROLL_TOP_xx", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ohy;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The first load also goes through the parent's filter instead of calling the view model
        // directly.
        applyFilterAndRefresh();
    }

    @Override
    public void initVM() {
        super.initVM();
        listViewModel = getViewModel(MaterialListVM.class);


    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.hS);
        placeholderView = findView(R.id.hM);
        recyclerView = findView(R.id.x0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter();
        recyclerView.setAdapter(adapter);
        setupRefresh();
        // Both automatic and manual load-more start off; handleRefreshResult turns load-more on
        // after a non-empty first page.
        setAutoLoadMoreEnabled(false);
        setLoadMoreEnabled(false);
        setFooterEmptyText("暂无更多内容");


    }

    /**
     * Replaces the base forwarding with nothing, so a pull gesture sends no request of its own.
     */
    @Override
    protected void onRefresh() {
    }
}
