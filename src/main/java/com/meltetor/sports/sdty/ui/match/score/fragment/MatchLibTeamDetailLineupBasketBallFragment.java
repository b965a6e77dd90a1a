package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.api.data.TeamDataBasketPlayer;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamDetailLineupBasketBallAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibTeamDetailVM;

import java.util.ArrayList;
import java.util.List;

/** A basketball team's roster in the chosen seasons: number, name, age and position, height, weight, years played. */
public class MatchLibTeamDetailLineupBasketBallFragment extends BaseRefreshFragment {

    private MatchLibTeamDetailVM viewModel;
    private TextView statusText;
    private MatchLibTeamDetailLineupBasketBallAdapter adapter;
    private int teamId;

    public static MatchLibTeamDetailLineupBasketBallFragment newInstance(int teamId, String seasonId, int sportId) {
        MatchLibTeamDetailLineupBasketBallFragment fragment = new MatchLibTeamDetailLineupBasketBallFragment();
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putString("seasonId", seasonId);
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty_fragment_recycler;
    }

    @Override
    protected void getIntentData() {
        teamId = getArguments() == null ? 0 : getArguments().getInt("teamId");
    }

    @Override
    public void initVM() {
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected void initView() {
        findView(R.id.sdty_title).setVisibility(View.GONE);
        statusText = findView(R.id.sdty_status);
        RecyclerView recyclerView = findView(R.id.sdty_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MatchLibTeamDetailLineupBasketBallAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        viewModel.basketPlayers.observe(this, new LiveDataObserver<List<TeamDataBasketPlayer>>() {
            @Override
            public void onSuccess(List<TeamDataBasketPlayer> data) {
                List<TeamDataBasketPlayer> rows = new ArrayList<>();
                if (data != null && !data.isEmpty()) {
                    // The title row (type 1) comes first, then one row (type 2) a player.
                    TeamDataBasketPlayer titles = new TeamDataBasketPlayer();
                    titles.setItemType(1);
                    rows.add(titles);
                    for (TeamDataBasketPlayer player : data) {
                        player.setItemType(2);
                        rows.add(player);
                    }
                }
                statusText.setText(R.string.sdty_no_data);
                statusText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.setNewData(rows);
            }
        });
    }

    @Override
    protected void initData() {
        viewModel.loadBasketPlayers(teamId, ((MatchLibTeamDetailActivity) getActivity()).getSeasonId());
    }

    @Override
    protected void processClick(View v) {
    }
}
