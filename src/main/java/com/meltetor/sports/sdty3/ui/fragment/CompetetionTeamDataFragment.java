package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty3.model.kog.KogLeague;
import com.meltetor.sports.sdty3.ui.adapter.kog.KogLeagueRcvAdapter;
import com.meltetor.sports.sdty3.vm.CompetitionTeamVM;

/** A team's data in the tournaments it plays (rank, wins, losses, score). */
public class CompetetionTeamDataFragment extends BaseListESportsFragment<KogLeague> {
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
    protected BaseQuickAdapter<KogLeague, BaseViewHolder> createAdapter() {
        return new KogLeagueRcvAdapter(getContext());
    }

    @Override
    protected void observeData() {
        viewModel.teamDataLiveData.observe(this, listObserver());
    }

    @Override
    protected void requestData() {
        viewModel.loadTeamData(sportId, teamId);
    }
}
