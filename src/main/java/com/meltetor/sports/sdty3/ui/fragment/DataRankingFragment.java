/*
 * Lists a tournament's player ranking in the default four-column row, with the player's logo,
 * fetched from RankingVM by leagueId and sportId.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import com.meltetor.sports.sdty3.model.CompetitionPlayerRankingBean;
import com.meltetor.sports.sdty3.vm.RankingVM;

/** A tournament's player ranking: rank, player, team and value. */
public class DataRankingFragment extends BaseLeagueESportsFragment<CompetitionPlayerRankingBean> {
    private RankingVM viewModel;

    public static DataRankingFragment newInstance(long leagueId, int sportId) {
        DataRankingFragment fragment = new DataRankingFragment();
        fragment.setArguments(leagueArgs(leagueId, sportId));
        return fragment;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(RankingVM.class);
    }

    @Override
    protected String[] columns(CompetitionPlayerRankingBean item) {
        // For example, rank 3 shows as "3". A null name, team or value shows as an empty column,
        // and all four columns stay visible because the array always has four entries.
        return new String[]{String.valueOf(item.rank), item.playerName, item.teamName, item.value};
    }

    @Override
    protected String logo(CompetitionPlayerRankingBean item) {
        return item.playerLogo;
    }

    @Override
    protected void observeData() {
        viewModel.playerRankings.observe(this, listObserver());
    }

    @Override
    protected void requestData() {
        viewModel.loadPlayerRankings(leagueId, sportId);
    }
}
