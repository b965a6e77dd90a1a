/*
 * Shows one ranking as two stacked lists: the first three entries go to a header list that numbers
 * them 1 to 3, and the rest go to the main list below it. A subclass supplies the view model
 * class, the live data to observe and the load call. initVM fetches the view model, initView
 * observes rankList(), and initData shows the loading page and calls loadRank. Follow taps from
 * either list go to onFollowClick. A failure shows the error page, whose retry runs initData
 * again.
 */
package com.meltetor.sports.main.liveroom.fragment;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.adapter.FansBaseRankAdapter;

import java.util.ArrayList;
import java.util.List;

/** A ranking tab of the ranking screen: the rows its view model publishes, the error page with a retry on a failure. */
public abstract class BaseLiveRankFragment<VM extends BaseViewModel> extends BaseFragment {
    /**
     * Set in initVM from viewModelClass(). Subclasses read it inside rankList() and loadRank(), so
     * both need initVM to have run first.
     */
    protected VM viewModel;
    private FansBaseRankAdapter adapter;
    /** The top three, numbered 1 to 3 above the rows that FansBaseRankAdapter numbers from 4. */
    private FansBaseRankAdapter topAdapter;
    private PlaceholderView placeholderView;

    protected abstract Class<VM> viewModelClass();

    /** The ranking the view model publishes. */
    protected abstract LiveDataWrap<List<AnchorRankBean>> rankList();

    /** Asks the view model for the ranking. */
    protected abstract void loadRank();

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_list;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(viewModelClass());
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.main_list_placeholder);
        RecyclerView recyclerView = findView(R.id.main_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansBaseRankAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // The tapped position is looked up in this adapter's own data. Rows in the header list
        // have their own listener on topAdapter below.
        adapter.setOnItemChildClickListener((a, v, position) -> onFollowClick(adapter.getItem(position)));
        // The anonymous subclass binds a row as usual and then overwrites the rank text with
        // position + 1. For example, the third header row (position 2) shows "3".
        topAdapter = new FansBaseRankAdapter(new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AnchorRankBean item, int position) {
                super.convert(helper, item, position);
                helper.setText(R.id.lIv, String.valueOf(position + 1));
            }
        };
        topAdapter.setOnItemChildClickListener((a, v, position) -> onFollowClick(topAdapter.getItem(position)));
        // The top list is a separate RecyclerView added as the main adapter's header, so it
        // scrolls together with the rows. Nested scrolling is off so that the outer list handles
        // all scrolling.
        RecyclerView top = new RecyclerView(getContext());
        top.setLayoutManager(new LinearLayoutManager(getContext()));
        top.setNestedScrollingEnabled(false);
        top.setAdapter(topAdapter);
        adapter.addHeaderView(top);
        rankList().observe(getViewLifecycleOwner(), new LiveDataObserver<List<AnchorRankBean>>() {
            @Override
            public void onSuccess(List<AnchorRankBean> data) {
                hidePageLoading();
                // For example, 10 entries give topCount 3: the header gets entries 0 to 2 and the
                // main list gets 3 to 9. With 2 entries the header gets both and the main list
                // gets the empty subList(2, 2). Each slice is copied into a new ArrayList because
                // subList is only a view of data.
                int topCount = Math.min(3, data.size());
                topAdapter.setNewData(new ArrayList<>(data.subList(0, topCount)));
                adapter.setNewData(new ArrayList<>(data.subList(topCount, data.size())));
            }

            @Override
            public void onError(int code, @Nullable String message) {
                showPageError(message);
            }
        });
        // Retry only reloads. The observer registered above stays in place, so the next result
        // fills the lists again.
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    /** A tap on a row's follow button (the adapter hands it as an item-child click). */
    protected void onFollowClick(AnchorRankBean item) {
    }

    @Override
    protected void initData() {
        // The loading page stays up until onSuccess hides it or onError replaces it with the error
        // page.
        showPageLoading();
        loadRank();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // This is the placeholder found in initView, so it is null before the view is built.
        return placeholderView;
    }
}
