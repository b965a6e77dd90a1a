/*
 * Loads the statistics of the player whose id was given to newInstance and lists them as rows
 * through ProfileJsonFragment.
 */
package com.meltetor.sports.sdty1.ui.profile.view.fragments;

import android.os.Bundle;

import com.meltetor.sports.sdty1.ui.profile.http.ProfileHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics of a player.
 */
public class DataFragment extends ProfileJsonFragment {

    public static DataFragment newInstance(String playerId) {
        DataFragment fragment = new DataFragment();
        Bundle args = new Bundle();
        args.putString("playerId", playerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getUrl() {
        return ProfileHttp.PLAYER_DATA;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // A fragment built without newInstance has no arguments; the empty Bundle then makes
        // playerId an empty string instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        params.put("playerId", String.valueOf(args.getString("playerId", "")));
        return params;
    }
}
