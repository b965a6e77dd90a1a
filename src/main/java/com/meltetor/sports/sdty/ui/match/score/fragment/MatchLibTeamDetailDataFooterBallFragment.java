package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;

import java.util.HashMap;
import java.util.Map;

/** A football team's statistics in a season, per player. */
public class MatchLibTeamDetailDataFooterBallFragment extends RemoteListFragment {

    public static final String PATH = StringChartEncrypt.chartString091 + "-score/app/matchlib/team/football/data";

    public static MatchLibTeamDetailDataFooterBallFragment newInstance(int teamId, String seasonId, int sportId) {
        MatchLibTeamDetailDataFooterBallFragment fragment = new MatchLibTeamDetailDataFooterBallFragment();
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putString("seasonId", seasonId);
        args.putInt("sportId", sportId);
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
        params.put("teamId", args.getInt("teamId"));
        params.put("seasonId", args.getString("seasonId"));
        params.put("sportId", args.getInt("sportId", 1));
        return params;
    }

    @Override
    protected String[] head() {
        return new String[]{"Player", "Apps", "Goals", "Assists", "Cards"};
    }
}
