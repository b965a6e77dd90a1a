/*
 * Lists the teams of a tournament in KogLeagueRcvAdapter rows, using its own
 * CompetitionTeamRankingVM instead of a team view model. requestData asks for the ranking by
 * leagueId and sportId, which leagueArgs put in the arguments, and listObserver shows either the
 * answer or the error page. A tap on a team row opens SubscriptionActivity for that team in the
 * same game.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.sdty3.model.kog.KogLeague;
import com.meltetor.sports.sdty3.ui.activity.SubscriptionActivity;
import com.meltetor.sports.sdty3.ui.adapter.kog.KogLeagueRcvAdapter;
import com.meltetor.sports.sdty3.vm.CompetitionTeamRankingVM;

/** The teams of a tournament by the game's team ranking; a tap opens the team page. */
public class CompetitionTeamFragment extends BaseLeagueESportsFragment<KogLeague> {
    private CompetitionTeamRankingVM viewModel;

    public static CompetitionTeamFragment newInstance(long leagueId, int sportId) {
        CompetitionTeamFragment fragment = new CompetitionTeamFragment();
        fragment.setArguments(leagueArgs(leagueId, sportId));
        return fragment;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamRankingVM.class);
    }

    @Override
    protected BaseQuickAdapter<KogLeague, BaseViewHolder> createAdapter() {
        return new KogLeagueRcvAdapter(getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void observeData() {
        viewModel.teamRanking.observe(this, listObserver());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // getActivity is null when the fragment is not attached, and the tap then does nothing.
        // The row holds the team id as a string, which StringParser turns into an int.
        if (item instanceof KogLeague && getActivity() != null) {
            SubscriptionActivity.start(getActivity(), StringParser.toInt(((KogLeague) item).getTeamId()), sportId);
        }
    }

    @Override
    protected void requestData() {
        viewModel.loadTeamRanking(leagueId, sportId);
    }
}
