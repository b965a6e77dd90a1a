package com.meltetor.sports.main.liveroom.fragment;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.adapter.FansBaseRankAdapter;
import com.meltetor.sports.main.liveroom.vm.AnchorRankFansVM;

import java.util.ArrayList;
import java.util.List;

/** The popular-anchors ranking tab of the ranking screen (anchor id 0 asks for the whole site), padded to ten rows. */
public class LiveRankAnchorFragment extends BaseFragment {
    private AnchorRankFansVM viewModel;
    private FansBaseRankAdapter adapter;
    private PlaceholderView placeholderView;

    public static LiveRankAnchorFragment newInstance() {
        return new LiveRankAnchorFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_list;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(AnchorRankFansVM.class);
    }

    @Override
    protected void initView() {
        if (viewModel == null) {
            initVM();
        }
        placeholderView = findView(R.id.main_list_placeholder);
        RecyclerView recyclerView = findView(R.id.main_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansBaseRankAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        viewModel.rankList.observe(getViewLifecycleOwner(), new LiveDataObserver<List<AnchorRankBean>>() {
            @Override
            public void onSuccess(List<AnchorRankBean> data) {
                hidePageLoading();
                adapter.setNewData(data);
            }

            @Override
            public void onError(int code, @Nullable String message) {
                showPageError(message);
            }
        });
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadRank(0);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
}
