/*
 * Lists the team's per-tournament data rows with KogLeagueRcvAdapter instead of the default row
 * layout, loading them through the shared team view model and showing them with the base list
 * observer.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty3.model.kog.KogLeague;
import com.meltetor.sports.sdty3.ui.adapter.kog.KogLeagueRcvAdapter;

/** A team's data in the tournaments it plays (rank, wins, losses, score). */
public class CompetetionTeamDataFragment extends BaseTeamESportsFragment<KogLeague> {

    public static CompetetionTeamDataFragment newInstance(int teamId, int sportId) {
        CompetetionTeamDataFragment fragment = new CompetetionTeamDataFragment();
        fragment.setArguments(teamArgs(teamId, sportId));
        return fragment;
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
        // The view model takes the game first and the team second, the reverse of the order
        // newInstance takes them in.
        viewModel.loadTeamData(sportId, teamId);
    }
}
