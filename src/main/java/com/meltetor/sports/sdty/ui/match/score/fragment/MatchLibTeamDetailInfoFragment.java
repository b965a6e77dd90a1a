package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;

import java.util.HashMap;
import java.util.Map;

/** A team's profile (founded, city, stadium, coach) for a season. */
public class MatchLibTeamDetailInfoFragment extends RemoteListFragment {

    public static final String PATH = StringChartEncrypt.chartString091 + "-score/app/matchlib/team/info";

    public static MatchLibTeamDetailInfoFragment newInstance(int teamId, String seasonId, int sportId) {
        MatchLibTeamDetailInfoFragment fragment = new MatchLibTeamDetailInfoFragment();
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putString("seasonId", seasonId);
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The season year shown (e.g. "2023-2024"); it goes into the request as "seasonYear". */
    private String seasonYear;

    /** Shows the profile of another season. */
    public void setSeasonYear(String seasonYear) {
        this.seasonYear = seasonYear;
    }

    public String getSeasonYear() {
        return seasonYear;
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
        if (seasonYear != null) {
            params.put("seasonYear", seasonYear);
        }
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
