package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.api.data.LineupPlayer;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamDetailLineupLeftAdapter;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamDetailLineupRightAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibTeamDetailVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A football team's squad in the chosen seasons: the players on the left, their statistics (rating,
 * goals, appearances, market value...) in a table on the right, which a tap on a column title sorts.
 */
public class MatchLibTeamDetailLineupFooterBallFragment extends BaseRefreshFragment {

    private MatchLibTeamDetailVM viewModel;
    private TextView statusText;
    private MatchLibTeamDetailLineupLeftAdapter leftAdapter;
    private MatchLibTeamDetailLineupRightAdapter rightAdapter;
    private final List<LineupPlayer> players = new ArrayList<>();
    private int teamId;
    private int sportId;

    public static MatchLibTeamDetailLineupFooterBallFragment newInstance(int teamId, String seasonId, int sportId) {
        MatchLibTeamDetailLineupFooterBallFragment fragment = new MatchLibTeamDetailLineupFooterBallFragment();
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putString("seasonId", seasonId);
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty_fragment_side_table;
    }

    @Override
    protected void getIntentData() {
        teamId = getArguments() == null ? 0 : getArguments().getInt("teamId");
        sportId = getArguments() == null ? 1 : getArguments().getInt("sportId", 1);
    }

    @Override
    public void initVM() {
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected void initView() {
        statusText = findView(R.id.sdty_status);
        RecyclerView left = findView(R.id.sdty_left_list);
        RecyclerView right = findView(R.id.sdty_right_list);
        left.setLayoutManager(new LinearLayoutManager(getContext()));
        right.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new MatchLibTeamDetailLineupLeftAdapter(players);
        rightAdapter = new MatchLibTeamDetailLineupRightAdapter(players, this::sort);
        left.setAdapter(leftAdapter);
        right.setAdapter(rightAdapter);
    }

    @Override
    protected void bindEvent() {
        viewModel.lineupPlayers.observe(this, new LiveDataObserver<List<LineupPlayer>>() {
            @Override
            public void onSuccess(List<LineupPlayer> data) {
                players.clear();
                if (data != null && !data.isEmpty()) {
                    // The title row (type 1) comes first, then one row (type 2) a player.
                    LineupPlayer titles = new LineupPlayer();
                    titles.setItemType(1);
                    players.add(titles);
                    for (LineupPlayer player : data) {
                        player.setItemType(2);
                        players.add(player);
                    }
                }
                statusText.setText(R.string.sdty_no_data);
                statusText.setVisibility(players.isEmpty() ? View.VISIBLE : View.GONE);
                leftAdapter.setNewData(players);
                rightAdapter.setNewData(players);
            }
        });
    }

    @Override
    protected void initData() {
        viewModel.loadLineupPlayers(teamId, ((MatchLibTeamDetailActivity) getActivity()).getSeasonId(), sportId);
    }

    /** A column title was tapped: state 1 sorts its values from high to low, 2 from low to high. */
    private Integer sort(int column, int state) {
        if (players.size() > 1) {
            players.get(0).setOrderIndex(column);
            players.get(0).setOrderStatue(state);
            Collections.sort(players.subList(1, players.size()), (a, b) -> {
                int order = Double.compare(value(b, column), value(a, column));
                return state == 2 ? -order : order;
            });
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
        return null;
    }

    /** The value of a column, in the order of the table's titles. */
    private static double value(LineupPlayer p, int column) {
        Object[] values = {p.getRating(), p.getGoals(), p.getAssist(), p.getMatches(), p.getStarted(),
                p.getMinutesPlayed(), p.getYellow(), p.getRed(), p.getTotalShots(), p.getPassesPercent(),
                p.getTotalDuels(), p.getMvp(), p.getMarketvalue()};
        return StringParser.parseDouble(String.valueOf(values[column]));
    }

    @Override
    protected void processClick(View v) {
    }
}
