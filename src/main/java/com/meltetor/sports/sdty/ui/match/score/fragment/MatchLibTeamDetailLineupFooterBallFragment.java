/*
 * Supplies the football parts of the shared team players screen: the view model's lineupPlayers
 * list, a names adapter and a statistics adapter over one shared list, the request with the team,
 * season and sport, and the numeric value of each statistic column. A tap on a column title
 * reaches sort through the right-hand adapter, and sort uses markOrder and value.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.LineupPlayer;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamDetailLineupLeftAdapter;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamDetailLineupRightAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * A football team's squad in the chosen seasons: the players on the left, their statistics (rating,
 * goals, appearances, market value...) in a table on the right, which a tap on a column title sorts.
 */
public class MatchLibTeamDetailLineupFooterBallFragment extends MatchLibTeamDetailPlayersFragment<LineupPlayer> {

    public static MatchLibTeamDetailLineupFooterBallFragment newInstance(int teamId, String seasonId, int sportId) {
        return withArguments(new MatchLibTeamDetailLineupFooterBallFragment(), teamId, seasonId, sportId);
    }

    @Override
    protected LiveDataWrap<List<LineupPlayer>> playerList() {
        return viewModel.lineupPlayers;
    }

    @Override
    protected LineupPlayer row(LineupPlayer player, int itemType) {
        // A null player yields an empty row, so a row of the asked item type still exists.
        LineupPlayer row = player == null ? new LineupPlayer() : player;
        row.setItemType(itemType);
        return row;
    }

    @Override
    protected List<BaseQuickAdapter<LineupPlayer, BaseViewHolder>> createAdapters() {
        // Both adapters share one players list, so the left names and the right statistics stay on
        // matching rows after a sort.
        return Arrays.asList(new MatchLibTeamDetailLineupLeftAdapter(players), new MatchLibTeamDetailLineupRightAdapter(players, this::sort));
    }

    @Override
    protected void loadPlayers(String seasonId) {
        // The sportId from the base arguments goes with the request, unlike the basketball roster.
        viewModel.loadLineupPlayers(teamId, seasonId, sportId);
    }

    @Override
    protected void markOrder(LineupPlayer titles, int column, int state) {
        // Stores the sorted column and its state on the titles row, for the right-hand adapter to
        // draw.
        titles.setOrderIndex(column);
        titles.setOrderStatue(state);
    }

    @Override
    protected double value(LineupPlayer p, int column) {
        // The getters return mixed types, so each value is held as Object and turned into text by
        // String.valueOf before parsing. The column indexes this array from 0 (rating) to 12
        // (market value); 7 goals in column 1 give 7.0, and an index outside it throws
        // ArrayIndexOutOfBoundsException.
        Object[] values = {p.getRating(), p.getGoals(), p.getAssist(), p.getMatches(), p.getStarted(),
                p.getMinutesPlayed(), p.getYellow(), p.getRed(), p.getTotalShots(), p.getPassesPercent(),
                p.getTotalDuels(), p.getMvp(), p.getMarketvalue()};
        return StringParser.parseDouble(String.valueOf(values[column]));
    }
}
