/*
 * Shows a basketball team's roster on a single list: it swaps in a layout with one recycler, hides
 * its title, and gives the shared team players screen the view model's basketPlayers list, one
 * adapter and the request for the chosen season. It overrides neither markOrder nor value.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.TeamDataBasketPlayer;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamDetailLineupBasketBallAdapter;

import java.util.Collections;
import java.util.List;

/** A basketball team's roster in the chosen seasons: number, name, age and position, height, weight, years played. */
public class MatchLibTeamDetailLineupBasketBallFragment extends MatchLibTeamDetailPlayersFragment<TeamDataBasketPlayer> {

    public static MatchLibTeamDetailLineupBasketBallFragment newInstance(int teamId, String seasonId, int sportId) {
        return withArguments(new MatchLibTeamDetailLineupBasketBallFragment(), teamId, seasonId, sportId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty_fragment_recycler;
    }

    @Override
    protected int[] listIds() {
        // One list id for the one adapter that createAdapters returns.
        return new int[]{R.id.sdty_recycler};
    }

    @Override
    protected void initView() {
        // The title is hidden before the base view setup runs, using this fragment's own layout.
        findView(R.id.sdty_title).setVisibility(View.GONE);
        super.initView();
    }

    @Override
    protected LiveDataWrap<List<TeamDataBasketPlayer>> playerList() {
        return viewModel.basketPlayers;
    }

    @Override
    protected TeamDataBasketPlayer row(TeamDataBasketPlayer player, int itemType) {
        // A null player yields an empty row, so a row of the asked item type still exists.
        TeamDataBasketPlayer row = player == null ? new TeamDataBasketPlayer() : player;
        row.setItemType(itemType);
        return row;
    }

    @Override
    protected List<BaseQuickAdapter<TeamDataBasketPlayer, BaseViewHolder>> createAdapters() {
        return Collections.singletonList(new MatchLibTeamDetailLineupBasketBallAdapter(players));
    }

    @Override
    protected void loadPlayers(String seasonId) {
        // Unlike the football squad request, this one sends no sportId.
        viewModel.loadBasketPlayers(teamId, seasonId);
    }
}
