package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;

import java.util.HashMap;
import java.util.Map;

/** The best players of a football league's season (goals, assists). */
public class MatchLibFootballBestFragment extends RemoteListFragment {

    public static final String PATH = StringChartEncrypt.chartString091 + "-score/app/matchlib/football/best";

    public static MatchLibFootballBestFragment newInstance(int sportType) {
        MatchLibFootballBestFragment fragment = new MatchLibFootballBestFragment();
        Bundle args = new Bundle();
        args.putInt("sportType", sportType);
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
        String seasonId = args.getString("seasonId");
        if (seasonId == null && getActivity() instanceof com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity) {
            seasonId = ((com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity) getActivity()).getSeasonId();
        }
        params.put("seasonId", seasonId);
        params.put("sportType", args.getInt("sportType", 1));
        return params;
    }

    @Override
    protected String[] head() {
        return new String[]{"Rank", "Player", "Team", "Value"};
    }
}
