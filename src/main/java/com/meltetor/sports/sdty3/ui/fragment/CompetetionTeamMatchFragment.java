package com.meltetor.sports.sdty3.ui.fragment;

import android.content.Context;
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
            openMatch(getContext(), sportId, ((MatchItem) item).getMatchId());
        }
    }

    /** Opens the match page of the game sportId; another game opens nothing. */
    public static void openMatch(Context context, int sportId, String matchId) {
        if (sportId == MatchEnum.CS.code) {
            SysMLiActivity.start(context, matchId);
        } else if (sportId == MatchEnum.DOTA.code) {
            SBaseBSetPsActivity.start(context, matchId);
        } else if (sportId == MatchEnum.KOG.code) {
            MentionUserActivity.start(context, matchId);
        } else if (sportId == MatchEnum.LOL.code) {
            LiveAnnouncementActivity.launch(context, matchId);
        }
    }

    @Override
    protected void requestData() {
        viewModel.loadTeamMatches(sportId, teamId, false);
    }
}
