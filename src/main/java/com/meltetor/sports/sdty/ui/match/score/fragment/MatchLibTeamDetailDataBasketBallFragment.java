/*
 * Supplies the basketball parts of the shared team players screen: the view model's teamPlayers
 * list, two adapters over one shared list of players, the request for the chosen season, and a
 * numeric value for each statistic column. The right-hand adapter reports taps on column titles to
 * sort, which uses markOrder to record the column and its state and value to compare the rows.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.TeamDataPlayer;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamDetailDataLeftAdapter;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamDetailDataRightAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * A basketball team's players in the chosen seasons: the players on the left, their statistics in
 * a table on the right, which a tap on a column title sorts.
 */
public class MatchLibTeamDetailDataBasketBallFragment extends MatchLibTeamDetailPlayersFragment<TeamDataPlayer> {

    public static MatchLibTeamDetailDataBasketBallFragment newInstance(int teamId, String seasonId, int sportId) {
        return withArguments(new MatchLibTeamDetailDataBasketBallFragment(), teamId, seasonId, sportId);
    }

    @Override
    protected LiveDataWrap<List<TeamDataPlayer>> playerList() {
        return viewModel.teamPlayers;
    }

    @Override
    protected TeamDataPlayer row(TeamDataPlayer player, int itemType) {
        // A null player yields an empty row, so a row of the asked item type still exists.
        TeamDataPlayer row = player == null ? new TeamDataPlayer() : player;
        row.setItemType(itemType);
        return row;
    }

    @Override
    protected List<BaseQuickAdapter<TeamDataPlayer, BaseViewHolder>> createAdapters() {
        // Both adapters get the same players list, so the names on the left and the statistics on
        // the right stay on matching rows after a sort.
        return Arrays.asList(new MatchLibTeamDetailDataLeftAdapter(players), new MatchLibTeamDetailDataRightAdapter(players, this::sort));
    }

    @Override
    protected void loadPlayers(String seasonId) {
        viewModel.loadTeamPlayers(teamId, seasonId);
    }

    @Override
    protected void markOrder(TeamDataPlayer titles, int column, int state) {
        // Records the sorted column and its state on the titles row, where the adapter can read
        // them back.
        titles.setOrderIndex(column);
        titles.setOrderStatue(state);
    }

    @Override
    protected double value(TeamDataPlayer p, int column) {
        // The column is an index into this array, 0 to 13: 0 is matches, 2 points, 13
        // triple-doubles; an index outside it throws ArrayIndexOutOfBoundsException. For points
        // "25.5" in column 2 the value is 25.5. Double-doubles is converted with String.valueOf
        // before parsing.
        String[] values = {p.getMatches(), p.getMinutesPlayed(), p.getPoints(), p.getRebounds(), p.getAssists(),
                p.getBlocks(), p.getSteals(), p.getTurnovers(), p.getPersonalFouls(), p.getFieldGoalsMade(),
                p.getThreePointersMade(), p.getFreeThrowsMade(), String.valueOf(p.getDoubleDoubles()), p.getTripleDoubles()};
        return StringParser.parseDouble(values[column]);
    }
}
