package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;

import java.util.HashMap;
import java.util.Map;

/** A basketball season stage's standings table. */
public class MatchLibBasketIntegralFragment extends RemoteListFragment {

    public static final String PATH = StringChartEncrypt.chartString091 + "-score/app/matchlib/integral/basketball/group";

    public static MatchLibBasketIntegralFragment newInstance(String groupId, String leagueId) {
        MatchLibBasketIntegralFragment fragment = new MatchLibBasketIntegralFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("leagueId", leagueId);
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
        params.put("groupId", args.getString("groupId"));
        params.put("leagueId", args.getString("leagueId"));
        return params;
    }

    @Override
    protected String[] head() {
        return new String[]{"Rank", "Team", "W", "L", "Pct"};
    }
}
