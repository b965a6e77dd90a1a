package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.sdty3.ui.activity.LiveAnnouncementActivity;
import com.meltetor.sports.sdty3.ui.activity.MentionUserActivity;
import com.meltetor.sports.sdty3.ui.activity.SBaseBSetPsActivity;
import com.meltetor.sports.sdty3.ui.activity.SysMLiActivity;
import com.meltetor.sports.sdty3.ui.adapter.MatchListRcvAdapter;
import com.meltetor.sports.sdty3.vm.CompetitionTeamVM;

/** A team's finished matches; a tap opens the match page of its game. */
public class CompetetionTeamMatchFragment extends BaseListESportsFragment<MatchItem> {
    private int teamId;
    private int sportId;
    private CompetitionTeamVM viewModel;

    public static CompetetionTeamMatchFragment newInstance(int teamId, int sportId) {
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("sportId", sportId);
        CompetetionTeamMatchFragment fragment = new CompetetionTeamMatchFragment();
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
    protected BaseQuickAdapter<MatchItem, BaseViewHolder> createAdapter() {
        return new MatchListRcvAdapter(getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void observeData() {
        viewModel.teamMatchLiveData.observe(this, listObserver());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof MatchItem && ((MatchItem) item).getItemType() != 2) {
            String matchId = ((MatchItem) item).getMatchId();
            if (sportId == MatchEnum.CS.code) {
                SysMLiActivity.start(getContext(), matchId);
            } else if (sportId == MatchEnum.DOTA.code) {
                SBaseBSetPsActivity.start(getContext(), matchId);
            } else if (sportId == MatchEnum.KOG.code) {
                MentionUserActivity.start(getContext(), matchId);
            } else if (sportId == MatchEnum.LOL.code) {
                LiveAnnouncementActivity.launch(getContext(), matchId);
            }
        }
    }

    @Override
    protected void requestData() {
        viewModel.loadTeamMatches(sportId, teamId, false);
    }
}
