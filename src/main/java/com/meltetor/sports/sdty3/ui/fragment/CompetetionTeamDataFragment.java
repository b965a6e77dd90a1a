package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.sdty3.model.kog.KogLeague;
import com.meltetor.sports.sdty3.ui.adapter.kog.KogLeagueRcvAdapter;
import com.meltetor.sports.sdty3.vm.CompetitionTeamVM;

import java.util.List;

/** A team's data in the tournaments it plays (rank, wins, losses, score). */
public class CompetetionTeamDataFragment extends BaseMatchESportsFragment {
    private KogLeagueRcvAdapter adapter;
    private int teamId;
    private int sportId;
    private CompetitionTeamVM viewModel;

    public static CompetetionTeamDataFragment newInstance(int teamId, int sportId) {
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("sportId", sportId);
        CompetetionTeamDataFragment fragment = new CompetetionTeamDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        teamId = args.getInt("teamId");
        sportId = args.getInt("sportId");
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new KogLeagueRcvAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void observeData() {
        viewModel.teamDataLiveData.observe(this, new LiveDataObserver<List<KogLeague>>() {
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
        });
    }

    @Override
    protected void requestData() {
        viewModel.loadTeamData(sportId, teamId);
    }

    @Override
    protected void setRetryListener() {
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }
}
