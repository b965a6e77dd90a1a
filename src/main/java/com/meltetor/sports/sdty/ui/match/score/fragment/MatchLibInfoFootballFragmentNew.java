package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;

import java.util.HashMap;
import java.util.Map;

/** A football league season's facts (teams, matches, goals, champion). */
public class MatchLibInfoFootballFragmentNew extends RemoteListFragment {

    public static final String PATH = StringChartEncrypt.chartString091 + "-score/app/matchlib/football/info";

    public static MatchLibInfoFootballFragmentNew newInstance(String seasonId) {
        MatchLibInfoFootballFragmentNew fragment = new MatchLibInfoFootballFragmentNew();
        Bundle args = new Bundle();
        args.putString("seasonId", seasonId);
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
        return params;
    }

    @Override
    protected String[] head() {
        return null;
    }

    @Override
    protected boolean singleObject() {
        return true;
    }
}
