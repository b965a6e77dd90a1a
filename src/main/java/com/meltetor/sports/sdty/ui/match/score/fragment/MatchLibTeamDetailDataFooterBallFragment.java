/*
 * Shows a football team's figures by way of the host MatchLibTeamDetailActivity's view model
 * rather than a request of its own. load() empties the list and asks the model for the team's
 * data, and the teamData observer turns each successful answer into name and value rows. The model
 * and the season both come from the host, so this fragment works only inside that activity.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.meltetor.sports.baselib.api.data.TeamData;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;
import com.meltetor.sports.sdty.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibTeamDetailVM;

import java.util.ArrayList;
import java.util.List;

/** A football team's statistics in the chosen seasons, one name and value a row. */
public class MatchLibTeamDetailDataFooterBallFragment extends RemoteListFragment<String[]> {

    private MatchLibTeamDetailVM viewModel;

    public static MatchLibTeamDetailDataFooterBallFragment newInstance(int teamId, String seasonId, int sportId) {
        return MatchLibTeamDetailPlayersFragment.withArguments(new MatchLibTeamDetailDataFooterBallFragment(), teamId, seasonId, sportId);
    }

    @Override
    public void initVM() {
        // The cast throws ClassCastException under any other host; initVM must run before
        // bindEvent and load, since both use viewModel.
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected String[] cells(String[] item) {
        return item;
    }

    @Override
    protected void bindEvent() {
        // Each successful answer replaces every row, so a second answer never adds to the first.
        viewModel.teamData.observe(this, new LiveDataObserver<TeamData>() {
            @Override
            public void onSuccess(TeamData data) {
                show(rows(data));
            }
        });
    }

    /**
     * Package-visible and static, so the same rows can be built without an instance; null data
     * yields an empty list. A record of 10 wins, 5 draws and 3 losses reads "10/5/3".
     */
    static List<String[]> rows(TeamData data) {
        List<String[]> rows = new ArrayList<>();
        if (data != null) {
            rows.add(pair("出场", data.getMatches()));
            rows.add(pair("胜/平/负", text(data.getWin()) + "/" + text(data.getDraw()) + "/" + text(data.getLose())));
            rows.add(pair("进球", data.getGoals()));
            rows.add(pair("失球", data.getLostGoals()));
            rows.add(pair("控球率", data.getPossession()));
            rows.add(pair("射门", data.getShots()));
            rows.add(pair("射正", data.getShotsOnTarget()));
            rows.add(pair("传球%", data.getPassesPercent()));
            rows.add(pair("角球", data.getCorners()));
            rows.add(pair("犯规", data.getFouls()));
            rows.add(pair("黄牌", data.getYellow()));
            rows.add(pair("红牌", data.getRed()));
        }
        return rows;
    }

    @Override
    public void load() {
        adapter.setNewData(null); // a refused season never reaches the page: the last season's figures go
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The team id comes from the arguments (0 if absent) and sportId defaults to 1, while the
        // season is read from the host's current pick rather than the seasonId argument.
        viewModel.loadTeamData(args.getInt("teamId"), ((MatchLibTeamDetailActivity) getActivity()).getSeasonId(), args.getInt("sportId", 1));
    }
}
