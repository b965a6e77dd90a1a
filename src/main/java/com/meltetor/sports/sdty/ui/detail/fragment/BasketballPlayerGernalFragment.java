package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.meltetor.sports.baselib.api.data.BasketBallPlayerCareerStat;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.ui.match.score.presenter.BasketBallPlayerDetailVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A basketball player's overview: his profile (once the screen has it) and career statistics. */
public class BasketballPlayerGernalFragment extends RemoteListFragment {

    private BasketBallPlayerDetailVM presenter;
    private String playerId;
    private BasketBallPlayerInfo info;
    private final List<Object> careerRows = new ArrayList<>();

    public static BasketballPlayerGernalFragment newInstance(String playerId, String teamId) {
        BasketballPlayerGernalFragment fragment = new BasketballPlayerGernalFragment();
        Bundle args = new Bundle();
        args.putString("playerId", playerId);
        args.putString("teamId", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        playerId = getArguments() == null ? null : getArguments().getString("playerId");
    }

    @Override
    protected void initVM() {
        presenter = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    protected String path() {
        return "";
    }

    @Override
    protected Map<String, Object> params() {
        return new HashMap<>();
    }

    @Override
    protected void bindEvent() {
        presenter.careerStats.observe(this, (LiveDataResult<List<BasketBallPlayerCareerStat>> result) -> {
            careerRows.clear();
            if (result.isSuccess() && result.getData() != null) {
                careerRows.addAll(result.getData());
                refresh();
            } else {
                showStatus(result.getErrorMsg());
            }
        });
    }

    @Override
    public void load() {
        presenter.loadCareerStats(playerId, true, 1);
    }

    /** The screen loaded the player's profile. */
    public void showPlayerInfo(BasketBallPlayerInfo info) {
        this.info = info;
        if (adapter != null) {
            refresh();
        }
    }

    private void refresh() {
        List<Object> rows = new ArrayList<>();
        if (info != null) {
            rows.addAll(toRows(info));
        }
        rows.addAll(careerRows);
        show(rows);
    }
}
