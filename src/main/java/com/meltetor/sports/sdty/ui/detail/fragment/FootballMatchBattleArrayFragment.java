package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.data.MatchItemBean;

import java.util.HashMap;
import java.util.Map;

/** A football match's line-ups: starters and substitutes of both teams. */
public class FootballMatchBattleArrayFragment extends RemoteListFragment {

    public static final String PATH = StringChartEncrypt.chartString091 + "-score/app/football/match/lineup";

    public static FootballMatchBattleArrayFragment newInstance(MatchItemBean match, int type) {
        FootballMatchBattleArrayFragment fragment = new FootballMatchBattleArrayFragment();
        Bundle args = new Bundle();
        args.putSerializable("match", match);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String path() {
        return PATH;
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        MatchItemBean match = (MatchItemBean) args.getSerializable("match");
        params.put("matchId", match == null ? 0 : match.getMatchId());
        params.put("type", args.getInt("type", 1));
        return params;
    }

    @Override
    protected String[] head() {
        return new String[]{"No.", "Player", "Position", "Minutes", "Events"};
    }
}
