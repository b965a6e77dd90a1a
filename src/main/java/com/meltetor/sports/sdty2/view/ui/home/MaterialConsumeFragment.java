/*
 * Shows a paged material list loaded by ConsumeMaterialVM for the user id in its params, built on
 * the base list fragment. initVM creates the view model and gives it that user id. initData shows
 * the loading page and asks for the first page, and results come back through the base class
 * observers. A purchase or publish event, a follow change for the same user, or the retry button
 * each reload from the first page.
 */
package com.meltetor.sports.sdty2.view.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.common.utils.NavigationUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.vm.ConsumeMaterialVM;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialAdapter;

/**
 * 我的消费
 */

@Route(path = "/INFORMATION/MaterialConsumeFragment")
public class MaterialConsumeFragment extends BaseMaterialListFragment {

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private ConsumeMaterialVM consumeViewModel;
    private Button navigateButton;


    private void onRetryClick(View view) {
        initData();
    }

    /**
     * Reloads only when the follow change concerns the user this list was built for;
     * materialParams.getUserId() is expected to be non-null because equals is called on it.
     */
    private void onFollowChanged(FollowState followState) {
        if (followState == null) return;
        if (materialParams.getUserId().equals(followState.getUserId())) {
            initData();
        }
    }


    /**
     * Stores the params under the key that the base initVM reads back.
     */
    public static MaterialConsumeFragment newInstance(MaterialParams filedata) {
        MaterialConsumeFragment fragment = new MaterialConsumeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", filedata);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.y0);
    }

    @Override
    public LoadMoreVM<MaterialData> getLoadMoreViewModel() {
        return consumeViewModel;
    }

    @Override
    protected void onDataChanged(String proId, int type) {
        // Ignores the product id and the event type and reloads from the first page.
        consumeViewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
        /*关注状态变化时刷新数据*/
        FollowState.registerFollowChangeEvent(this, this::onFollowChanged);

        navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button on the empty page does not open a screen itself; it posts a
                // navigation event naming the fourth main tab.
                NavigationUtils.postTaskIntegralEvent(NavigationUtils.MainTab.fourthTabTitle);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.omr;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        consumeViewModel.refresh();
    }

    @Override
    public void initVM() {
        // super.initVM must come first, because it fills materialParams, which the user id is read
        // from.
        super.initVM();
        consumeViewModel = getViewModel(ConsumeMaterialVM.class);
        consumeViewModel.setUserId(materialParams.getUserId());

    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.hS);
        placeholderView = findView(R.id.hM);
        // The extra layout is inflated into the placeholder's empty container, so the button with
        // id fJo exists only after this inflate and is looked up inside that container.
        LinearLayout emptyLayout = placeholderView.findViewById(R.id.eG);
        LayoutInflater.from(getActivity()).inflate(R.layout.o04, emptyLayout, true);
        recyclerView = findView(R.id.x0);
        navigateButton = emptyLayout.findViewById(R.id.fJo);
        navigateButton.setText(getString(R.string.nf));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter();
        recyclerView.setAdapter(adapter);
        setupRefresh();
        setAutoLoadMoreEnabled(true);
        // Load-more starts disabled; handleRefreshResult enables it only after a non-empty first
        // page.
        setLoadMoreEnabled(false);
        setFooterEmptyText(getString(R.string.nb));


    }

}
