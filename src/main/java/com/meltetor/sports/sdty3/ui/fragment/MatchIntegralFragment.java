package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.sdty3.model.kog.KogLeague;
import com.meltetor.sports.sdty3.ui.adapter.kog.KogLeagueRcvAdapter;
import com.meltetor.sports.sdty3.vm.MatchIntegralVM;

import java.util.List;

/** A tournament's standings by stage and group; with promote it shows the promotion table. */
public class MatchIntegralFragment extends BaseMatchESportsFragment {
    private KogLeagueRcvAdapter adapter;
    private int sportId;
    private String leagueId;
    private boolean promote;
    private MatchIntegralVM viewModel;

    public static MatchIntegralFragment newInstance(int sportId, String leagueId, boolean promote) {
        Bundle args = new Bundle();
        args.putInt("sportId", sportId);
        args.putString("leagueId", leagueId);
        args.putBoolean("promote", promote);
        MatchIntegralFragment fragment = new MatchIntegralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        sportId = args.getInt("sportId");
        leagueId = args.getString("leagueId", "");
        promote = args.getBoolean("promote");
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchIntegralVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new KogLeagueRcvAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void observeData() {
        LiveDataObserver<List<KogLeague>> observer = new LiveDataObserver<List<KogLeague>>() {
            @Override
            public void onSuccess(List<KogLeague> data) {
                hidePageLoading();
                adapter.setNewData(data);
                if (data == null || data.isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                hidePageLoading();
                showPageError(ErrorUtil.getMessage(msg));
            }
        };
        viewModel.integralData.observe(this, observer);
        viewModel.promoteData.observe(this, observer);
    }

    @Override
    protected void requestData() {
        if (promote) {
            viewModel.loadPromote(sportId, leagueId);
        } else {
            viewModel.loadIntegral(sportId, leagueId);
        }
    }

    @Override
    protected void setRetryListener() {
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }
}
