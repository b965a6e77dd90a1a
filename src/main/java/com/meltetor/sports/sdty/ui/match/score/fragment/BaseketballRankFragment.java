package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;

import java.util.HashMap;
import java.util.Map;

/** A basketball world ranking (FIBA, men or women) of one ranking type. */
public class BaseketballRankFragment extends RemoteListFragment {

    public static final String PATH = StringChartEncrypt.chartString091 + "-score/app/matchlib/world/rank/basketball";

    public static BaseketballRankFragment newInstance(String type) {
        BaseketballRankFragment fragment = new BaseketballRankFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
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
        params.put("type", args.getString("type"));
        return params;
    }

    @Override
    protected String[] head() {
        return new String[]{"Rank", "Team", "Points", "Change"};
    }
}
