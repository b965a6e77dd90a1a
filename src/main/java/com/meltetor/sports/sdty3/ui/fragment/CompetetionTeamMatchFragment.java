package com.meltetor.sports.sdty3.ui.fragment;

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

/** A team's finished matches; a tap opens the match page of its game. */
public class CompetetionTeamMatchFragment extends BaseTeamESportsFragment<MatchItem> {

    public static CompetetionTeamMatchFragment newInstance(int teamId, int sportId) {
        CompetetionTeamMatchFragment fragment = new CompetetionTeamMatchFragment();
        fragment.setArguments(teamArgs(teamId, sportId));
        return fragment;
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
