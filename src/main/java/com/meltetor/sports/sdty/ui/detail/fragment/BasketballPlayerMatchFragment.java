package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.meltetor.sports.baselib.api.data.BasketBallPlayerMatch;
import com.meltetor.sports.baselib.api.data.MatchLibTeamSeason;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.ui.match.score.presenter.BasketBallPlayerDetailVM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A player's matches of one season; the screen switches the season. */
public class BasketballPlayerMatchFragment extends RemoteListFragment {

    private BasketBallPlayerDetailVM presenter;
    private String playerId;
    private String season;

    public static BasketballPlayerMatchFragment newInstance(String playerId, boolean isBasketball) {
        BasketballPlayerMatchFragment fragment = new BasketballPlayerMatchFragment();
        Bundle args = new Bundle();
        args.putString("playerId", playerId);
        args.putBoolean("isBasketball", isBasketball);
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
        presenter.playerMatches.observe(this, (LiveDataResult<List<BasketBallPlayerMatch>> result) -> {
            if (result.isSuccess()) {
                show(result.getData());
            } else {
                showStatus(result.getErrorMsg());
            }
        });
    }

    @Override
    public void load() {
        if (season != null) {
            presenter.loadPlayerMatches(playerId, season, true);
        }
    }

    public void switchSeason(MatchLibTeamSeason selected) {
        season = selected == null ? null : selected.getYear();
        if (adapter != null) {
            load();
        }
    }
}
