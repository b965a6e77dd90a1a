/*
 * Loads the players of a team in a season, using the teamId and seasonId arguments stored by
 * withArgs.
 */
package com.meltetor.sports.sdty1.ui.profile.view.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.meltetor.sports.sdty1.ui.profile.http.ProfileHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * The squad of a team in a season.
 */
public class PlayerFragment extends ProfileJsonFragment {

    public static PlayerFragment newInstance(String teamId, String seasonId) {
        return withArgs(new PlayerFragment(), teamId, seasonId);
    }

    /**
     * Subclasses use this too, so they store the same two keys that getParams reads back. The
     * generic type returns the concrete fragment without a cast.
     */
    protected static <F extends Fragment> F withArgs(F fragment, String teamId, String seasonId) {
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        args.putString("seasonId", seasonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getUrl() {
        return ProfileHttp.CLUB_PLAYERS;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Missing arguments send both ids as empty strings rather than failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        params.put("teamId", String.valueOf(args.getString("teamId", "")));
        params.put("seasonId", String.valueOf(args.getString("seasonId", "")));
        return params;
    }
}
