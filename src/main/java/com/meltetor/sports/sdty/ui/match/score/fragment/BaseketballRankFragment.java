package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

/** A basketball league's standings (NBA, CBA), shown as the football standings are. */
public class BaseketballRankFragment extends FootRankFragment {

    public static BaseketballRankFragment newInstance(String leagueId) {
        BaseketballRankFragment fragment = new BaseketballRankFragment();
        Bundle args = new Bundle();
        args.putString("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }
}
