package com.meltetor.sports.sdty1.ui.profile.view.fragments;

import com.meltetor.sports.sdty1.ui.profile.http.ProfileHttp;

/**
 * The matches of a team in a season: asked like the squad, from the matches' address.
 */
public class RaceFragment extends PlayerFragment {

    public static RaceFragment newInstance(String teamId, String seasonId) {
        return withArgs(new RaceFragment(), teamId, seasonId);
    }

    @Override
    protected String getUrl() {
        return ProfileHttp.CLUB_RACES;
    }
}
