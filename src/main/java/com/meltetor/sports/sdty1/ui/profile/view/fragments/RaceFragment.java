package com.meltetor.sports.sdty1.ui.profile.view.fragments;

import android.os.Bundle;

import com.meltetor.sports.sdty1.ui.profile.http.ProfileHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * The matches of a team in a season.
 */
public class RaceFragment extends ProfileJsonFragment {

    public static RaceFragment newInstance(String teamId, String seasonId) {
        RaceFragment fragment = new RaceFragment();
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        args.putString("seasonId", seasonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getUrl() {
        return ProfileHttp.CLUB_RACES;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        params.put("teamId", String.valueOf(args.getString("teamId", "")));
        params.put("seasonId", String.valueOf(args.getString("seasonId", "")));
        return params;
    }
}
